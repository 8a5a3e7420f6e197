/*
 * Fills the taste browser with wine styles. listRated returns the styles the user has rated.
 * search matches style names in the local database. The search hint and the Done handler complete
 * the screen.
 */
package com.soltator.marketsection.activities;

import android.view.MenuItem;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.MenuItemClickHandler;
import app.taltavo.UserTasteQueries;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import models.ListItemModel;
import pj.DaoSession;

/**
 * Browses wine styles for the taste profile.
 */
public class StyleBrowserActivity extends TasteBrowserBaseActivity {
    @Override
    public List<ListItemModel> listRated(long userId) {
        return UserTasteQueries.listUserWineStyles(userId);
    }

    @Override
    public List<ListItemModel> search(String query) {
        List<ListItemModel> found = new ArrayList<>();
        // LIKE with % on both sides matches the query anywhere in the name, and results come back
        // sorted by name; a % or _ typed by the user also acts as a wildcard.
        for (WineStyle style : DaoSession.getWineStyleDao().queryBuilder()
                .where(WineStyleDao.Properties.Name.like("%" + query + "%")).orderAsc(WineStyleDao.Properties.Name).list()) {
            // Each search row starts with an average of 0, a count of 0 and INFERRED. The base
            // class's withRatings swaps in the user's rated row when the ids match.
            found.add(new ListItemModel(style.getId(), style.getName(), 0f, 0, TypeOf.INFERRED));
        }
        return found;
    }

    @Override
    public int searchHint() {
        return R.string.search_styles;
    }

    @Override
    public MenuItem.OnMenuItemClickListener doneListener() {
        return new MenuItemClickHandler(this);
    }
}
