/*
 * Holds the app's Picasso setup and its shared image transformations. setup must run first: it
 * stores the application context that the placeholder lookup and the transformations' dp-to-pixel
 * conversion read, and it installs Picasso's singleton with a memory cache. The transformation
 * constants are shared objects that requests pass to transform(). Each one builds a new bitmap,
 * recycles the source and returns a key naming its settings.
 */
package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import soltator.web.app.R;

/**
 * The app's Picasso setup (one memory cache) and the image transformations its screens share.
 */
public final class PicassoHelper {

    /** Lets long image work (blurring) stop once its screen is going away. */
    public interface BlurCallback {
        /**
         * Answers whether the screen is going away, so blurring can stop.
         */
        boolean isFinishing();
    }

    /**
     * Null until setup runs.
     */
    public static Context appContext;
    public static LruCache lruCache;

    /** Round (circle) profile pictures. */
    public static final Transformation profileImageTransformation = new RoundedTransformation(-1f, 0f, Color.TRANSPARENT);
    /** Round profile pictures with a white ring. */
    public static final Transformation borderedProfileImageTransformation = new RoundedTransformation(-1f, 2f, Color.WHITE);
    /**
     * Corners of 4dp on wine images, with no border.
     */
    public static final Transformation wineImageTransformation = new RoundedTransformation(4f, 0f, Color.TRANSPARENT);
    public static final Transformation transformationCornerRadiusFive = new RoundedTransformation(5f, 0f, Color.TRANSPARENT);
    public static final Transformation transformationCornerRadiusFourteen = new RoundedTransformation(14f, 0f, Color.TRANSPARENT);
    /**
     * Radius 0 keeps square corners and only adds a 4dp white border.
     */
    public static final Transformation whiteBorderTransformation = new RoundedTransformation(0f, 4f, Color.WHITE);
    /**
     * Grey backdrop behind images with transparent parts.
     */
    public static final Transformation greyBackgroundTransformation = new BackgroundTransformation(0xFFF2F2F2);

    /**
     * Private so that nothing creates an instance; only the static members are used.
     */
    private PicassoHelper() {
    }

    /**
     * Installs the app's Picasso instance with its memory cache. Throws IllegalStateException when a
     * default instance exists already.
     */
    public static void setup(Context context, boolean indicatorsEnabled) {
        // The application context is kept, so this static field does not hold on to an activity.
        appContext = context.getApplicationContext();
        lruCache = new LruCache(appContext);
        Picasso picasso = new Picasso.Builder(appContext).memoryCache(lruCache).indicatorsEnabled(indicatorsEnabled).build();
        // Picasso allows the singleton to be set only once, so setup may run only once per
        // process.
        Picasso.setSingletonInstance(picasso);
    }

    public static Drawable getUserPlaceholderImage() {
        // Needs setup to have run, since appContext is used directly.
        return ContextCompat.getDrawable(appContext, R.drawable.ic_user_placeholder_round);
    }

    /** Rounds the corners (radius in dp; a negative radius makes a circle) and draws a border. */
    public static final class RoundedTransformation implements Transformation {
        private final float radiusDp;
        private final float borderDp;
        private final int borderColor;

        public RoundedTransformation(float radiusDp, float borderDp, int borderColor) {
            this.radiusDp = radiusDp;
            this.borderDp = borderDp;
            this.borderColor = borderColor;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Before setup the dp values are used as raw pixels.
            float density = appContext != null ? appContext.getResources().getDisplayMetrics().density : 1f;
            float border = borderDp * density;
            int width = source.getWidth();
            int height = source.getHeight();
            boolean circle = radiusDp < 0;
            if (circle) {
                // A circle crops to a square of the shorter side.
                width = height = Math.min(width, height);
            }
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix centre = new android.graphics.Matrix();
            // Centres the crop: a 300 by 200 source cut to 200 by 200 is shifted left by 50, so
            // the middle of the picture is kept.
            centre.setTranslate(-(source.getWidth() - width) / 2f, -(source.getHeight() - height) / 2f);
            shader.setLocalMatrix(centre);
            paint.setShader(shader);
            RectF rect = new RectF(0, 0, width, height);
            // A circle uses half the side as its radius, which turns the rounded square into a
            // disc.
            float radius = circle ? width / 2f : radiusDp * density;
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (border > 0) {
                Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(border);
                borderPaint.setColor(borderColor);
                // A stroke is drawn centred on its path, so insetting by half the width keeps the
                // whole border inside the bitmap.
                rect.inset(border / 2f, border / 2f);
                canvas.drawRoundRect(rect, radius, radius, borderPaint);
            }
            // Picasso expects a transformation that returns a new bitmap to recycle the source.
            // output is always newly created, so this always runs.
            if (output != source) {
                source.recycle();
            }
            return output;
        }

        @Override
        public String key() {
            // Picasso includes this key when caching, so two instances with the same settings
            // share cached results and different settings never collide.
            return "rounded(" + radiusDp + "," + borderDp + "," + borderColor + ")";
        }
    }

    /** Draws the image over a solid background, so transparent labels show on a fixed color. */
    public static final class BackgroundTransformation implements Transformation {
        private final int color;

        public BackgroundTransformation(int color) {
            this.color = color;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // The colour fills the whole bitmap first, then the image is drawn on top at its own
            // size.
            canvas.drawColor(color);
            canvas.drawBitmap(source, 0, 0, null);
            source.recycle();
            return output;
        }

        @Override
        public String key() {
            // Keyed by colour, so each background is cached separately.
            return "background(" + color + ")";
        }
    }
}
