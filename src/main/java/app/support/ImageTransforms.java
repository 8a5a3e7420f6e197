/*
 * Builds a Picasso Transformation that paints the source bitmap through a clamped BitmapShader
 * into a new ARGB_8888 bitmap of the same size, drawn as a rounded rectangle so the corners
 * outside it stay transparent, and then recycles the source.
 */
package app.support;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformations for list images.
 */
public final class ImageTransforms {

    private ImageTransforms() {
    }

    /** A thumbnail with rounded corners (the radius is a sixteenth of the shorter side). */
    public static Transformation thumbnail() {
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // The integer minimum divided by 16f keeps the fraction: a 100x60 image gives a
                // radius of 60 / 16 = 3.75 pixels.
                float radius = Math.min(source.getWidth(), source.getHeight()) / 16f;
                new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
                // Picasso requires the input to be recycled when the transformation returns a
                // different bitmap.
                if (output != source) {
                    source.recycle();
                }
                return output;
            }

            @Override
            public String key() {
                // Picasso puts this key into its cache key, so it must change whenever the drawing
                // changes.
                return "thumbnail";
            }
        };
    }
}
