package app.images;

import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Saves the image at a URI into a file as JPEG (for sharing it). Not on the main thread. */
public final class ImageDownloader {
    public static final int JPEG_QUALITY = 90;

    private ImageDownloader() {
    }

    public static void download(File target, String uri) throws IOException {
        Bitmap bitmap = Picasso.get().load(uri).get();
        try (FileOutputStream out = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        }
    }
}
