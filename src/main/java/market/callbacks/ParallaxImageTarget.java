/*
 * Picasso target that gives a loaded bitmap to the activity's header view as its parallax image; a
 * failed or preparing load changes nothing.
 */
package market.callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.soltator.marketsection.activities.BaseMixedCaseActivity;

/**
 * Picasso keeps targets only through weak references, so the caller must hold this object until
 * the load finishes or the callback may never arrive.
 */
public class ParallaxImageTarget implements Target {
    public final BaseMixedCaseActivity activity;

    public ParallaxImageTarget(BaseMixedCaseActivity activity) {
        this.activity = activity;
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.activity.headerView.setParallax(bitmap);
    }

    @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
