/*
 * Builds the list of things the current user marked as interesting, for one of three taste kinds.
 * It picks the matching catalog table, user-link table and link column, and hands them to one
 * shared query. Both methods override hooks of BaseUPPFragment.
 */
package com.soltator.marketsection.fragments;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;

import java.util.List;

import models.ListItemModel;
import app.taltavo.UserTasteQueries;
import pj.DaoSession;

/**
 * Lists the styles, regions or grapes the user marked as interesting.
 */
public class LikeFragment extends BaseUPPFragment {
    @Override
    public List<ListItemModel> loadItems(ObjectTypeId objectTypeId) {
        // Each branch passes the same shape of arguments. These are the catalog table, the table
        // linking the user to an item, that link table's item-id column, the current user's id,
        // and the kind the items belong to. A null objectTypeId throws NullPointerException here,
        // since Java switches on an enum's ordinal.
        switch (objectTypeId) {
            case STYLE:
                return UserTasteQueries.listInterestedTastes(DaoSession.getWineStyleDao().getTablename(), DaoSession.getUserWineStyleDao().getTablename(),
                        UserWineStyleDao.Properties.Style_id.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.STYLE);
            case REGION:
                return UserTasteQueries.listInterestedTastes(DaoSession.getRegionDao().getTablename(), DaoSession.getUserRatedRegionDao().getTablename(),
                        UserRatedRegionDao.Properties.RegionId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.REGION);
            // Any kind other than STYLE or REGION lands here and lists grapes, so a newly added
            // ObjectTypeId value would show grapes.
            default:
                return UserTasteQueries.listInterestedTastes(DaoSession.getGrapeDao().getTablename(), DaoSession.getUserRatedGrapeDao().getTablename(),
                        UserRatedGrapeDao.Properties.GrapeId.columnName, CoreApplication.getCurrentUserId(), ObjectTypeId.GRAPE);
        }
    }

    @Override
    public void onContentReady() {
    }
}
