/*
 * Scales a Picasso bitmap to a fixed width with proportional height. The cache key combines class
 * name and width, so subclasses cache apart.
 */
package transforms;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales an image to the given width, keeping its aspect ratio.
 */
public class ImageTransformation implements Transformation {

    public final int width;

    public ImageTransformation(int width) {
        this.width = width;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A non-positive width, or a source already at that width, returns the source untouched.
        if (width <= 0 || source.getWidth() == width) {
            return source;
        }
        // The height keeps the aspect ratio and is at least 1: a 1000×500 image at width 300 gives
        // 150.
        int height = Math.max(1, Math.round(source.getHeight() * (float) width / source.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        // Picasso expects the source recycled when a new bitmap is returned, and
        // createScaledBitmap may return the source itself.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    @Override
    public String key() {
        return getClass().getSimpleName() + ":" + width;
    }
}
