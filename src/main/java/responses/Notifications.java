package responses;

/** The user's notifications. */
public class Notifications {
}
