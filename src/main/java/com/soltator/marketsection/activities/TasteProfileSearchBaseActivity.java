/*
 * Builds a list of checkbox rows from a name-prefix query against the local database, running it
 * once with an empty query at start and again after every edit of the search field. onCreate sets
 * searchType, defaulting to style, before the first search, because findByName switches on it.
 * findByName picks the DAO for the kind, search turns its ordered map into rows, and createRow is
 * the hook subclasses override to change what a row is and does. searchFilters is the state the
 * rows share: each row reads it for its tick and changes it when toggled, so ticks survive the
 * list being rebuilt.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import app.callbacks3.MenuItemClickHandler;
import pj.DaoSession;

/**
 * Searches the styles, grapes or regions on this device by name (extra "taste profile search type":
 * style, grape or region) and keeps the ticked ones as the search's filters; Done closes.
 */
public class TasteProfileSearchBaseActivity extends BaseActivity {
    /**
     * Caps each query at 50 rows, so a short or empty query lists only the first 50 matches the
     * database returns.
     */
    public static final int RESULT_LIMIT = 50;

    public String searchType;
    public long searchTypeId;
    public String searchProfile;
    /**
     * Ids of the ticked objects, kept across searches, so a row rebuilt for the same id comes back
     * ticked.
     */
    public ArrayList<Long> searchFilters = new ArrayList<>();
    public HashMap<String, String> searchOptions = new HashMap<>();
    public LinearLayout resultList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search);
        searchType = getIntent().getStringExtra("taste profile search type");
        // A missing extra falls back to style; findByName's default branch also treats any other
        // value as style.
        if (searchType == null) {
            searchType = "style";
        }
        searchTypeId = getIntent().getLongExtra("taste profile search type id", 0L);
        searchProfile = searchType;
        resultList = findViewById(R.id.result_list);
        EditText query = findViewById(R.id.search_input);
        // Every edit re-runs the whole search with the field's full text, not only the changed
        // part.
        query.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                search(text.toString());
            }
        });
        // Fills the list before any typing: the trimmed empty query leaves only the % wildcard,
        // which matches every name up to RESULT_LIMIT.
        search("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.done).setShowAsActionFlags(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
                .setOnMenuItemClickListener(new MenuItemClickHandler(this));
        return true;
    }

    /** Names starting with the query, by id, of the searched kind. */
    public Map<Long, String> findByName(String query) {
        // Trimming drops surrounding spaces and the appended % makes LIKE a prefix match: " pin "
        // becomes "pin%", matching names that start with pin.
        String pattern = query.trim() + "%";
        // LinkedHashMap keeps the order the query returned its rows in, so the list shows them in
        // that order.
        Map<Long, String> found = new LinkedHashMap<>();
        // A switch on a String needs it non-null; onCreate guarantees that before the first call.
        switch (searchType) {
            case "grape":
                for (Grape grape : DaoSession.getGrapeDao().queryBuilder().where(GrapeDao.Properties.Name.like(pattern)).limit(RESULT_LIMIT).list()) {
                    found.put(grape.getId(), grape.getName());
                }
                break;
            case "region":
                for (Region region : DaoSession.getRegionDao().queryBuilder().where(RegionDao.Properties.Name.like(pattern)).limit(RESULT_LIMIT).list()) {
                    found.put(region.getId(), region.getName());
                }
                break;
            default:
                for (WineStyle style : DaoSession.getWineStyleDao().queryBuilder().where(WineStyleDao.Properties.Name.like(pattern)).limit(RESULT_LIMIT).list()) {
                    found.put(style.getId(), style.getName());
                }
                break;
        }
        return found;
    }

    public void search(String query) {
        // Clears the old rows first, so each search shows only its own results.
        resultList.removeAllViews();
        for (Map.Entry<Long, String> entry : findByName(query).entrySet()) {
            resultList.addView(createRow(entry.getKey(), entry.getValue()));
        }
    }

    /** A row that ticks the object into the search's filters. */
    public View createRow(long objectId, String name) {
        CheckBox row = new CheckBox(this);
        row.setText(name);
        // Set before the listener is attached, so restoring the tick does not add the id to
        // searchFilters a second time.
        row.setChecked(searchFilters.contains(objectId));
        row.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                searchFilters.add(objectId);
            } else {
                // objectId is a long, so remove(Object) is chosen through boxing and the id itself
                // is removed, not an index.
                searchFilters.remove(objectId);
            }
        });
        return row;
    }
}
