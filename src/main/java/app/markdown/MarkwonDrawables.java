/*
 * Loads markdown images through Picasso and hands each bitmap to the Markwon AsyncDrawable that
 * asked for it. configureConfiguration installs a PicassoImageLoader, and Markwon then calls its
 * load and cancel methods for each image span. load registers a PlaceholderTarget in the shared
 * pending map, builds a transparent placeholder and a Picasso request tagged with the drawable,
 * and the target's callbacks deliver a result only while that drawable is still pending and
 * attached. cancel removes the entry and cancels the tag, so any callback that arrives later does
 * nothing.
 */
package app.markdown;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.widget.TextView;

import app.support.ContentRenderer;
import app.support.MarkdownImageHost;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.soltator.CoreApplication;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.image.AsyncDrawable;
import io.noties.markwon.image.AsyncDrawableLoader;
import io.noties.markwon.image.AsyncDrawableScheduler;
import io.noties.markwon.image.DrawableUtils;
import io.noties.markwon.image.ImageSpanFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.commonmark.node.Image;

import transforms.CachedImageTransformation;
import transforms.ImageTransformation;

import androidx.core.util.Pair;

public class MarkwonDrawables extends AbstractMarkwonPlugin {

    public final PicassoImageLoader loader;

    public MarkwonDrawables(DrawableHost host) {
        loader = new PicassoImageLoader(host);
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        // Registers the stock image span factory so Image nodes become spans that draw the
        // AsyncDrawables this loader fills.
        builder.setFactory(Image.class, new ImageSpanFactory());
    }

    @Override
    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
        builder.asyncDrawableLoader(loader);
    }

    @Override
    public void afterSetText(TextView textView) {
        // Callbacks are rebuilt only when the text changed since the last call.
        AsyncDrawableScheduler.schedule(textView);
    }

    @Override
    public void beforeSetText(TextView textView, Spanned markdown) {
        // Detaches the drawables of the previous text before it is replaced, so they stop
        // invalidating the view; afterSetText attaches the drawables of the new text.
        AsyncDrawableScheduler.unschedule(textView);
    }

    public interface DrawableHost {
    }

    public static class PicassoImageLoader extends AsyncDrawableLoader {

        public final DrawableHost host;
        /**
         * Maps each drawable to its live target; holding the target here keeps it strongly
         * reachable, because Picasso keeps only a weak reference to a Target, and removing an
         * entry marks its request as finished or cancelled.
         */
        public final Map<AsyncDrawable, PlaceholderTarget> pending = new HashMap<>(2);

        public PicassoImageLoader(DrawableHost host) {
                this.host = host;
        }

        @Override
        public void load(AsyncDrawable relativeDrawable) {
            PlaceholderTarget target = new PlaceholderTarget(relativeDrawable);
            // The entry must exist before into() runs, because Picasso can call onPrepareLoad or
            // onBitmapLoaded synchronously on a memory cache hit, and those callbacks ignore
            // drawables that are not in pending.
            pending.put(relativeDrawable, target);
            // Throws NullPointerException if host is null, or ClassCastException if it is not a
            // MarkdownImageHost, before any request starts.
            Objects.requireNonNull((MarkdownImageHost) host);
            Drawable placeholderDrawable;

            // A transparent placeholder scaled to the content width keeps the layout stable while loading
            Pair placeHolderSize = ContentRenderer.parseDimensions(relativeDrawable.getDestination());
            if (placeHolderSize != null) {
                // The scale makes the placeholder as wide as the content and keeps the image's
                // aspect ratio; for example, dimensions 400x300 with a content width of 1080 give
                // a factor of 2.7 and a 1080x810 bitmap.
                float scaleFactor = (float) ContentRenderer.getContentWidth() / ((Integer) placeHolderSize.first).intValue();
                int placeX = Math.round(((Integer) placeHolderSize.first).intValue() * scaleFactor);
                int placeY = Math.round(((Integer) placeHolderSize.second).intValue() * scaleFactor);
                Bitmap colorBitmap = Bitmap.createBitmap(placeX, placeY, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(colorBitmap);
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                placeholderDrawable = new BitmapDrawable(CoreApplication.instance.getResources(), colorBitmap);
            } else {
                placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);
            }

            RequestCreator requestBuilder;
            // Destinations found in the string cache get the cached transformation and no error
            // drawable, so a failure there leaves the drawable without a result; other
            // destinations show the placeholder again on error.
            if (ContentRenderer.stringCache.containsKey(relativeDrawable.getDestination())) {
                requestBuilder = Picasso
                        .get()
                        .load(relativeDrawable.getDestination());
                requestBuilder.placeholder(placeholderDrawable);
                CachedImageTransformation transitionOptions = new CachedImageTransformation(ContentRenderer.getContentWidth());
                requestBuilder.transform(transitionOptions);
                // Tagging with the drawable lets cancel stop exactly this request through
                // cancelTag.
                requestBuilder.tag(relativeDrawable);
            } else {
                requestBuilder = Picasso
                        .get()
                        .load(relativeDrawable.getDestination());
                requestBuilder.placeholder(placeholderDrawable);
                requestBuilder.error(placeholderDrawable);
                ImageTransformation transitionOptions = new ImageTransformation(ContentRenderer.getContentWidth());
                requestBuilder.transform(transitionOptions);
                requestBuilder.tag(relativeDrawable);
            }

            //Finally load the requested image
            requestBuilder.into(target);
        }

        @Override
        public Drawable placeholder(AsyncDrawable relativeDrawable) {

            // No placeholder is given here; the transparent placeholder reaches the drawable later
            // through onPrepareLoad.
            return null;
        }

        @Override
        public void cancel(AsyncDrawable relativeDrawable) {
            // Removing the entry first makes any callback that still arrives find nothing pending
            // and return early.
            pending.remove(relativeDrawable);

            Objects.requireNonNull((MarkdownImageHost) host);
            Picasso picassoInstance = Picasso.get();
            Objects.requireNonNull(picassoInstance);
            // Cancel every running and deferred request tagged with this drawable
            picassoInstance.cancelTag(relativeDrawable);
        }

        public class PlaceholderTarget implements Target {
            public final AsyncDrawable placeholder;

            public PlaceholderTarget(AsyncDrawable placeholder) {
                this.placeholder = placeholder;
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // remove returns null when cancel already ran or a result was already delivered,
                // so each drawable gets at most one final result, and detached drawables are
                // skipped.
                if (pending.remove(placeholder) == null
                        || !placeholder.isAttached()
                        || bitmap == null) {
                    return;
                }

                Drawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
                // The bounds come from the bitmap's intrinsic size, which the span uses to lay out
                // the image.
                drawable.setBounds(DrawableUtils.intrinsicBounds(drawable));

                placeholder.setResult(drawable);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                if (pending.remove(placeholder) != null &&
                        errorDrawable != null &&
                        placeholder.isAttached()) {
                    // Bounds the caller already set are kept; only empty bounds are replaced with
                    // the intrinsic size.
                    if (errorDrawable.getBounds().isEmpty()) {
                        errorDrawable.setBounds(DrawableUtils.intrinsicBounds(errorDrawable));
                    }
                    placeholder.setResult(errorDrawable);
                }
                // The stack trace is printed for every failure, even when the result was
                // discarded.
                e.printStackTrace();
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                if (placeHolderDrawable != null &&
                        placeholder.isAttached() &&
                        pending.containsKey(placeholder)) {
                    if (placeHolderDrawable.getBounds().isEmpty()) {
                        placeHolderDrawable.setBounds(DrawableUtils.intrinsicBounds(placeHolderDrawable));
                    }
                    placeholder.setResult(placeHolderDrawable);
                }
            }
        }
    }
}
