package profile;

/**
 * Loads a user for a profile screen and hands the screen the user's id and SEO name before showing it.
 */
public final class ProfileController {
    public abstract static class Screen {
        public Long userId;
        public String seoName;

        public abstract void showProfile(String section);
    }

    public final Screen screen;

    public ProfileController(Screen screen) {
        this.screen = screen;
    }
}
