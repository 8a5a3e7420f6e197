package events;

/**
 * Posted when the signed-in user's profile should be fetched again.
 */
public class UserRefreshEvent {
}
