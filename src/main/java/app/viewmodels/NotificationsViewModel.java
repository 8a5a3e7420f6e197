/*
 * ViewModel that starts the current user's notification request as soon as it is constructed;
 * NotificationsCallback later fills notifications asynchronously with the result.
 */
package app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.ApiClient;

import java.util.List;

public class NotificationsViewModel extends ViewModel {
    public MutableLiveData<List<Notification>> notifications = new MutableLiveData<>();

    public NotificationsViewModel() {
        ApiClient.getInstance().getRestInterface().getUserNotificationsSettings(CoreApplication.getCurrentUserId()).enqueue(new NotificationsCallback(this));
    }
}
