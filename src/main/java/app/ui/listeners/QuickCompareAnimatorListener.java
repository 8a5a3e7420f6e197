/*
 * Drives the animation that moves a captured photo into the quick-compare strip. On start, the
 * image view is shown and a background thread scales its bitmap to thumbnail size and rounds the
 * corners while holding the fragment's lock. On end, the last adapter item is dropped, the compare
 * entry and its cached thumbnail are added, the view is reset and hidden, and a new item with id 0
 * is appended 200 ms later. The shared thumbnail field and the fragment lock tie the two halves
 * together.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import app.adapters.QuickCompareAdapter;

import com.soltator.android.camera.R;
import com.soltator.databasemanager.vivinomodels.QuickCompare;
import com.soltator.fragments.QuickCompareFragment;
import com.soltator.views.PicassoHelper;

public class QuickCompareAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Written by the start thread and read at the end; while it is still null at the end, no entry
     * is added.
     */
    public Bitmap thumbnail;
    public final QuickCompareFragment fragment;
    public final ImageView imageView;

    public QuickCompareAnimatorListener(QuickCompareFragment quickCompareFragment, ImageView imageView) {
        this.fragment = quickCompareFragment;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.fragment.isAdded()) {
            int i = QuickCompareFragment.INITIAL_STATE;
            this.imageView.clearAnimation();
            // Waits until the thumbnail thread has released the fragment lock
            synchronized (this.fragment) {
            }
            // The last item is the id-0 entry appended after each add; removing it first lets the
            // new entry go in before a fresh one is appended.
            if (this.fragment.adapter.getItemCount() > 0) {
                QuickCompareAdapter adapter = this.fragment.adapter;
                adapter.removeItem(adapter.getItemCount() - 1);
            }
            QuickCompare quickCompare = (QuickCompare) this.imageView.getTag();
            if (!(quickCompare == null || this.thumbnail == null)) {
                long id = quickCompare.getId();
                Bitmap bitmap = this.thumbnail;
                // Cached under "quickcompare" plus the entry id, e.g. id 42 gives the key
                // quickcompare42.
                PicassoHelper.lruCache.set("quickcompare" + id, bitmap);
                this.fragment.adapter.addItem(quickCompare);
                // Visibility 8 is View.GONE; scale and translation are reset so the view starts
                // from its rest state for the next animation.
                this.imageView.setVisibility(8);
                ImageView imageView = this.imageView;
                imageView.setScaleX(1.0f);
                imageView.setScaleY(1.0f);
                imageView.setTranslationX(0.0f);
                imageView.setTranslationY(0.0f);
                this.fragment.recyclerView.smoothScrollToPosition(this.fragment.adapter.getItemCount() - 1);
                this.fragment.recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        QuickCompareAnimatorListener.this.fragment.adapter.addItem(new QuickCompare(Long.valueOf(0L)));
                    }
                }, 200);
            }
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        if (this.fragment.isAdded()) {
            int i = QuickCompareFragment.INITIAL_STATE;
            // Visibility 0 is View.VISIBLE; the view must be shown before the thread reads its
            // drawable.
            this.imageView.setVisibility(0);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap createScaledBitmap;
                    synchronized (QuickCompareAnimatorListener.this.fragment) {
                        createScaledBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) QuickCompareAnimatorListener.this.imageView.getDrawable()).getBitmap(), (int) QuickCompareAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_width), (int) QuickCompareAnimatorListener.this.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_height), false);
                        QuickCompareAnimatorListener quickCompareAnimatorListener = QuickCompareAnimatorListener.this;
                        quickCompareAnimatorListener.thumbnail = QuickCompareFragment.roundCorners(createScaledBitmap, (int) quickCompareAnimatorListener.fragment.getResources().getDimension(R.dimen.quick_compare_thumb_corner));
                        // The unrounded scaled copy is recycled once the rounded thumbnail has
                        // been made from it.
                        createScaledBitmap.recycle();
                        int i = QuickCompareFragment.INITIAL_STATE;
                    }
                }
            }).start();
            return;
        }
    }
}
