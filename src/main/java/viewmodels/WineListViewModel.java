/*
 * Holds one local wine list's sort and filter state for its screen, with the selection map from
 * the sort and filter screen as its source. setSelection turns each filter value into an exact
 * chip in filters and, when the map holds a sort entry, refreshes sortType. getSortType prefers
 * that entry over the sort stored in preferences under the list name. The constructor restores a
 * saved selection from the bundle before it publishes the sort, so a restored sort wins.
 * buildSuggestions offers the suggestions minus the chips already shown.
 */
package viewmodels;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.database.SearchFilterType;
import com.soltator.database.SortType;
import com.soltator.database.WineListType;
import com.soltator.search.SearchFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import search.SearchFilterCategory;

/**
 * State of a local wine list: the sort and filter selection, the filter chips and the loaded items.
 */
public class WineListViewModel extends ViewModel {

    public final Resources resources;
    public final String listName;
    public final WineListType wineListType;

    public HashMap<SearchFilterCategory, List<String>> selection = new HashMap<>();
    public boolean blended = true;
    public boolean showBlended = true;

    public final MutableLiveData<List<SearchFilter>> filters = new MutableLiveData<>(new ArrayList<>());
    public final MutableLiveData<List<Long>> items = new MutableLiveData<>();
    public final MutableLiveData<SortType> sortType = new MutableLiveData<>();

    public List<SearchFilter> filterSuggestions = new ArrayList<>();
    public final MutableLiveData<List<SearchFilter>> filterSuggestionsLiveData = new MutableLiveData<>();

    public WineListViewModel(Resources resources, Bundle bundle, String listName, WineListType wineListType) {
        this.resources = resources;
        this.listName = listName;
        this.wineListType = wineListType;
        // The saved value is used only when it is a HashMap; a missing bundle or any other value
        // leaves the selection empty.
        Serializable initial = bundle == null ? null : bundle.getSerializable("selection");
        if (initial instanceof HashMap) {
            setSelection((HashMap) initial);
        }
        // Runs after the restore so getSortType reads the restored selection. It also covers the
        // case where no sort was restored and setSelection did not set one.
        sortType.setValue(getSortType());
    }

    public List<SearchFilter> getFilters() {
        List<SearchFilter> value = filters.getValue();
        // filters starts with an empty list, but if it was later set to null, callers still get an
        // empty list.
        return value == null ? new ArrayList<>() : value;
    }

    /**
     * Takes the selection of the sort and filter screen: every selected value of a filter section
     * becomes an exact filter chip.
     */
    public void setSelection(HashMap<SearchFilterCategory, List<String>> newSelection) {
        // A null selection becomes an empty map, which gives no chips and leaves the sort to the
        // stored preference.
        selection = newSelection == null ? new HashMap<>() : newSelection;
        List<SearchFilter> result = new ArrayList<>();
        for (Map.Entry<SearchFilterCategory, List<String>> entry : selection.entrySet()) {
            SearchFilterType type = toFilterType(entry.getKey());
            // Categories with no filter type, such as SORT, and entries whose value list is null
            // add no chips. For {COUNTRY: [a, b], SORT: [2]} the result is two COUNTRY chips.
            if (type == null || entry.getValue() == null) {
                continue;
            }
            for (String value : entry.getValue()) {
                result.add(new SearchFilter(type, value, true));
            }
        }
        filters.setValue(result);
        // Only a selection that names a sort updates sortType, so choosing filters alone keeps the
        // current sort.
        if (selection.containsKey(SearchFilterCategory.SORT)) {
            sortType.setValue(getSortType());
        }
    }

    /**
     * The sort chosen in the selection, else the one stored for this list.
     */
    public SortType getSortType() {
        List<String> sort = selection.get(SearchFilterCategory.SORT);
        int ordinal;
        if (sort != null && !sort.isEmpty()) {
            // The first sort value must be the decimal ordinal of a SortType: ["2"] gives
            // SortType.values()[2]. Other text throws NumberFormatException, and a number outside
            // the enum throws ArrayIndexOutOfBoundsException.
            ordinal = Integer.parseInt(sort.get(0));
        } else {
            // The sort is stored per list, under the prefix plus listName; 0, the first SortType,
            // is used when nothing is stored.
            ordinal = CoreApplication.instance.getPreferences().getInt("wine_list_sort_type" + listName, 0);
        }
        return SortType.values()[ordinal];
    }

    /**
     * The suggestions that are not already among the filters.
     */
    public List<SearchFilter> buildSuggestions() {
        List<SearchFilter> result = new ArrayList<>(filterSuggestions);
        // removeAll matches by SearchFilter.equals and drops every copy of a matching suggestion;
        // working on a copy leaves filterSuggestions unchanged.
        result.removeAll(getFilters());
        return result;
    }

    /**
     * Maps a filter section to its chip type and returns null for any other category, which
     * setSelection then skips.
     */
    public static SearchFilterType toFilterType(SearchFilterCategory category) {
        switch (category) {
            case WINE_TYPE:
                return SearchFilterType.CATEGORYTYPE_WINES_TYPE;
            case COUNTRY:
                return SearchFilterType.CATEGORYTYPE_COUNTRY;
            case GRAPE:
                return SearchFilterType.CATEGORYTYPE_GRAPE;
            case STYLE:
                return SearchFilterType.CATEGORYTYPE_WINE_STYLE;
            case FOOD:
                return SearchFilterType.CATEGORYTYPE_FOOD;
            case PLACE:
                return SearchFilterType.CATEGORYTYPE_PLACE;
            default:
                return null;
        }
    }
}
