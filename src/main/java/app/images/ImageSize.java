package app.images;

/** The size an activity's image is shown in; FULL shows it across the screen width. */
public enum ImageSize {
    FULL
}
