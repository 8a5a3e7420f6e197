package listeners;

/**
 * A screen part that tracks its own visibility (its onStart and onStop).
 */
public interface ScreenListener {
}
