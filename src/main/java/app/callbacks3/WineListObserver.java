/*
 * Reacts to LiveData changes for a wine list screen and turns them into SQL fragments stored on
 * the list fragment's state. Type 0 receives a SortType, stores it with a matching ORDER BY body
 * in sortClause and updates the action bar title; every other type receives the list of active
 * filters and rebuilds filterClause from the exact filters held by the activity's view model. The
 * fragment is reached through activity.wineListFragment, which must be set before the observer
 * fires. The clause text refers to the table aliases W, UV, D, P, C, GTW, GTC, FTW and R, so the
 * list query must define them.
 */
package app.callbacks3;

import android.database.DatabaseUtils;

import androidx.lifecycle.Observer;

import app.collections.ListJoiner;
import org.greenrobot.greendao.Property;
import app.filters.FilterSql;
import app.pairs.ResultPayload;
import app.tasks.SortSqlHelper;
import app.text.Indents;

import com.soltator.activities.BaseWineListActivity;
import com.soltator.database.SearchFilterType;
import com.soltator.database.SortType;
import com.soltator.databasemanager.vivinomodels.CorrectionsDao;
import com.soltator.databasemanager.vivinomodels.DrinkingWindowDao;
import com.soltator.databasemanager.vivinomodels.FoodToWineDao;
import com.soltator.databasemanager.vivinomodels.GrapeToWineDao;
import com.soltator.databasemanager.vivinomodels.PriceDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.UserVintageUnified;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.fragments.BaseWineListFragment;
import com.soltator.search.SearchFilter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import soltator.web.app.R;

/**
 * Observes sort type (type 0) or search filter (other types) changes of a wine list
 * and updates the SQL clauses of its fragment.
 */
public final class WineListObserver implements Observer {

    /**
     * Selects the handler in onChanged: 0 for sort changes, any other value for filter changes.
     */
    public final int type;
    public final BaseWineListActivity activity;

    public WineListObserver(BaseWineListActivity baseWineListActivity, int type) {
        this.type = type;
        this.activity = baseWineListActivity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.type) {
            case 0: {
                BaseWineListActivity baseWineListActivity = this.activity;
                // The cast holds only if type 0 is registered on SortType data.
                SortType sortType = (SortType) object;
                BaseWineListFragment baseWineListFragment = baseWineListActivity.wineListFragment;
                // The sort type is stored even for ordinals that fall back to the filter key
                // below.
                baseWineListFragment.state.sortType = sortType;
                // Fallback clause: ordinals without a case here, such as 0, keep the activity's
                // filter key as the sort clause.
                String string = baseWineListActivity.getFilterKey();
                switch (sortType.ordinal()) {
                    default: {
                        break;
                    }
                    case 7: {
                        Property vintageType = WineDao.Properties.Vintage_type;
                        // Vintage years come first, newest first; yearless rows are then ranked by
                        // the wine's vintage type mapped to -1, -2 and -3, e.g. 2018, 2012, a
                        // yearless type 0 wine and a yearless null-type wine sort in that order.
                        string = " CASE  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W." + vintageType.columnName
                                + " IS NULL)) THEN -3  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W."
                                + vintageType.columnName + " = 1 OR W." + vintageType.columnName
                                + " = 2)) THEN -2  WHEN ((VINTAGE_YEAR_UNI IS NULL OR VINTAGE_YEAR_UNI = '') AND (W."
                                + vintageType.columnName + " = 0)) THEN -1  ELSE VINTAGE_YEAR_UNI END DESC";
                        break;
                    }
                    case 6: {
                        UserVintageUnified.CustomColumns section = UserVintageUnified.CustomColumns.SECTION;
                        // Sections are matched against the localized section titles, escaped with
                        // sqlEscapeString so a quote in a translation still gives a valid literal;
                        // DESC on the mapped values puts too late (-1) first, then drink now,
                        // within window, too early and unknown (-5). Ties are broken by
                        // drinking-window end year, then by the user vintage's creation time, both
                        // ascending.
                        string = " CASE  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(R.string.too_late_section))
                                + " THEN -1  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(R.string.drink_now_section))
                                + " THEN -2  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(R.string.within_drinking_window_section))
                                + " THEN -3  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(R.string.too_early_section))
                                + " THEN -4  WHEN " + section + " = "
                                + DatabaseUtils.sqlEscapeString(baseWineListActivity.getString(R.string.unknown_section))
                                + " THEN -5  ELSE " + section + " END DESC, D."
                                + DrinkingWindowDao.Properties.End_year.columnName + " ASC, UV."
                                + UserVintageDao.Properties.Created_at.columnName + " ASC";
                        break;
                    }
                    case 5: {
                        UserVintageUnified.CustomColumns section = UserVintageUnified.CustomColumns.SECTION;
                        // Built from SortSqlHelper terms over section, winery name, wine name and
                        // vintage year, then the same four columns again with the last flag
                        // changed, ending with lastOrderTerm.
                        string = " " + SortSqlHelper.orderTerm(section.name(), true, false)
                                + SortSqlHelper.orderTerm("WINERY_NAME_UNI", true, false)
                                + SortSqlHelper.orderTerm("WINE_NAME_UNI", true, false)
                                + SortSqlHelper.orderTerm("VINTAGE_YEAR_UNI", false, false)
                                + SortSqlHelper.orderTerm(section.name(), true, true)
                                + SortSqlHelper.orderTerm("WINERY_NAME_UNI", true, true)
                                + SortSqlHelper.orderTerm("WINE_NAME_UNI", true, true)
                                + SortSqlHelper.lastOrderTerm("VINTAGE_YEAR_UNI", false, true, true);
                        break;
                    }
                    case 4: {
                        // Highest review rating first; the next case does the same for the average
                        // vintage rating.
                        string = UserVintageUnified.CustomColumns.REVIEW_RATING + " DESC";
                        break;
                    }
                    case 3: {
                        string = UserVintageUnified.CustomColumns.VINTAGE_STATISTICS_AVG_RATING + " DESC";
                        break;
                    }
                    case 2: {
                        // Most expensive first.
                        string = " " + UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI + " DESC";
                        break;
                    }
                    case 1: {
                        UserVintageUnified.CustomColumns price = UserVintageUnified.CustomColumns.PRICE_AMOUNT_UNI;
                        // Cheapest first with missing prices last: the IS NULL term is 0 for
                        // priced rows and 1 for unpriced ones, so prices 12, null, 8 sort as 8,
                        // 12, null.
                        string = " " + price + " IS NULL, " + price + " ASC";
                        break;
                    }
                }
                // Stored for every sort type, including the filter-key fallback.
                baseWineListFragment.state.sortClause = string;
                // A titleResId of 0 means there is no title resource, so the title is cleared
                // rather than looked up.
                if (sortType.titleResId != 0) {
                    baseWineListActivity.setActionBarTitle(baseWineListActivity.getResources().getString(sortType.titleResId));
                } else {
                    baseWineListActivity.setActionBarTitle("");
                }
                return;
            }
            default: {
                BaseWineListActivity baseWineListActivity = this.activity;
                // The list is only tested for emptiness and handed to the adapter; the SQL is
                // built from viewModel.filters instead.
                List list = (List) object;
                int defaultIndex = BaseWineListActivity.DEFAULT_INDEX;
                // An empty list (Reset, or the last chip cleared) clears the filter clause and
                // leaves the adapter items and the container visibility unchanged.
                if (!list.isEmpty()) {
                    baseWineListActivity.filterAdapter.setFilters(list);
                    BaseWineListFragment baseWineListFragment = baseWineListActivity.wineListFragment;
                    // Read from the view model rather than the list argument, so the clause
                    // reflects what that LiveData holds now; a null value yields an empty clause.
                    List<SearchFilter> filters = (List<SearchFilter>) baseWineListActivity.viewModel.filters.getValue();
                    Iterable<ResultPayload> iterable;
                    if (filters == null) {
                        iterable = null;
                    } else {
                        // Group the texts of the exact filters by their filter type
                        ArrayList<SearchFilter> exactFilters = new ArrayList<>();
                        for (SearchFilter filter : filters) {
                            // Non-exact filters reach the adapter but never the SQL clause.
                            if (filter.exact) {
                                exactFilters.add(filter);
                            }
                        }
                        // LinkedHashMap keeps categories in the order their first exact filter
                        // appears, which fixes the order of the AND-ed conditions; e.g. exact
                        // filters style 3, grape 7, style 5 group as style [3, 5] then grape [7].
                        LinkedHashMap<SearchFilterType, List<Object>> grouped = new LinkedHashMap<>();
                        for (SearchFilter filter : exactFilters) {
                            SearchFilterType filterType = filter.category;
                            List<Object> texts = grouped.get(filterType);
                            if (texts == null) {
                                texts = new ArrayList<>();
                                grouped.put(filterType, texts);
                            }
                            texts.add(filter.text);
                        }
                        // Each category becomes one ResultPayload keyed by its type, holding its
                        // list of texts.
                        ArrayList<ResultPayload> payloads = new ArrayList<>(grouped.size());
                        for (Map.Entry<SearchFilterType, List<Object>> entry : grouped.entrySet()) {
                            payloads.add(new ResultPayload(entry.getKey(), entry.getValue()));
                        }
                        iterable = payloads;
                    }
                    Iterable<ResultPayload> groupedFilters = iterable == null ? new ArrayList<>() : iterable;
                    StringBuilder filterSql = new StringBuilder();
                    for (ResultPayload payload : groupedFilters) {
                        SearchFilterType filterType = (SearchFilterType) payload.key;
                        List values = (List) payload.value;
                        // Only a group that adds a condition below is preceded by the separator.
                        if (filterSql.length() > 0 && filterType != null && FilterSql.SwitchMap.FILTER_TYPE[filterType.ordinal()] != 0) {
                            filterSql.append(" AND ");
                        }
                        // A null type maps to -1 and reaches the default, adding nothing; the
                        // switch map turns the enum ordinal into the case numbers used here.
                        switch (filterType == null ? -1 : FilterSql.SwitchMap.FILTER_TYPE[filterType.ordinal()]) {
                            case 1: {
                                // Styles: one IN list of the grouped ids against the wine's style
                                // column.
                                filterSql.append("W." + WineDao.Properties.Style_id.columnName + " IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63) + ")");
                                continue;
                            }
                            case 2: {
                                // Grapes: a wine matches on its grape-to-wine rows when no GTC row
                                // joined, otherwise on GTC's grape id; the same id list appears in
                                // both branches.
                                filterSql.append(Indents.trim("\n                        ((GTC._id IS NULL AND GTW."
                                        + GrapeToWineDao.Properties.GrapeId.columnName + "\n                        IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63)
                                        + ")) OR (GTC.GRAPE_ID IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63)
                                        + ")))\n                    "));
                                continue;
                            }
                            case 3: {
                                // Locations: a row matches if either its scan location or its
                                // price's location is in the list.
                                filterSql.append(Indents.trim("\n                        (UV."
                                        + UserVintageDao.Properties.Scan_location_id.columnName
                                        + " \n                        IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63) + ") OR P."
                                        + PriceDao.Properties.LocationId.columnName + " \n                        IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63)
                                        + "))\n                    "));
                                continue;
                            }
                            case 4: {
                                // Food pairings: matched through the food-to-wine join.
                                filterSql.append("FTW." + FoodToWineDao.Properties.FoodId.columnName + " IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63) + ")");
                                continue;
                            }
                            case 5: {
                                // Wine types: a correction's type, when present, takes precedence,
                                // so a corrected row is matched only by its corrected type.
                                Property wineTypeId = CorrectionsDao.Properties.Wine_type_id;
                                filterSql.append(Indents.trim("\n                        (C." + wineTypeId.columnName + " IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63)
                                        + ") \n                        OR (C." + wineTypeId.columnName
                                        + " IS NULL AND \n                        W."
                                        + WineDao.Properties.Type_id.columnName + " IN ("
                                        + ListJoiner.join(values, null, null, null, 0, null, null, 63)
                                        + ")))\n                    "));
                                continue;
                            }
                            case 6: {
                                // Country codes are joined with quote-bearing separator and ends,
                                // so the IN list holds quoted text rather than bare numbers as in
                                // the other cases.
                                filterSql.append(Indents.trim("\n                        "
                                        + UserVintageUnified.CustomColumns.COUNTRY_CODE
                                        + "\n                         IN ("
                                        + ListJoiner.join(values, "','", "'", "'", 0, null, null, 56)
                                        + ")\n                    "));
                                continue;
                            }
                            case 7: {
                                // Matches rows whose R.ID is among the grouped values.
                                filterSql.append("R.ID IN (" + ListJoiner.join(values, null, null, null, 0, null, null, 63)
                                        + ")");
                                continue;
                            }
                            // Types mapped to any other case add no condition.
                            default:
                                continue;
                        }
                    }
                    // Written even when empty, e.g. when every active filter is non-exact.
                    baseWineListFragment.state.filterClause = filterSql.toString();
                    // List visibility is refreshed only after the new clause is stored.
                    baseWineListActivity.updateListVisibility();
                    // The sort and filter container is shown or hidden according to
                    // sortAndFilterVisible.
                    if (baseWineListActivity.sortAndFilterVisible) {
                        baseWineListActivity.sortAndFilterContainer.setVisibility(0);
                    } else {
                        baseWineListActivity.sortAndFilterContainer.setVisibility(8);
                    }
                } else {
                    baseWineListActivity.wineListFragment.state.filterClause = "";
                }
                return;
            }
        }
    }
}
