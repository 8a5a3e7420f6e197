/*
 * Checks the add-place screen's add item again after every edit of the name field.
 */
package app.callbacks3;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.AddPlaceActivity;

/** Enables AddPlaceActivity's add item while the typed name is non-blank and a location is set. */
public final class NameTextWatcher implements TextWatcher {
    public final AddPlaceActivity activity;

    public NameTextWatcher(AddPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made while addMenuItem is still null change nothing, and canSave turning true
        // later does not enable the item until the name changes again.
        if (activity.addMenuItem != null) {
            // Trimming makes a name of only spaces count as empty.
            activity.addMenuItem.setEnabled(s.toString().trim().length() > 0 && activity.canSave);
        }
    }
}
