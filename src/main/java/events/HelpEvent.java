package events;

import android.app.Activity;

/**
 * The user asked for more help (from the wine-list scanner's guide) on the given screen.
 */
public class HelpEvent {
    public final Activity activity;

    public HelpEvent(Activity activity) {
        this.activity = activity;
    }
}
