/*
 * Collects Facebook friends whom the user does not follow into a string-set preference and, when
 * auto-follow is on, follows those with visibility all or authorized. run exits early without a
 * signed-in user or an access token, seeds a set from the stored ids, and asks the backend for the
 * user's social friends using the token's user id and value. It then either records unfollowed
 * friends or sends follow requests two seconds apart. Follow requests are enqueued asynchronously,
 * so their replies can arrive after the set has been written back.
 */
package com.soltator.jobqueue;

import android.content.SharedPreferences;
import android.util.ArraySet;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import responses.ResponseHandler;

/**
 * Fetches the Facebook friends, remembers the ones that are not followed by the user and,
 * if the option to automatically follow all the Facebook friends is activated,
 * it will follow all the friends that are not already followed by the user.
 */
public class FacebookFriendsJob extends NetworkJob {

    public FacebookFriendsJob() {
        super(new Params(1));
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {

    }

    @Override
    public void run() throws Throwable {
        // A non-zero current user id and a Facebook access token are both needed, since the
        // token's user id and value are sent with the friends request.
        if(CoreApplication.getCurrentUserId() == 0 || AccessToken.getCurrentAccessToken() == null){
            return;
        }

        SharedPreferences preferences = CoreApplication.instance.getPreferences();

	    // The stored ids are copied into a fresh ArraySet, because the set returned by
	    // getStringSet must not be modified; ids are only ever added, never removed.
	    Set<String> userIds = preferences.getStringSet("pref_non_followed_friends", null);
	    ArraySet<String> set = new ArraySet<>();
	    if (userIds != null) {
		    set.addAll(userIds);
	    }

	    Response<List<UserBackend>> response = getService().getSocialFriends(SocialNetwork.facebook, AccessToken.getCurrentAccessToken().getUserId(), AccessToken.getCurrentAccessToken().getToken()).execute();

        if (response.isSuccessful()) {
            final List<UserBackend> userBackends = response.body();

            if (userBackends != null && !userBackends.isEmpty()) {
                // With auto-follow off, each friend who has a relationship and is not followed by
                // the user is remembered by id.
                if (!preferences.getBoolean("prefs_fb_autofollow_friends", false)) {
					for (UserBackend userBackend : userBackends) {
						UserRelationship userRelationship = userBackend.relationship;
						if (userRelationship != null) {
							if (!userRelationship.getIs_followed_by_me()) {
								set.add(String.valueOf(userBackend.getId()));
							}
						}
					}
                }
                else if (preferences.getBoolean("prefs_fb_autofollow_friends", false)) {
                    for (UserBackend userBackend : userBackends) {
	                    UserRelationship userRelationship = userBackend.relationship;
	                    if (userRelationship != null) {
		                    if (!userRelationship.getIs_followed_by_me()) {
			                    // Ids already in the set are skipped, so a friend recorded while
			                    // auto-follow was off, or followed on an earlier run, gets no
			                    // request now.
			                    if(!set.contains(String.valueOf(userBackend.getId()))) {
				                    //follow user
				                    if (userBackend.getVisibility().equals(UserVisibility.all) || userBackend.getVisibility().equals(UserVisibility.authorized)) {
					                    // The sleep runs on the job thread before each request, so
					                    // following five friends takes at least ten seconds; an
					                    // interrupt is swallowed and the loop continues.
					                    try {
						                    //pause between follow requests
						                    Thread.sleep(2000);
					                    } catch (Exception e){
						                    //do nothing
					                    }

					                    // enqueue returns at once; ResponseHandler gets the reply
					                    // on Retrofit's callback thread, and network failures are
					                    // ignored.
					                    getService().followUser(userBackend.getId()).enqueue(new Callback<Void>() {
						                    @Override
						                    public void onResponse(Call<Void> call, Response<Void> response) {
							                    ResponseHandler.handle(response);
						                    }

						                    @Override
						                    public void onFailure(Call<Void> call, Throwable t) {

						                    }
					                    });
				                    }

				                    // Recording the id right after the request keeps later runs
				                    // from following the same friend again.
				                    set.add(String.valueOf(userBackend.getId()));
			                    }
		                    }
	                    }
	                }
                }
            }
        }

	    // The preference is only written when the set holds ids, so an empty result never clears a
	    // stored set.
	    if (!set.isEmpty()) {
		    preferences.edit().putStringSet("pref_non_followed_friends", set).apply();
	    }
    }

    @Override
    public RetryConstraint onRetry(Throwable throwable, int runCount, int maxRunCount) {
	    return null;
    }
}
