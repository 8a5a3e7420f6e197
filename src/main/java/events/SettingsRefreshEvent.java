package events;

/**
 * The settings list should be redrawn.
 */
public class SettingsRefreshEvent {
}
