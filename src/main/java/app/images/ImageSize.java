package app.images;

/**
 * How large a list shows an activity's image.
 */
public enum ImageSize {
    FULL
}
