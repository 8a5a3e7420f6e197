package app.views;

import android.view.View;

/** Shows a tapped choice as selected (a short pulse), then runs what the choice does. */
public final class ViewActions {
    public static final long PULSE_MILLIS = 200L;

    private ViewActions() {
    }

    public static void perform(View view, Runnable then) {
        view.setSelected(true);
        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(PULSE_MILLIS)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(PULSE_MILLIS).withEndAction(then).start())
                .start();
    }
}
