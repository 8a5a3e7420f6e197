/*
 * Static helpers for screens. They cover a recursive walk that gives toolbar texts a medium
 * sans-serif face, dp-to-pixel conversion, and fixed placeholder drawables. Others draw a drawable
 * into a bitmap and open the full-screen image activity, with a shared-element transition when a
 * view is given.
 */
package com.soltator.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.soltator.activities.ShowImageActivity;

import java.io.Serializable;

import soltator.web.app.R;

/**
 * View helpers shared by the screens.
 */
public class ViewUtils {

    /**
     * Created once when the class loads and shared by every text view it is applied to.
     */
    public static final Typeface TITLE_TYPEFACE = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    /**
     * Sets the title font on every toolbar of the activity's window.
     */
    public static void setActionBarTypeface(Activity activity) {
        // Starts at the decor view, so the walk reaches every toolbar anywhere in the window.
        applyTitleTypeface(activity.getWindow().getDecorView());
    }

    public static void setActionBarTypeface(Activity activity, Toolbar toolbar) {
        applyTitleTypeface(toolbar);
    }

    private static void applyTitleTypeface(View view) {
        // Checked before ViewGroup because a Toolbar is also a ViewGroup; only its direct TextView
        // children change, and the walk does not go deeper inside a toolbar.
        if (view instanceof Toolbar) {
            Toolbar toolbar = (Toolbar) view;
            for (int i = 0; i < toolbar.getChildCount(); i++) {
                View child = toolbar.getChildAt(i);
                if (child instanceof TextView) {
                    ((TextView) child).setTypeface(TITLE_TYPEFACE);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTitleTypeface(group.getChildAt(i));
            }
        }
    }

    public static int dipToPixel(Context context, float dip) {
        // Rounds to the nearest pixel; for example, 1.25 dp at density 3.0 is 3.75, which becomes
        // 4.
        return Math.round(dipToPixelNew(context, dip));
    }

    public static float dipToPixelNew(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static Drawable getCountryFlagDrawable(Context context, String countryCode) {
        return ContextCompat.getDrawable(context, R.drawable.flag_placeholder);
    }

    public static int getFoodDrawableLarge(long foodId) {
        return R.drawable.food_placeholder_large;
    }

    public static int getFoodDrawableVector20(long foodId) {
        return R.drawable.food_placeholder_20;
    }

    public static BitmapDrawable getBitmapDrawableFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Uses the intrinsic size but at least 1 px, because drawables without one report -1 and
        // createBitmap rejects sizes of 0 or less.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into an empty rectangle.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Opens the image full screen, the given view moving into place as a shared element.
     */
    public static void startShowImageActivity(Activity activity, String imageUrl, View sharedView, ShowImageActivity.Extras extras) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        intent.putExtra("image_url", imageUrl);
        if (extras != null) {
            // putExtra has no overload for this type, so at runtime extras must be Serializable or
            // the cast throws ClassCastException.
            intent.putExtra("extras", (Serializable) extras);
        }
        if (sharedView != null) {
            // The name "image" must match the transition name of the view in the opened activity
            // for the shared element to animate.
            activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, "image").toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
