/*
 * Builds one text view listing the adventure name of each progress pair, one name per line, and
 * adds it to the root view at full width and wrapped height. The view is shifted down to the
 * anchor's top and tagged with TAG.
 */
package challenges;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.soltator.databasemanager.vivinomodels.UserAdventure;

import java.util.ArrayList;

/** Lays the names of the adventures that just made progress over the screen, just under the anchor. */
public class ChallengeProgressOverlay {
    /**
     * The tag set on the added view; findViewWithTag on the root with this value finds the
     * overlay.
     */
    public static final String TAG = "challenge_progress_overlay";

    public ChallengeProgressOverlay(Activity activity, ViewGroup rootView, View anchor, ArrayList<Pair<UserAdventure, ?>> progress) {
        // With no progress the constructor returns before making any view, so the root stays
        // unchanged.
        if (progress.isEmpty()) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (Pair<UserAdventure, ?> entry : progress) {
            // A newline goes only between names: adventures A and B give "A\nB", with no trailing
            // break.
            if (names.length() > 0) {
                names.append('\n');
            }
            names.append(entry.first.getAdventure().getName());
        }
        TextView overlay = new TextView(activity);
        overlay.setTag(TAG);
        overlay.setText(names);
        // Uses the anchor's top within its parent, or 0 without an anchor. It is read once here,
        // so an anchor not yet laid out also gives 0.
        overlay.setTranslationY(anchor != null ? anchor.getTop() : 0);
        rootView.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
