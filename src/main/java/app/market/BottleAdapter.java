/*
 * Base adapter for a short row of bottle thumbnails, with at most four slots shown. A subclass
 * supplies the data through the abstract accessors and calls bindItem from its own
 * onBindViewHolder, as PurchaseItemAdapter does. Each slot loads the vintage image with Picasso
 * and shows either a bottle count or an unavailable marker. When there are more than four entries,
 * the fourth slot becomes a "+N" overflow tile instead. onCreateViewHolder inflates one item
 * layout and wraps it in BottleViewHolder, whose views bindItem resets on every bind.
 */
package app.market;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.support.ImageTransforms;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public abstract class BottleAdapter extends RecyclerView.Adapter {
    public final Context context;

    public BottleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Caps the row at four slots, while getCount still reports the full size, which bindItem
        // uses to decide on the overflow tile.
        return Math.min(getCount(), 4);
    }

    /**
     * Total number of entries, which may be larger than the four slots shown.
     */
    public abstract int getCount();
    public abstract Uri getImageUri(int position);
    /**
     * When this returns false, bindItem shows the unavailable marker instead of the count.
     */
    public abstract boolean isBottleCountShown(int position);
    public abstract int getBottleCount(int position);
    public abstract VintageBackend getVintage(int position);

    public static class BottleViewHolder extends RecyclerView.ViewHolder {
        public final ImageView bottleImage;
        public final TextView bottleCountText;
        public final ImageView unavailableImage;
        public final TextView extraBottlesText;

        public BottleViewHolder(View view) {
            super(view);
            bottleImage = view.findViewById(R.id.bottle_image_view);
            bottleCountText = view.findViewById(R.id.bottle_count_text_view);
            unavailableImage = view.findViewById(R.id.vintage_unavailable_image_view);
            extraBottlesText = view.findViewById(R.id.extra_bottles_text_view);
        }
    }

    /**
     * Binds one slot, and only positions 0 to 3 reach here because getItemCount caps the row.
     */
    public void bindItem(BottleViewHolder holder, int position) {
        // Hides every optional view and drops any pending image load first, because holders are
        // recycled and would otherwise keep the previous slot's state or receive its late image.
        holder.bottleCountText.setVisibility(View.GONE);
        holder.unavailableImage.setVisibility(View.GONE);
        holder.extraBottlesText.setVisibility(View.GONE);
        Picasso.get().cancelRequest(holder.bottleImage);
        holder.bottleImage.setImageResource(R.drawable.thumbnail_placeholder_square);

        // The last of the four slots shows how many bottles are not displayed
        if (position == 3 && getCount() > 4) {
            // The number counts the fourth entry itself plus every entry after it: with 6 entries,
            // 6 - 4 + 1 gives "+3", covering entries 3, 4 and 5.
            holder.extraBottlesText.setText("+" + ((getCount() - 4) + 1));
            holder.extraBottlesText.setVisibility(View.VISIBLE);
            holder.bottleImage.setImageResource(R.drawable.rounded_gray_background);
        } else {
            // Without a vintage or an image URI the slot keeps the placeholder set above, but the
            // count or the unavailable marker is still shown.
            if (getVintage(position) != null) {
                Uri imageUri = getImageUri(position);
                if (imageUri != null) {
                    final RequestCreator creator = Picasso.get()
                            .load(imageUri);
                    creator.placeholder(R.drawable.thumbnail_placeholder_square);
                    creator.error(R.drawable.thumbnail_placeholder_square);
                    creator.noFade();
                    creator.fit();
                    creator.centerCrop();
                    creator.transform(ImageTransforms.thumbnail());
                    creator.into(holder.bottleImage, null);
                }
            }
            if (isBottleCountShown(position)) {
                holder.bottleCountText.setText(String.valueOf(getBottleCount(position)));
                holder.bottleCountText.setVisibility(View.VISIBLE);
            } else {
                holder.unavailableImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View menuView = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_bottle_item, parent, false);
        return new BottleViewHolder(menuView);
    }

}
