package events;

/**
 * Posted when the signed-in user's followers changed, so open lists reload.
 */
public class FollowersUpdatedEvent {
}
