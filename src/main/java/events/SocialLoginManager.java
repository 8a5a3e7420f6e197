package events;

/**
 * A social sign-in changed the account; open settings screens stop listening to their preferences.
 */
public class SocialLoginManager {
}
