package events;

/**
 * The profile background image was removed.
 */
public class BackgroundImageDeletedEvent {
}
