package app.dialogs;

/** Where a photo is taken from. */
public final class PhotoPicker {
    public enum Source {
        TakePhoto,
        UseLastPhoto,
        Gallery
    }
}
