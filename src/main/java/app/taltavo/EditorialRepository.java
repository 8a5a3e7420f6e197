/*
 * Starts an editorial load by reading the stored country code, building a versioned database key
 * from it and attaching an EditorialLoader to the returned request. When no request comes back,
 * null is reported at once. Results reach the EditorialCallback through a cast to EventDispatcher.
 */
package app.taltavo;

import android.content.SharedPreferences;

import app.support.RemoteConfigTweaks;

import com.soltator.CoreApplication;

import app.remote.Request;
import app.tasks.EventDispatcher;

public class EditorialRepository {

    public static EditorialRepository instance;

    /**
     * Asynchronously loads the market editorial for the user's country
     */
    public void loadEditorial(final EditorialCallback callback) {
        CoreApplication contextManager = CoreApplication.instance;
        SharedPreferences prefs = contextManager.getPreferences();
        final String countryCode = prefs.getString("pref_key_country", null);
        // Example: country "se" gives "market_editorial/versions/4/se"; a missing preference gives
        // ".../4/null".
        String databaseKey = "market_editorial/versions/" + 4 + '/' + countryCode;
        Request request = RemoteConfigTweaks.getInstance().getDatabaseReference(databaseKey);
        if (request == null) {
            ((EventDispatcher) callback).onEditorialLoaded(null);
        } else {
            request.addListener(new EditorialLoader(this, null, countryCode, callback));
        }
    }

    public interface EditorialCallback {
    }
}
