/*
 * Item click handler for WineListResultActivity's match list. It sets the previous and next
 * controls from the matches around the tapped position and records the selected position and
 * match. After 500 ms it runs an ActivityJob built with this listener.
 */
package app.callbacks3;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.WineListResultActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;

public class WineListItemClickListener implements AdapterView.OnItemClickListener {

    public final WineListResultActivity activity;

    public WineListItemClickListener(WineListResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            int position, long id) {
        // Previous/next navigation is enabled only if a match with a vintage exists on that side
        if (position == 0) {
            WineListResultActivity.setPreviousEnabled(activity, false);
        } else {
            boolean hasPre = false;
            // With no matches, the previous control is disabled and a warning is logged. The code
            // below reads matches.size(), so matches must be non-null by then.
            if (activity.matches != null) {
                // Checks indices 0 to position - 1. For example, tapping 3 when only match 1 has a
                // vintage enables previous.
                for (int i = 0; i < position; i++) {
                    if (activity.matches.get(i).getVintage() != null) {
                        hasPre = true;
                        break;
                    }
                }
            } else {
                hasPre = false;
                Log.w("WineListResultActivity", "Something is wrong - there are no matches !");
            }
            if (hasPre) {
                WineListResultActivity.setPreviousEnabled(activity, true);
            } else {
                WineListResultActivity.setPreviousEnabled(activity, false);
            }
        }
        // The last item has nothing after it. Otherwise the loop checks position + 1 to the end;
        // for example, in 5 matches, tapping 2 checks 3 and 4.
        if (position != activity.matches.size() - 1) {
            boolean hasNext = false;
            for (int i = position + 1; i < activity.matches.size(); i++) {
                if (activity.matches.get(i).getVintage() != null) {
                    hasNext = true;
                    break;
                }
            }
            if (hasNext) {
                activity.setNextEnabled(true);
            } else {
                activity.setNextEnabled(false);
            }
        } else {
            activity.setNextEnabled(false);
        }
        // A single match disables both directions, overriding the checks above.
        if (activity.matches.size() == 1) {
            WineListResultActivity.setPreviousEnabled(activity, false);
            activity.setNextEnabled(false);
        }
        activity.selectedPosition = position;
        // The selected match is read from the adapter at the tapped position, not from the matches
        // list.
        activity.selectedMatch = (MenuScanMatch) parent.getItemAtPosition(position);
        // postDelayed on the clicked view runs the job on the UI thread after 500 ms.
        view.postDelayed(new androidx.appcompat.widget.ActivityJob(this), 500);
    }
}
