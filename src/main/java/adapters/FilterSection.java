/*
 * One filter group in the WineStyleCollector list: a title row followed by one row per option,
 * labelled "name (count)". Tapping a row sets this section's selectedIndex and stores the
 * adapter's filterType and filter value; tapping the selected row again clears the value. The
 * section adds no rows while the adapter's filterTypeSection contains its filterType.
 */
package adapters;

import java.util.ArrayList;
import java.util.List;

import app.scan.ui.WineTypeNames;
import models.WineFilterEntry;

/**
 * The options of one filter kind, each with the number of wines it matches. A tap selects the
 * option as the screen's only filter; a tap on the selected option clears the filter.
 */
public class FilterSection extends WineStyleCollector.Section {
    public final WineStyleCollector.FilterSectionType sectionType;
    public final WineStyleCollector.FilterType filterType;
    public final int titleRes;
    /**
     * The option rows are built from this list in order, so selectedIndex indexes it.
     */
    public ArrayList<WineFilterEntry> options = new ArrayList<>();
    /**
     * Updated only through setOptions; assigning options directly leaves it unchanged.
     */
    public boolean hasOptions;
    /**
     * -1 means no option of this section is selected.
     */
    public int selectedIndex = -1;

    public FilterSection(WineStyleCollector adapter, WineStyleCollector.FilterSectionType sectionType,
                         WineStyleCollector.FilterType filterType, int titleRes) {
        super(adapter);
        this.sectionType = sectionType;
        this.filterType = filterType;
        this.titleRes = titleRes;
    }

    public void setOptions(ArrayList<WineFilterEntry> options) {
        this.options = options;
        this.hasOptions = !options.isEmpty();
    }

    /** The option's name and count, and the value stored for it as the filter. */
    public String[] describe(WineFilterEntry option) {
        // Returns [name, count, stored value]. Most kinds store a numeric id as text, while
        // countries store the country code.
        switch (filterType) {
            case PLACES_FILTER:
                return new String[]{option.placeName, String.valueOf(option.placeCount), String.valueOf(option.placeId)};
            case COUNTRIES_FILTER:
                return new String[]{option.countryName, String.valueOf(option.countryCount), option.countryCode};
            case GRAPE_FILTER:
                return new String[]{option.grapeName, String.valueOf(option.grapeCount), String.valueOf(option.grapeId)};
            case FOOD_FILTER:
                return new String[]{option.foodName, String.valueOf(option.foodCount), String.valueOf(option.foodId)};
            case WINE_TYPE_FILTER:
                // The wine type's name is computed from the adapter's activity instead of being
                // read from the option.
                return new String[]{WineTypeNames.displayName(option.wineType, adapter.activity),
                        String.valueOf(option.wineTypeCount), String.valueOf(option.wineTypeId)};
            default:
                // Any kind not listed above is treated as a style.
                return new String[]{option.styleName, String.valueOf(option.styleCount), String.valueOf(option.styleId)};
        }
    }

    @Override
    public void addRows(List<WineStyleCollector.Row> rows) {
        // When the adapter's filterTypeSection already has this filter kind, the whole section,
        // title included, is left out.
        if (adapter.filterTypeSection.filterTypes.contains(filterType)) {
            return;
        }
        rows.add(titleRow(sectionType, titleRes));
        for (int i = 0; i < options.size(); i++) {
            final int index = i;
            // The description and index are captured as finals, so each row's Runnable keeps its
            // own option's values.
            final String[] description = describe(options.get(i));
            // A style named "Merlot" with a count of 12 is shown as "Merlot (12)".
            rows.add(new WineStyleCollector.Row(description[0] + " (" + description[1] + ")", 0, i == selectedIndex, false, new Runnable() {
                @Override
                public void run() {
                    // Captured before clearFilterSelection, so the test uses the selection from
                    // before the clear.
                    boolean selected = index == selectedIndex;
                    adapter.clearFilterSelection();
                    if (selected) {
                        // Tapping the selected option again removes the filter value.
                        adapter.filterItemName = null;
                    } else {
                        selectedIndex = index;
                        // The adapter keeps the filter kind as its ordinal and the value as text
                        // from describe.
                        adapter.filterType = filterType.ordinal();
                        adapter.filterItemName = description[2];
                    }
                    // Rebuilds the rows, so the new selection and label state are shown.
                    refresh();
                }
            }));
        }
    }
}
