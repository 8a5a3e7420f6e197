package adventureevents;

/**
 * Posted when the signed-in user changed, so the adventure lists are reloaded.
 */
public class UserChangedEvent {
}
