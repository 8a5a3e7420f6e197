/*
 * Reads a user id from saved state and runs one UserLoadTask, given this view model and the id, on
 * a background thread.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.callbacks3.UserLoadTask;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserLoadViewModel extends ViewModel {
    public final MutableLiveData<User> liveLocalUser = new MutableLiveData<>();

    public UserLoadViewModel(final SavedStateHandle savedState) {
        // Unboxing throws when arg_user_id is missing, so the argument is required.
        final long userId = (Long) savedState.get("arg_user_id");
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new UserLoadTask(this, userId));
        // The queued task still runs; the thread then exits.
        executor.shutdown();
    }
}
