/*
 * Stores regions fetched from the backend in the local greenDAO database. saveUserRatedRegions
 * replaces all of a user's rated-region rows inside one transaction. saveRegionWithLinks inserts
 * or updates a Region, links it to an optional wine and winery, and copies the image and
 * sub-region count. It then writes the region and detaches it. Both use the static DaoSession
 * accessors.
 */
package app.support;

import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserRatedRegion;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import com.soltator.restmanager.vivinomodels.UserRatedRegionBackend;
import com.soltator.restmanager.vivinomodels.WineBackend;
import com.soltator.restmanager.vivinomodels.WineryBackend;

import java.util.List;

import app.callbacks3.AppUtils;
import pj.DaoSession;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.query.QueryBuilder;

public class RegionRepository {

    public static void saveUserRatedRegions(final long userId, final List<UserRatedRegionBackend> regions) {
        // The delete and all inserts commit together. An exception before setTransactionSuccessful
        // makes endTransaction roll back, so the user's old rows stay.
        DaoSession.beginTransaction();
        try {
            // Delete existing records
            QueryBuilder qb = DaoSession.getUserRatedRegionDao().queryBuilder();
            WhereCondition userCondition = UserRatedRegionDao.Properties.UserId.eq(userId);
            // No extra conditions: the delete is filtered on user id alone.
            WhereCondition[] moreConditions = new WhereCondition[0];
            qb.where(userCondition, moreConditions);
            // Deletes directly in SQL. Entities already loaded into greenDAO's identity scope are
            // not detached.
            qb.buildDelete().executeDeleteWithoutDetachingEntities();

            // Save results
            for (UserRatedRegionBackend region : regions) {
                final UserRatedRegion userRatedRegion = new UserRatedRegion(
                        userId,
                        region.regionId,
                        region.levelId,
                        region.ratingsAverage,
                        region.ratingsCount);

                DaoSession.getUserRatedRegionDao().insertOrReplace(userRatedRegion);
            }

            DaoSession.setTransactionSuccessful();
        } finally {
            DaoSession.endTransaction();
        }
    }

    public static Region saveRegion(RegionBackend region) {
        return saveRegionWithLinks(region, null, null);
    }

    /**
     * Saves the region and links it to the given wine and winery, if any.
     */
    public static Region saveRegionWithLinks(RegionBackend regionBackend, WineBackend wineBackend, WineryBackend wineryBackend) {
        Region region = null;
        if (regionBackend != null) {
            // Looks up by the backend id; null means the region is not stored yet.
            region = DaoSession.getRegionDao().load(regionBackend.getId());
            if (region == null) {
                // The backend object itself is inserted, and the wine and winery links point at
                // it.
                DaoSession.getRegionDao().insert(regionBackend);
                if (wineBackend != null) {
                    wineBackend.setLocal_region(regionBackend);
                }
                if (wineryBackend != null) {
                    wineryBackend.setLocal_region(regionBackend);
                }
                // update the region instance with the freshly created entry.
                region = DaoSession.getRegionDao().load(regionBackend.getId());
            } else {
                if (wineBackend != null) {
                    wineBackend.setLocal_region(region);
                }
                if (wineryBackend != null) {
                    wineryBackend.setLocal_region(region);
                }
                // For an existing region, only the parent id and the fields below are refreshed.
                region.setParent_id(regionBackend.getParent_id());
            }
            // The image is copied only when it has variations. prepareImage runs before its
            // location is read.
            if (regionBackend.background_image != null && regionBackend.background_image.variations != null) {
                AppUtils.prepareImage(regionBackend.background_image);
                region.setBackground_image_id(regionBackend.background_image.getLocation());
            }
            if (regionBackend.statistics != null) {
                region.setSub_regions_count(regionBackend.statistics.subRegionsCount);
            }

            // Writes the changes in both branches. Detaching removes the region from the session
            // cache, so the returned object is not tracked by greenDAO.
            DaoSession.getRegionDao().insertOrReplace(region);
            DaoSession.getRegionDao().detach(region);
        }

        // A null backend region gives null.
        return region;
    }

}
