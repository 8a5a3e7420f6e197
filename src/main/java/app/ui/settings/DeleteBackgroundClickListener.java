/*
 * Clears the profile background image when a view is clicked: the stored preference is removed at
 * once, a BackgroundImageDeletedEvent is posted on the default EventBus for subscribers, and a
 * DeleteUserBackgroundImageWorker job is queued.
 */
package app.ui.settings;

import android.content.SharedPreferences;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteUserBackgroundImageWorker;

import events.BackgroundImageDeletedEvent;

public final class DeleteBackgroundClickListener implements View.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every view.
     */
    public static final DeleteBackgroundClickListener INSTANCE = new DeleteBackgroundClickListener();

    @Override
    public final void onClick(View v) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        preferences.edit().remove("preference_profile_background").apply();
        org.greenrobot.eventbus.EventBus.getDefault().post(new BackgroundImageDeletedEvent());
        ConnectedWorker.enqueue("queue_background_image", androidx.work.Data.EMPTY, DeleteUserBackgroundImageWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }
}
