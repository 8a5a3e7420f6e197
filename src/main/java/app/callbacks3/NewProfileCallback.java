/*
 * Handles the server reply to saving a new profile in NewProfileActivity. On success it closes the
 * dialog and copies the typed names and the returned profile fields into SharedPreferences. It
 * links Facebook when a token, a stored Facebook id and a positive user id are all present, then
 * either syncs through ProfileSyncManager or finishes setup. On an error reply it reads a code
 * from the JSON error body, where code 1-5 is handled as an already registered email. Other
 * errors, unreadable bodies and network failures re-enable the save button.
 */
package app.callbacks3;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.ActivityNavigator;
import app.support.FacebookLinker;
import app.support.ProfileSyncManager;
import app.support.UriResolver;
import app.support.VintageUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import soltator.web.app.R;

public class NewProfileCallback implements Callback<UserBackend> {
  public final NewProfileActivity activity;

  public NewProfileCallback(NewProfileActivity activity) {
    this.activity = activity;
  }

  @Override public void onResponse(Call<UserBackend> call, Response<UserBackend> response) {
    if (response.isSuccessful()) {
      activity.dismissDialog();
      UserBackend userBackend = response.body();
      SharedPreferences.Editor editor = activity.preferences.edit();

      // The user name and installation flags are written only when both email and password were
      // entered.
      if (!TextUtils.isEmpty(activity.email)
          && !TextUtils.isEmpty(activity.password)) {
        editor.putString("user_name", activity.userName)
            .putBoolean("profile_modified", true)
            .putBoolean("fresh_intallation", false);
      }

      editor.putString("pref_key_first_name", activity.firstNameInput.getText().toString())
          .putString("pref_key_last_name", activity.lastNameInput.getText().toString());

      // Written later through the same editor, a visible user name field overrides the user_name
      // stored above.
      if (activity.userNameInput.getVisibility() == View.VISIBLE) {
        editor.putString("user_name", activity.userNameInput.getText().toString());
      }

      Uri photo = null;

      // Without an image or its variations the photo stays null and the stored logo key is
      // removed, so an old logo does not linger.
      if (userBackend.image != null && userBackend.image.variations != null) {
        photo = VintageUtils.getImageUri(userBackend.image.variations);
      }

      if (photo != null) {
        editor.putString("pref_key_logo", photo.toString());
      } else {
        editor.remove("pref_key_logo");
      }

      // The default background location counts as no background, so the preference is kept only
      // for a custom image.
      if (userBackend.background_image != null && !"//images.app.example/users/backgrounds/default_1.jpg".equals(userBackend.background_image.getLocation())) {
        editor.putString("preference_profile_background", UriResolver.toSchemeUri(userBackend.background_image.getLocation()));
      } else {
        editor.remove("preference_profile_background");
      }

      // This apply commits everything written so far; the same editor gets the profile fields and
      // is applied again further down.
      editor.putBoolean("new_user_my_wines" + activity.accountId, true).apply();

      boolean mergeFromFacebook = activity.getIntent().getBooleanExtra("mergeFromFacebook", false);
      boolean mergeFromGoogle = activity.getIntent().getBooleanExtra("mergeFromGoogleplus", false);

      if (mergeFromFacebook || mergeFromGoogle) {
        CoreApplication.getCurrentUserId();
        ActivityNavigator.reset();
      }

      String token = null;
      if (AccessToken.getCurrentAccessToken() != null) {
        token = AccessToken.getCurrentAccessToken().getToken();
      }

      String facebookUserId = activity.preferences.getString("facebook_user_id", "");
      long userId = CoreApplication.getCurrentUserId();

      // Linking needs a positive current user id, a non-empty token and a stored Facebook user id;
      // lacking any one skips it.
      if (userId > 0L && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(facebookUserId)) {
        // Link facebook to user
        new FacebookLinker().link(facebookUserId, token);
      }

      String googlePlusUserId = activity.preferences.getString("googleplus_user_id", "");

      editor.putString("pref_key_bio", userBackend.getBio());
      editor.putString("pref_key_website", userBackend.getWebsite());
      editor.putString("pref_key_alias", userBackend.getAlias());

      if (userBackend.getAddress() != null) {
        editor.putString("pref_key_country", userBackend.getAddress().country);

        if (!TextUtils.isEmpty(userBackend.getAddress().state)) {
          editor.putString("pref_key_state", userBackend.getAddress().state);
        } else {
          editor.remove("pref_key_state");
        }
      }

      // The visibility is stored by enum ordinal, so reordering that enum would change what saved
      // values mean.
      editor.putInt("pref_key_activity_visibility", userBackend.getVisibility().ordinal());
      editor.apply();

      // A stored Google id with a positive user id routes to the sync, which is given the activity
      // in both arguments; otherwise setup finishes here.
      if (!TextUtils.isEmpty(googlePlusUserId) && userId > 0L) {
        ProfileSyncManager.getInstance().sync(activity, activity);
      } else {
        activity.finishProfileSetup();
      }
    } else {
      activity.dismissDialog();
      try {
        // Reading the error body can throw IOException and invalid JSON throws JSONException; both
        // are caught below.
        JSONObject responseJSON = new JSONObject(response.errorBody().string());
        String responseCode = responseJSON.optString("code");

        if ("1-5".equalsIgnoreCase(responseCode)) {
          // When email and password were typed the user gets a toast and can retry; otherwise the
          // activity handles the conflict itself.
          if (!TextUtils.isEmpty(activity.email) && !TextUtils.isEmpty(activity.password)) {
            CoreApplication.showToast(activity.getString(R.string.email_already_registered));
            activity.saveButton.setEnabled(true);
          } else {
            activity.onEmailAlreadyRegistered();
          }
        } else {
          // Any other error code just lets the user try saving again.
          activity.saveButton.setEnabled(true);
        }
      } catch (JSONException | IOException e) {
        // Parse failures are logged, and save is re-enabled just as for other errors.
        Log.e("NewProfileActivity", "Exception: ", e);

        activity.saveButton.setEnabled(true);
      }
    }
  }

  @Override public void onFailure(Call<UserBackend> call, Throwable t) {
    // A network failure dismisses the dialog, shows a message and re-enables save.
    activity.dismissDialog();
    CoreApplication.showToast(R.string.oops_error);
    activity.saveButton.setEnabled(true);
  }
}
