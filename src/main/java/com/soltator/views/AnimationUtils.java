package com.soltator.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Short fades for showing, hiding and changing views.
 */
public final class AnimationUtils {

    public static final long DURATION = 200L;

    /** Fades the view in and makes it visible. */
    public static void showView(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    /** Fades each of the views in. */
    public static void showView(View... views) {
        for (View view : views) {
            showView(view);
        }
    }

    /** Fades the view out, then removes it from the layout (GONE). */
    public static void hideView(final View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        }).start();
    }

    public static void changeText(TextView view, int textRes) {
        changeText(view, view.getContext().getString(textRes));
    }

    /** Fades the old text out and the new one in; the view is made visible. */
    public static void changeText(final TextView view, final CharSequence text) {
        view.animate().cancel();
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(0f).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setText(text);
                view.animate().alpha(1f).setDuration(DURATION / 2).start();
            }
        }).start();
    }

    /** Fades the old image out and the new one in. */
    public static void changeImage(final ImageView view, final int imageRes) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(DURATION / 2).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setImageResource(imageRes);
                view.animate().alpha(1f).setDuration(DURATION / 2).start();
            }
        }).start();
    }

    private AnimationUtils() {
    }
}
