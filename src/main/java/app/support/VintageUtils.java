package app.support;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;
import com.soltator.databasemanager.vivinomodels.Winery;
import android.net.Uri;

import com.soltator.databasemanager.vivinomodels.GrapeToWine;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;

import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import pj.DaoSession;

/**
 * Vintages the backend sent, stored locally; images and years of stored vintages.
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

    /** The thumbnail of a vintage the backend sent (its picture's small square first), or null. */
    public static Uri getThumbnailUrl(VintageBackend vintage) {
        return vintage.image == null ? null : getImageUri(vintage.image.variations);
    }

    /** A picture the backend sent: its small square, else medium square, else large bottle variation. */
    public static Uri getImageUri(WineImageBackend.Variations variations) {
        if (variations == null) {
            return null;
        }
        if (variations.small_square != null) {
            return variations.small_square;
        }
        return variations.medium_square != null ? variations.medium_square : variations.bottle_large;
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

    /**
     * Stores the vintage and its wine. replaceWine false keeps a wine that is already stored (with
     * the details other screens loaded) and stores only a missing one.
     */
    public static void saveVintage(VintageBackend vintageBackend, boolean replaceWine) {
        if (vintageBackend.wine != null) {
            vintageBackend.setWine_id(vintageBackend.wine.getId());
            // The wine's winery and the vintage's ratings come along; the wine page reads them back.
            if (vintageBackend.wine.winery != null) {
                vintageBackend.wine.setWinery_id(vintageBackend.wine.winery.getId());
                DaoSession.getSession().getWineryDao().insertOrReplace(vintageBackend.wine.winery);
            }
            if (replaceWine || DaoSession.getSession().getWineDao().load(vintageBackend.wine.getId()) == null) {
                DaoSession.getSession().getWineDao().insertOrReplace(vintageBackend.wine);
            }
        }
        DaoSession.getVintageDao().insertOrReplace(vintageBackend);
        // Read back as the stored entity (its wine from the database), not as this backend copy, whose wine may not be the stored one.
        DaoSession.getVintageDao().detach(vintageBackend);
        if (vintageBackend.statistics != null) {
            vintageBackend.statistics.setVintage_id(vintageBackend.getId());
            DaoSession.getSession().getVintageStatisticsDao().insertOrReplace(vintageBackend.statistics);
        }
        // The vintage's critic reviews and awards, read back by vintage on its page's summary card.
        if (vintageBackend.critic_reviews != null) {
            for (WineCriticReview review : vintageBackend.critic_reviews) {
                review.setVintage_id(vintageBackend.getId());
                DaoSession.getSession().getWineCriticReviewDao().insertOrReplace(review);
            }
        }
        if (vintageBackend.awards != null) {
            for (Award award : vintageBackend.awards) {
                award.setVintage_id(vintageBackend.getId());
                DaoSession.getSession().getAwardDao().insertOrReplace(award);
            }
        }
    }

    /** Stores the wine's links to its grapes and each grape not stored yet (grapes/{id}); runs off the main thread. */
    public static void saveGrapes(WineBackend wine) throws IOException {
        if (wine == null || wine.grapes == null) {
            return;
        }
        GrapeToWineDao grapeToWineDao = DaoSession.getSession().getGrapeToWineDao();
        grapeToWineDao.queryBuilder().where(GrapeToWineDao.Properties.WineId.eq(wine.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
        for (Long grapeId : wine.grapes) {
            grapeToWineDao.insert(new GrapeToWine(null, grapeId, wine.getId()));
            if (DaoSession.getGrapeDao().load(grapeId) == null) {
                Response<GrapeDeepdive> grape = ApiClient.getInstance().getService().getGrape(grapeId).execute();
                if (grape.isSuccessful() && grape.body() != null) {
                    DaoSession.getGrapeDao().insertOrReplace(grape.body());
                }
            }
        }
    }

    /**
     * Stores a backend wine (attached, so it can be updated afterwards). keepGrapes false replaces the
     * wine's stored grape links with the backend's grapes, when it sends any.
     */
    public static void storeWine(WineBackend wine, boolean keepGrapes) {
        DaoSession.getSession().getWineDao().insertOrReplace(wine);
        if (!keepGrapes && wine.grapes != null) {
            GrapeToWineDao grapeToWineDao = DaoSession.getSession().getGrapeToWineDao();
            grapeToWineDao.queryBuilder().where(GrapeToWineDao.Properties.WineId.eq(wine.getId())).buildDelete().executeDeleteWithoutDetachingEntities();
            for (Long grapeId : wine.grapes) {
                grapeToWineDao.insert(new GrapeToWine(null, grapeId, wine.getId()));
            }
        }
    }

    /** A backend vintage's first line: its wine's name and year. */
    public static String getTitle(VintageBackend vintageBackend) {
        String name = vintageBackend.wine != null && vintageBackend.wine.getName() != null ? vintageBackend.wine.getName() : "";
        return vintageBackend.getYear() != null ? (name + " " + vintageBackend.getYear()).trim() : name;
    }

    /** A backend vintage's second line: its winery's name, when the winery is stored. */
    public static String getSubtitle(VintageBackend vintageBackend) {
        if (vintageBackend.wine == null || vintageBackend.wine.getWinery_id() == null) {
            return "";
        }
        Winery winery = DaoSession.getSession().getWineryDao().load(vintageBackend.wine.getWinery_id());
        return winery != null && winery.getName() != null ? winery.getName() : "";
    }

    /** The stored ratings of a backend vintage; empty when none are stored. */
    public static Statistics getStatistics(VintageBackend vintageBackend) {
        Statistics statistics = new Statistics();
        VintageStatistics stored = DaoSession.getSession().getVintageStatisticsDao().load(vintageBackend.getId());
        if (stored != null) {
            statistics.ratingsAverage = stored.getRatings_average();
            statistics.ratingsCount = stored.getRatings_count();
        }
        return statistics;
    }

    /** The backend's vintages as the vintages the lists show. */
    public static List<Vintage> toVintageList(List<VintageBackend> vintageBackends) {
        return new ArrayList<Vintage>(vintageBackends);
    }

    /** The vintage's wine as stored, or null when it is not stored. */
    public static Wine findWine(Vintage vintage) {
        return vintage.getWine_id() != null ? DaoSession.getSession().getWineDao().load(vintage.getWine_id()) : null;
    }

    /** Whether the vintage's wine is stored, so wine-level data such as highlights can be asked for. */
    public static boolean isEligible(Vintage vintage) {
        return vintage != null && findWine(vintage) != null;
    }
}
