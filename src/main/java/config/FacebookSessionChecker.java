package config;

import com.facebook.AccessToken;

/**
 * Whether the Facebook sign-in can be used for requests.
 */
public final class FacebookSessionChecker {

    private FacebookSessionChecker() {
    }

    /** True without a current access token or with an empty one. */
    public static boolean isSessionInvalid() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token == null || token.getToken() == null || token.getToken().isEmpty();
    }
}
