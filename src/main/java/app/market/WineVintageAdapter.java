/*
 * Shows user vintages as items, each with a wine image loaded by Picasso and a chip holding the
 * local review rating. Null entries are allowed and show the placeholder with an empty chip. Taps
 * on each item's selectable view go to ActionClickListener, which is attached once when the holder
 * is created.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ActionClickListener;
import app.support.ReviewShareUtils;

import com.google.android.material.chip.Chip;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.List;

public class WineVintageAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference and may contain null entries, which onBindViewHolder handles.
     */
    public final List<UserVintage> vintages;
    public final FragmentActivity activity;

    public static class VintageViewHolder extends RecyclerView.ViewHolder {
        public final ImageView wineImage;
        public final Chip ratingChip;
        public final View selectableView;

        public VintageViewHolder(View view) {
            super(view);
            wineImage = view.findViewById(R.id.wine_image);
            ratingChip = view.findViewById(R.id.rating);
            selectableView = view.findViewById(R.id.selectable_view);
        }
    }

    public WineVintageAdapter(List<UserVintage> vintages, FragmentActivity activity) {
        this.vintages = vintages;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Null entries still count as rows, so the count is the list size including them.
        return vintages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VintageViewHolder vHolder = (VintageViewHolder) holder;
        UserVintage vintage = vintages.get(position);
        // A null entry clears the image and rating chip left from the last bind.
        if (vintage != null) {
            // fit and centerCrop scale the image to the view's size before the corner transform is
            // applied.
            final RequestCreator creator = Picasso.get().load(ReviewShareUtils.getImage(vintage));
            creator.placeholder(R.drawable.thumbnail_placeholder_square);
            creator.fit();
            creator.centerCrop();
            creator.transform(PicassoHelper.transformationCornerRadiusFourteen);
            creator.into(vHolder.wineImage, null);
            // The rating chip shows the local review, and is blank without one.
            if (vintage.getLocal_review() != null) {
                vHolder.ratingChip.setText(TextUtils.getRatingString(vintage.getLocal_review()));
            } else {
                vHolder.ratingChip.setText("");
            }
        } else {
            // Cancelling first stops a load started for an earlier entry from landing on this
            // recycled view after the placeholder is set.
            Picasso.get().cancelRequest(vHolder.wineImage);
            vHolder.wineImage.setImageResource(R.drawable.thumbnail_placeholder_square);
            vHolder.ratingChip.setText("");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VintageViewHolder holder = new VintageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_upp_part4_detail, parent, false)
        );
        // Set once per holder rather than on each bind, so the listener receives the holder itself
        // and no fixed position.
        holder.selectableView.setOnClickListener(new ActionClickListener(this, holder));
        return holder;
    }
}
