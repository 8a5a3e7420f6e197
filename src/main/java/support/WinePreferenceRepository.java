package support;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

/**
 * A user's wine preference profile, kept (as the server's JSON) in the preferences per user.
 */
public final class WinePreferenceRepository {

    public static void saveProfile(long userId, WinePreferenceProfileBackend profile) {
        CoreApplication.instance.getPreferences().edit()
                .putString("wine_preference_profile_" + userId, new Gson().toJson(profile)).apply();
    }
}
