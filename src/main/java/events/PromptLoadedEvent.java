package events;

/**
 * Posted when the net promoter prompt was loaded.
 */
public class PromptLoadedEvent {
}
