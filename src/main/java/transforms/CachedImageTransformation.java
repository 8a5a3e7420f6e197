package transforms;

/**
 * The width scaling for images whose destination the content cache knows (a key of its own, so
 * Picasso keeps their results apart).
 */
public class CachedImageTransformation extends ImageTransformation {

    public CachedImageTransformation(int width) {
        super(width);
    }
}
