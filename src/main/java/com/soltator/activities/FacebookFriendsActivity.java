/*
 * Loads the user's friends on the social network through the API service, once in onCreate, and
 * lists their aliases. The response fills the users list, whose size labels the follow-all button.
 * After a response, the button is enabled only if at least one friend came back; its dialog runs
 * through a CallbackDispatcher. An unsuccessful answer, an empty body or a network failure shows
 * an error toast and leaves the list empty.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.CallbackDispatcher;
import app.support.DialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The user's Facebook friends on the app (network user id and token in the "id" and "token"
 * extras), with a button that follows them all.
 */
public class FacebookFriendsActivity extends BaseActivity {
    public final List<UserBackend> users = new ArrayList<>();
    public final List<Long> followedIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social_friends);
        ListView list = findViewById(R.id.list);
        Button followAllButton = findViewById(R.id.follow_all_button);
        followAllButton.setOnClickListener(v -> DialogHelper.show(this, new CallbackDispatcher(this)));
        ApiClient.getInstance().getService()
                .getSocialFriends(SocialNetwork.facebook, getIntent().getStringExtra("id"), getIntent().getStringExtra("token"))
                .enqueue(new Callback<List<UserBackend>>() {
                    @Override
                    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
                        // A non-2xx status or a missing body is treated as an error, the same as
                        // onFailure.
                        if (!response.isSuccessful() || response.body() == null) {
                            CoreApplication.showToast(R.string.error);
                            return;
                        }
                        // Only one request is made, so the list holds exactly this response's
                        // users.
                        users.addAll(response.body());
                        List<String> names = new ArrayList<>();
                        for (UserBackend user : users) {
                            names.add(user.getAlias());
                        }
                        list.setAdapter(new ArrayAdapter<>(FacebookFriendsActivity.this, android.R.layout.simple_list_item_1, names));
                        // The label counts users.size(); for example, 12 friends give
                        // follow_all_x_friends formatted with 12.
                        followAllButton.setText(getString(R.string.follow_all_x_friends, users.size()));
                        // With no friends there is nothing to follow, so the button is disabled.
                        followAllButton.setEnabled(!users.isEmpty());
                    }

                    @Override
                    public void onFailure(Call<List<UserBackend>> call, Throwable throwable) {
                        CoreApplication.showToast(R.string.error);
                    }
                });
    }
}
