/*
 * Holds state that the chapter binders share: the content items they render, the context and
 * fragment manager, an image loader, an enabled flag, selected ids and a review cache. Subclasses
 * read items by position when binding, and getVisibleItemCount reports no rows while the binder is
 * disabled.
 */
package app.explore.binders;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ImageLoader;

import androidx.collection.LongSparseArray;

import com.soltator.models.ChapterContentItemBase;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class ChapterBinderBase<T extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T> {
    public final Context context;
    public final FragmentManager fragmentManager;
    public final List<ChapterContentItemBase> items = new ArrayList<>(50);
    public final AdapterHost owner;
    public final ImageLoader renderer;

    public boolean enabled = true;

    public List<Long> selectedIds = new ArrayList<>();
    public LongSparseArray<ReviewBackend> reviewCache = new LongSparseArray<>(10);

    public ChapterBinderBase(AdapterHost owner, Context context, FragmentManager fm2, ImageLoader renderer) {
        super(owner);
        this.fragmentManager = fm2;
        this.owner = owner;
        this.context = context;
        this.renderer = renderer;
    }

    @Override
    public int getVisibleItemCount() {
        // Disabling hides every row without clearing items: with 4 items it reports 0 until
        // enabled is set back to true.
        return this.enabled ? this.items.size() : 0;
    }

    public void addSelectedId(long vintageId) {
        this.selectedIds.add(Long.valueOf(vintageId));
    }

    /**
     * The cast is unchecked, so asking for the wrong T fails with ClassCastException where the
     * caller uses the result.
     */
    public <T extends ChapterContentItemBase> T getItem(int location) {
        return (T) this.items.get(location);
    }
}
