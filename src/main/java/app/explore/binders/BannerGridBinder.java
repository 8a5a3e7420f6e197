/*
 * Shows each BannerGrid item from the inherited items list as a nested RecyclerView of banners.
 * onCreateViewHolder inflates the outer row and attaches spacing once per holder, and
 * bindViewHolder then gives that row a fresh BannerAdapter over the item's banner list. The
 * adapter inflates one banner view per entry, loads its image with Picasso, sets its title, and
 * wires a click listener only for banners that carry a link.
 */
package app.explore.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import decorations.SpacingDecoration;

import app.support.ActionClickListener;
import app.support.ImageLoader;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.models.BannerGrid;
import com.soltator.wine_adventure.R;

import adapters.AdapterHost;

import java.util.List;

public class BannerGridBinder extends ChapterBinderBase {
    public static final int viewType = 0;

    public static class BannerGridViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recycler;

        public BannerGridViewHolder(View itemView) {
            super(itemView);
            this.recycler = (RecyclerView) itemView.findViewById(R.id.banners);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.banner);
            this.title = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public class BannerAdapter extends RecyclerView.Adapter {
        public List<BannerGrid.Banner> banners;
        /**
         * Reference to the enclosing binder, readable by anything handed this adapter, such as the
         * ActionClickListener created in onBindViewHolder.
         */
        public final BannerGridBinder binder = BannerGridBinder.this;

        public BannerAdapter(List<BannerGrid.Banner> banners) {
            this.banners = banners;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i2) {
            BannerViewHolder holder = (BannerViewHolder) viewHolder;
            BannerGrid.Banner banner = this.banners.get(i2);
            holder.title.setText(banner.title);
            // fit() waits until the ImageView has been measured and scales the image to that size,
            // and centerCrop() then fills the view, cropping whatever overflows.
            RequestCreator load = Picasso.get().load(banner.image);
            load.fit();
            load.centerCrop();
            load.into(holder.image, null);
            // Holders are reused, so a banner without a link must clear the listener left by an
            // earlier banner; otherwise tapping it would act on that earlier banner.
            if (!TextUtils.isEmpty(banner.link)) {
                holder.itemView.setOnClickListener(new ActionClickListener(this, banner));
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return this.banners.size();
        }
    }

    public BannerGridBinder(AdapterHost owner, Context context, FragmentManager fm2, ImageLoader renderer) {
        super(owner, context, fm2, renderer);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        BannerGridViewHolder viewHolder = new BannerGridViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_grid_binder_item, parent, false));
        // Added here rather than in bind, so a recycled holder keeps a single decoration instead
        // of stacking more spacing on each rebind.
        viewHolder.recycler.addItemDecoration(new SpacingDecoration(viewHolder.itemView.getContext(), 24));
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BannerGridViewHolder holder = (BannerGridViewHolder) viewHolder;
        BannerGrid banners = (BannerGrid) this.items.get(position);
        // A new adapter is built on every bind, so a recycled row always shows the banners of its
        // current position.
        BannerAdapter adapter = new BannerAdapter(banners.banners);
        holder.recycler.setAdapter(adapter);
    }
}
