package headers;

import com.soltator.databasemanager.vivinomodels.Vintage;

/**
 * Values the vintage lists group and order their rows by.
 */
public final class StickyHeaders {

    private StickyHeaders() {
    }

    /** The vintage's average rating (callers check that it has one). */
    public static float getRatingsAverage(Vintage vintage) {
        return vintage.getLocal_statistics().getRatings_average();
    }
}
