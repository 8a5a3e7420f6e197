package hosts;

/**
 * A screen that loads the Google friends of the signed-in Google user.
 */
public interface GooglePlusHost {
    void loadGooglePlusFriends(String url, String accessToken);
}
