/*
 * Adds an ImageCache, held as progressCallback, to ChapterBinderBase's shared state, and
 * subclasses pass it into the nested wine adapters they build.
 */
package app.explore.binders;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ImageLoader;
import app.taltavo.ImageCache;

import adapters.AdapterHost;

public abstract class BaseBinder<T extends RecyclerView.ViewHolder> extends ChapterBinderBase<T> {
    public final ImageCache progressCallback;

    public BaseBinder(AdapterHost owner, Context context, FragmentManager fm2, ImageLoader renderer, ImageCache progressCallback) {
        super(owner, context, fm2, renderer);
        this.progressCallback = progressCallback;
    }
}
