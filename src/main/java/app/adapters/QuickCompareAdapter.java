/*
 * Keeps quick-compare entries in a list and shows each as a fixed-size ImageView whose bitmap
 * comes from the shared image cache. addItem and removeItem change the list and report the exact
 * position to the RecyclerView, so only that row is inserted or removed instead of the whole strip
 * being rebound.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-compare strip: one thumbnail per captured label, read from the image cache under
 * "quickcompare" plus the item's id. The item with id 0 is the empty slot for the next capture.
 */
public class QuickCompareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List<QuickCompare> items = new ArrayList<>();

    public void addItem(QuickCompare quickCompare) {
        items.add(quickCompare);
        // The item is appended, so its position is the last index: with 3 items already, it lands
        // at 3.
        notifyItemInserted(items.size() - 1);
    }

    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        int width = (int) parent.getResources().getDimension(R.dimen.quick_compare_thumb_width);
        int height = (int) parent.getResources().getDimension(R.dimen.quick_compare_thumb_height);
        image.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Long id = items.get(position).getId();
        // Example: id 42 reads the key "quickcompare42"; a null or 0 id, or a cache miss, sets a
        // null bitmap, which also clears a picture left by a recycled holder.
        Bitmap thumbnail = id == null || id == 0L ? null : PicassoHelper.lruCache.get("quickcompare" + id);
        ((ImageView) holder.itemView).setImageBitmap(thumbnail);
    }
}
