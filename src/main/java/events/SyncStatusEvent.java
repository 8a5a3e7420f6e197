package events;

/**
 * The user sync job changed its status.
 */
public class SyncStatusEvent {
}
