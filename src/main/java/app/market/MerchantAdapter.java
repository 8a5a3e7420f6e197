/*
 * RecyclerView adapter that always shows exactly one row describing a single merchant, with its
 * square thumbnail and its name. onCreateViewHolder inflates the merchant row layout into a
 * MerchantViewHolder. onBindViewHolder fills that holder from the merchant held since
 * construction, loading the image through Picasso or falling back to a placeholder.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;
import app.support.ImageTransforms;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

public class MerchantAdapter extends BaseRecyclerAdapter {

    /**
     * May be null. The row is still counted, but binding then leaves the inflated views untouched.
     */
    public final MerchantBackend merchant;

    public MerchantAdapter(AdapterHost activity, MerchantBackend merchant) {
        super(activity);
        this.merchant = merchant;
    }

    @Override public int getItemCount() {
        return 1;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MerchantViewHolder vh = (MerchantViewHolder) holder;

        if (merchant != null) {

            // Each link of image.variations.medium_square is null-checked, and a missing link
            // shows the placeholder without any network request.
            if (merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
                // The request fits and center-crops to the ImageView, skips the fade-in, applies
                // the thumbnail transform, and shows the placeholder if loading fails.
                RequestCreator creator = Picasso.get().load(merchant.image.variations.medium_square);
                creator.error(R.drawable.thumbnail_placeholder_square);
                creator.noFade();
                creator.fit();
                creator.centerCrop();
                creator.transform(ImageTransforms.thumbnail());
                creator.into(vh.imageView, null);
            } else {
                vh.imageView.setImageResource(R.drawable.thumbnail_placeholder_square);
            }

            vh.nameView.setText(merchant.getName());
        }
    }

    /**
     * Takes only the parent, as BaseRecyclerAdapter declares. There is one row kind, so no view
     * type is needed.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_merchant_item, parent, false);

        return new MerchantViewHolder(view);
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {

        public final ImageView imageView;
        public final TextView nameView;

        /**
         * Looks up the image and name views once per holder so that binding does not search the
         * layout again.
         */
        public MerchantViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.merchant_image);
            nameView = itemView.findViewById(R.id.merchant_name);
        }
    }
}
