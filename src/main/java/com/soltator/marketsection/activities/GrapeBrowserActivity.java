/*
 * Supplies the grape-specific parts of the taste browser. These are: the user's rated grapes from
 * UserTasteQueries, a search over the local grape table, the search hint, and the Done menu
 * handler.
 */
package com.soltator.marketsection.activities;

import android.view.MenuItem;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.MenuItemClickHandler;
import app.taltavo.UserTasteQueries;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import models.ListItemModel;
import pj.DaoSession;

/**
 * Browses grapes for the taste profile.
 */
public class GrapeBrowserActivity extends TasteBrowserBaseActivity {
    @Override
    public List<ListItemModel> listRated(long userId) {
        return UserTasteQueries.listUserRatedGrapes(userId);
    }

    @Override
    public List<ListItemModel> search(String query) {
        List<ListItemModel> found = new ArrayList<>();
        // Substring match on the grape name, sorted A to Z. For example, the query "ber" matches
        // "Cabernet Sauvignon".
        for (Grape grape : DaoSession.getGrapeDao().queryBuilder()
                .where(GrapeDao.Properties.Name.like("%" + query + "%")).orderAsc(GrapeDao.Properties.Name).list()) {
            // Each search hit gets 0 for both numeric fields and the INFERRED type.
            found.add(new ListItemModel(grape.getId(), grape.getName(), 0f, 0, TypeOf.INFERRED));
        }
        return found;
    }

    @Override
    public int searchHint() {
        return R.string.search_grapes;
    }

    @Override
    public MenuItem.OnMenuItemClickListener doneListener() {
        return new MenuItemClickHandler(this);
    }
}
