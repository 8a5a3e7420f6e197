package app.support;

import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;

import pj.DaoSession;

/**
 * Images and years of stored vintages.
 */
public final class VintageUtils {

    /** The image's large variation, or its location when it has none. */
    public static Uri getImageUri(WineImage wineImage) {
        if (wineImage.getVariation_large() != null) {
            return wineImage.getVariation_large();
        }
        return wineImage.getLocation() == null ? null : Uri.parse(wineImage.getLocation());
    }

    /** The vintage's image, or null when there is no vintage or no stored image. */
    public static Uri getImageUri(Vintage vintage) {
        if (vintage == null || vintage.getImage_id() == null) {
            return null;
        }
        WineImage wineImage = DaoSession.getSession().getWineImageDao().load(vintage.getImage_id());
        return wineImage == null ? null : getImageUri(wineImage);
    }

    /** A user's picture: the image's small square variation. */
    public static Uri toUri(WineImage wineImage) {
        return wineImage.getVariation_small_square();
    }

    /** The vintage's year as a number, or null for no vintage or a year such as "N.V.". */
    public static Integer vintageYear(Vintage vintage) {
        if (vintage == null || vintage.getYear() == null) {
            return null;
        }
        try {
            return Integer.valueOf(vintage.getYear());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
