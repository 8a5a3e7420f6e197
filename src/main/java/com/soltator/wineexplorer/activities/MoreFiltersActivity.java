package com.soltator.wineexplorer.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;

import app.ui.settings.MultiClickListener;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * More filters for an explore search (extra "search"; a new search without it): natural wines and
 * award winners. "Find wines" saves the filters and starts the search; "filter_context" says which
 * screen asked.
 */
public class MoreFiltersActivity extends BaseActivity {
    public WineExplorerSearch filters;
    public String filterContext;
    public CheckBox naturalBox;
    public CheckBox awardBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        filters = (WineExplorerSearch) getIntent().getSerializableExtra("search");
        if (filters == null) {
            filters = new WineExplorerSearch();
        }
        filterContext = getIntent().getStringExtra("filter_context");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        naturalBox = new CheckBox(this);
        naturalBox.setText(R.string.filter_natural_wines);
        naturalBox.setChecked(Boolean.TRUE.equals(filters.getNatural()));
        awardBox = new CheckBox(this);
        awardBox.setText(R.string.filter_award_winners);
        awardBox.setChecked(Boolean.TRUE.equals(filters.getWsa()));
        Button findWines = new Button(this);
        findWines.setText(R.string.find_wines);
        findWines.setOnClickListener(new MultiClickListener(this));
        layout.addView(naturalBox);
        layout.addView(awardBox);
        layout.addView(findWines);
        setContentView(layout);
    }

    /** Unchecked means no filter (null), not "only wines without it". */
    public void applySelections() {
        filters.setNatural(naturalBox.isChecked() ? Boolean.TRUE : null);
        filters.setWsa(awardBox.isChecked() ? Boolean.TRUE : null);
    }

    public void saveFilters() {
        DaoSession.getSession().getWineExplorerSearchDao().insertOrReplace(filters);
    }
}
