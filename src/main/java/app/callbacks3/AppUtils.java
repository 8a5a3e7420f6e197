package app.callbacks3;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltator.CoreApplication;

/**
 * App-wide checks: the network, the signed-in user and access to features that need an account.
 */
public final class AppUtils {

    /** Whether the device has a connected network. */
    public static boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) CoreApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showOfflineMessage() {
        CoreApplication.showNoConnection(CoreApplication.instance);
    }

    public static boolean isLoggedIn() {
        return CoreApplication.instance.isLoggedIn();
    }

    /** Access to account features: a signed-in user with an e-mail, not an anonymous session. */
    public static boolean checkAccess() {
        return isLoggedIn() && !com.soltator.retrofit.ApiClient.isAnonymous();
    }

    /** Gives the image's location a scheme (the server sends it as //host/path). */
    public static void prepareImage(com.soltator.restmanager.vivinomodels.WineImageBackend image) {
        image.location = app.support.UriResolver.toSchemeUri(image.location);
    }
}
