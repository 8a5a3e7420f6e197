package events;

/** Asks for the cached label images to be dropped and cached again. */
public class ClearImagesEvent {
}
