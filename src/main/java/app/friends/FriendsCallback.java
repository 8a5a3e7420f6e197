package app.friends;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * The screen that lists social-media friends; it opens a friend's profile.
 */
public interface FriendsCallback {
    void openUser(UserBackend user);
}
