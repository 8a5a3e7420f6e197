/*
 * Handles the instruction response for the main activity and stops the performance trace in both
 * outcomes. When a successful body asks to restore data, it records the flag for crash reports,
 * sets a stored preference to false, and rebuilds the session user's data. It then restarts the
 * app and finishes this activity.
 */
package app.callbacks3;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Instruct;

import app.database.DatabaseHelper;
import app.support.ActivityNavigator;

public class InstructCallback implements retrofit2.Callback<Instruct> {

    public final MainActivity activity;
    public final Trace trace;

    public InstructCallback(MainActivity activity, Trace trace) {
        this.activity = activity;
        this.trace = trace;
    }

    @Override
    public void onResponse(retrofit2.Call<Instruct> call, retrofit2.Response<Instruct> response) {
        // The trace stops on every response, successful or not, before the body is checked.
        trace.stop();
        final Instruct instruct = response.body();
        if (response.isSuccessful() && instruct != null) {
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("restore data", Boolean.toString(instruct.getRestoreData()));
            // The user's data is cleared and the cache emptied before the data is restored for the
            // same session user id.
            if (instruct.getRestoreData()) {
                BaseFragmentActivity.getAppPreferences().edit().putBoolean("kill_switch_2022.4.0", false).apply();
                DatabaseHelper.clearUserData(DatabaseHelper.getSession().userId);
                DatabaseHelper.clearCache();
                DatabaseHelper.restoreUserData(DatabaseHelper.getSession().userId);
                ActivityNavigator.restartApp(activity);
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Instruct> call, Throwable t) {
        // Failures are tagged with a status attribute before the trace stops, so they can be told
        // apart from responses.
        trace.putAttribute("status", "onFailure");
        trace.stop();
    }
}
