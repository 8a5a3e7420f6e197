/*
 * Dialog click handler for MainActivity; the action given at construction picks its behaviour.
 * Action 0 handles the dark-mode choice list: it logs the chosen option to analytics and stores
 * the matching preference value. Action 1 reapplies the night mode and recreates the activity. Any
 * other action forwards to onPositiveButton.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;

import java.util.Objects;

import tracking.AnalyticsHelper;
import analytics.Analytics;
import soltator.web.app.R;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainDialogClickListener(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String str;
        switch (this.action) {
            case 0:
                AppCompatActivity appCompatActivity = this.activity;
                int i2 = MainActivity.requestCode;
                Objects.requireNonNull(appCompatActivity);
                // The clicked index maps to an analytics label: 0 is "Same as device", 1 is "Dark
                // mode", and any other index is "Light mode".
                if (i == 0) {
                    str = "Same as device";
                } else {
                    str = i == 1 ? "Dark mode" : "Light mode";
                }
                AnalyticsHelper.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", "Dark mode popup", "Action", str);
                // The stored value is read from pref_dark_mode_entries_values at the clicked
                // index. That array's order must therefore match both the dialog's items and the
                // labels above, or the wrong mode is saved.
                CoreApplication.instance.getPreferences().edit().putString("pref_key_dark_mode", appCompatActivity.getResources().getStringArray(R.array.pref_dark_mode_entries_values)[i]).apply();
                return;
            case 1:
                Activity activity = this.activity;
                int i3 = MainActivity.requestCode;
                Objects.requireNonNull(activity);
                CoreApplication.applyNightMode();
                // Recreating rebuilds the screen so the night mode set by applyNightMode takes
                // effect on it.
                activity.recreate();
                return;
            default:
                BaseFragmentActivity baseFragmentActivity = this.activity;
                int i4 = MainActivity.requestCode;
                baseFragmentActivity.onPositiveButton();
                return;
        }
    }
}
