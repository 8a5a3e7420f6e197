/*
 * Supplies the region-specific parts of a preference-profile detail screen: the REGION object
 * type, a lookup of the region the user rated by user id and object id, and a retry click handler
 * built on this activity.
 */
package com.soltator.marketsection.activities;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import app.taltavo.UserTasteQueries;
import market.callbacks.ClickHandler;
import models.ListItemModel;

/**
 * The user's taste for one region (extra object_id).
 */
public class RegionDetailActivity extends PreferenceProfileDetailBaseActivity {

    @Override
    public ObjectTypeId getObjectTypeId() {
        return ObjectTypeId.REGION;
    }

    @Override
    public ListItemModel findItem(long userId, long objectId) {
        return UserTasteQueries.findUserRatedRegion(userId, objectId);
    }

    @Override
    public View.OnClickListener retryListener() {
        return new ClickHandler(this);
    }
}
