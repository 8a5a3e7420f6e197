package app.sync;

import app.callbacks3.PreferenceWriter;
import app.wine.detail.HighlightsPanel;
import app.taltavo.WinePreferenceSync;

import com.soltator.CoreApplication;
import com.soltator.workers.DownloadUserWineDataWorker;

import jobs.SyncUserJob;

/**
 * Once a user is signed in: fetches their wines, wine preferences and highlights, and marks the
 * profile as made, as the register screen does after its sign-ins.
 */
public final class PostLoginTasks {
    public static final PostLoginTasks INSTANCE = new PostLoginTasks();

    public static PostLoginTasks getInstance() {
        return INSTANCE;
    }

    public void run() {
        WinePreferenceSync.sync();
        DownloadUserWineDataWorker.schedule();
        CoreApplication.jobManager.addJobInBackground(new SyncUserJob());
        HighlightsPanel.getInstance().refresh();
        PreferenceWriter.saveBooleanPreference(CoreApplication.instance, "profile_modified", true);
    }
}
