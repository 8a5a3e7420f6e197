/*
 * Lists the signed-in user's styles, regions or grapes marked as uninterested. It passes the
 * entity table, the user-rating table and that table's id column to a shared query. The
 * empty-state headline and message are set per type, and rating controls are turned off.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.marketsection.R;

import pj.DaoSession;

import java.util.List;

import models.ListItemModel;

import app.taltavo.UserTasteQueries;

public class DislikeFragment extends BaseUPPFragment {
    @Override
    public List<ListItemModel> loadItems(ObjectTypeId objectTypeId) {
        // STYLE and REGION have their own cases; GRAPE and any other type read the grape tables.
        switch (objectTypeId) {
            case STYLE:
                return UserTasteQueries.listUninterestedTastes(
                        DaoSession.getWineStyleDao()
                                .getTablename(),
                        DaoSession.getUserWineStyleDao()
                                .getTablename(),
                        UserWineStyleDao.Properties.Style_id.columnName,
                        CoreApplication.getCurrentUserId(),
                        ObjectTypeId.STYLE);
            case REGION:
                return UserTasteQueries.listUninterestedTastes(
                        DaoSession.getRegionDao()
                                .getTablename(),
                        DaoSession.getUserRatedRegionDao()
                                .getTablename(),
                        UserRatedRegionDao.Properties.RegionId.columnName,
                        CoreApplication.getCurrentUserId(),
                        ObjectTypeId.REGION);

            default:
                return UserTasteQueries.listUninterestedTastes(
                        DaoSession.getGrapeDao()
                                .getTablename(),
                        DaoSession.getUserRatedGrapeDao()
                                .getTablename(),
                        UserRatedGrapeDao.Properties.GrapeId.columnName,
                        CoreApplication.getCurrentUserId(),
                        ObjectTypeId.GRAPE);
        }
    }

    @Override
    public void onContentReady() {

    }
    @Override
    public boolean hasRatingControls() {
        // Overrides the base default, so the adapter's `showNonRatingSource` is set to false for
        // this list.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call sets the empty-state icon and visibility; this method only replaces the
        // texts.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        TextView headline = v.findViewById(R.id.empty_headline);
        TextView message = v.findViewById(R.id.empty_message);
        ObjectTypeId type = (ObjectTypeId) getArguments().getSerializable("object_type_id");
        // A type other than these three keeps the layout's default empty-state texts.
        switch (type) {
            case STYLE:
                headline.setText(R.string.styles_youd_rather_avoid);
                message.setText(R.string.add_styles_you_dont_like);
                break;

            case REGION:
                headline.setText(R.string.regions_youd_rather_avoid);
                message.setText(R.string.add_regions_you_dont_like);
                break;
            case GRAPE:
                headline.setText(R.string.grapes_youd_rather_avoid);
                message.setText(R.string.add_grapes_you_dont_like);
                break;
        }
        return v;
    }
}
