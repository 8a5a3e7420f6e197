package app.events;

/**
 * A user has signed in and the post-login work is starting.
 */
public class LoginEvent {
}
