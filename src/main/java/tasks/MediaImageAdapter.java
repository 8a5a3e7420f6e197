/*
 * Shows a list of Img items, one ImageView per cell created in code, with each picture loaded from
 * its content URL by Picasso. The list passed in is kept by reference, so the owner must call a
 * notify method after changing it. Taps go to a ClickDispatcher built from this adapter and the
 * holder, which can reach the activity field.
 */
package tasks;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.Img;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.clicklisteners.ClickDispatcher;

/**
 * A grid of images; a tap hands the image's address to the activity when it takes media.
 */
public class MediaImageAdapter extends RecyclerView.Adapter<MediaImageAdapter.MediaImageViewHolder> {
    public final FragmentActivity activity;
    public final List<Img> images;

    public MediaImageAdapter(FragmentActivity activity, List<Img> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public MediaImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Center crop fills the cell and clips the overflow, while adjustViewBounds lets the view
        // size follow the image's aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        return new MediaImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(MediaImageViewHolder holder, int position) {
        // Picasso loads asynchronously and cancels an earlier request into the same ImageView, so
        // a fast-scrolled, recycled cell ends up with its current image.
        Picasso.get().load(images.get(position).getContentUrl()).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new ClickDispatcher(this, holder));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public static class MediaImageViewHolder extends RecyclerView.ViewHolder {
        public MediaImageViewHolder(ImageView itemView) {
            super(itemView);
        }
    }
}
