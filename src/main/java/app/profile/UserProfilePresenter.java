package app.profile;

/**
 * Presents a user's profile; its listener hears when a part of the profile finished loading.
 */
public class UserProfilePresenter {

    public interface Listener {
        void onComplete();
    }
}
