package app.support;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.CoreApplication;

import java.util.List;

/**
 * Lets the user pick the state to ship to: the action view shows the chosen state, a tap on it
 * lists the states; the choice is stored under pref_key_state and reported to the listener.
 */
public class StateSelectorView {

    public static final String PREF_KEY_STATE = "pref_key_state";

    /** Told the index of the chosen entry. */
    public interface Listener {
        void onPriceTierSelected(int index);
    }

    public View actionView;

    /**
     * Shows the selector in the container: in the given action view, or (with none) in a new text
     * view added to the container. The selected state is the given one, else the stored one.
     */
    public void show(ImageLoader source, Activity activity, String selectedState, ViewGroup container, TextView action,
                     Listener listener, List<String> states) {
        if (action == null) {
            action = new TextView(activity);
            container.addView(action);
        }
        actionView = action;
        String current = selectedState != null ? selectedState
                : CoreApplication.instance.getPreferences().getString(PREF_KEY_STATE, null);
        final TextView label = action;
        label.setText(current != null && states.contains(current) ? current : states.get(0));
        label.setOnClickListener(view -> new AlertDialog.Builder(activity)
                .setItems(states.toArray(new CharSequence[0]), (dialog, which) -> {
                    label.setText(states.get(which));
                    CoreApplication.instance.getPreferences().edit().putString(PREF_KEY_STATE, states.get(which)).apply();
                    if (listener != null) {
                        listener.onPriceTierSelected(which);
                    }
                })
                .show());
    }
}
