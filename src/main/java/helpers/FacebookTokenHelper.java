package helpers;

import com.facebook.AccessToken;

/**
 * The state of the Facebook session.
 */
public final class FacebookTokenHelper {

    /**
     * True when there is no current access token or it has expired.
     */
    public static boolean isExpired() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return accessToken == null || accessToken.isExpired();
    }
}
