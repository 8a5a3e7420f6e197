package listeners;

/**
 * Receives the camera preview's frames.
 */
public interface FrameListener {
}
