package events;

/**
 * Posted when the user's wine statistics changed, so the profile redraws its stats and level.
 */
public class StatsChangedEvent {
}
