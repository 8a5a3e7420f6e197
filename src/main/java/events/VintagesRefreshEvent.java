package events;

/**
 * Posted when the user's wines should be reloaded from the database.
 */
public class VintagesRefreshEvent {
}
