// Stand-in for the case SDK's view helpers (SDK not served): show/hide views, screen set-up and snackbar colours.
package util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

public final class ViewUtils {
    private ViewUtils() {
    }

    /** The case screens draw their own toolbar, so the activity's action bar is hidden. */
    public static void setUpActivity(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }

    /** The activity a view of a case screen was inflated in. */
    public static Activity activityOf(View view) {
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** A background colour of 0 keeps the snackbar's own background. */
    public static void styleSnackbar(Snackbar snackbar, int backgroundColor, int textColor) {
        View view = snackbar.getView();
        if (backgroundColor != 0) {
            view.setBackgroundColor(backgroundColor);
        }
        TextView text = view.findViewById(com.google.android.material.R.id.snackbar_text);
        if (text != null) {
            text.setTextColor(textColor);
        }
    }
}
