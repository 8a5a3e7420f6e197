package app.image;

import android.graphics.Bitmap;

/**
 * Mutable holder of export settings. The constructor stores every argument as given, with no
 * range, null or size check. Any limits on width, height, quality or the file name are left to the
 * code that builds or reads it.
 */
public class ExportOptions {

    /**
     * The width of the bitmap
     */
    public int width;
    /**
     * The height of the bitmap
     */
    public int height;
    /**
     * The compression format to use
     */
    public Bitmap.CompressFormat format;
    /**
     * The quality of the compression
     */
    public int quality;
    /**
     * The path to the directory of the exported file
     */
    public String directory;
    /**
     * The name of the exported file without file extension
     */
    public String fileName;
    /**
     * The background color of the new image
     */
    public Rgb color;

    /**
     * Configures how to export the image
     *
     * @param width     The width of the bitmap property
     * @param height    The height of the bitmap property
     * @param format    The compression format to use
     * @param quality   The quality of the compression
     * @param directory The path to the directory of the exported file
     * @param fileName  The name of the exported file without file extension
     * @param color     The background color of the new image
     */
    public ExportOptions(int width, int height, Bitmap.CompressFormat format, int quality, String directory, String fileName, Rgb color) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.directory = directory;
        this.fileName = fileName;
        this.color = color;
    }

}
