package app.tasks;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import soltator.web.app.R;

/**
 * The picture a bottle shows until (or instead of) its label image.
 */
public final class Placeholders {

    private Placeholders() {
    }

    public static Drawable getDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.thumbnail_placeholder);
    }
}
