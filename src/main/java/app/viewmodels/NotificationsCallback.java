/*
 * Retrofit callback that puts a successful notifications response body into the owning view
 * model's LiveData; failures and unsuccessful responses change nothing.
 */
package app.viewmodels;

import com.soltator.jsonModels.Notification;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsCallback implements Callback<List<Notification>> {

    public final NotificationsViewModel viewModel;

    public NotificationsCallback(final NotificationsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onResponse(final Call<List<Notification>> call, final Response<List<Notification>> response) {
        if (response.isSuccessful()) {
            // setValue requires the main thread, so this relies on Retrofit delivering enqueued
            // callbacks there; a successful response with no body stores null.
            viewModel.notifications.setValue(response.body());
        }
    }

    @Override
    public void onFailure(final Call<List<Notification>> call, final Throwable t) {

    }
}
