package adapters;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.database.WineListType;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import filters.SortSection;
import soltator.web.app.R;

/**
 * The rows of the sort and filter screen: the sort orders, the list's title, one section per
 * filter kind with the options found in the list, and messages for the kinds without any. One sort
 * order and at most one filter option are selected; the choices start from the stored ones.
 */
public class WineStyleCollector extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The sections, in the order they are shown. */
    public enum FilterSectionType {
        SORT, HEADER, WINE_TYPE, COUNTRIES, GRAPE, REGIONAL, FOOD, PLACES, MESSAGES
    }

    /** Filter kinds; the ordinal is the filter type code stored with a selection. */
    public enum FilterType {
        PLACES_FILTER, COUNTRIES_FILTER, GRAPE_FILTER, FOOD_FILTER, WINE_TYPE_FILTER, REGIONAL_FILTER
    }

    /** One row: its text, an icon before it (0 for none), bold for a title; a tap runs the action (none when null). */
    public static class Row {
        public final CharSequence text;
        public final int icon;
        public final boolean checked;
        public final boolean title;
        public final Runnable action;

        public Row(CharSequence text, int icon, boolean checked, boolean title, Runnable action) {
            this.text = text;
            this.icon = icon;
            this.checked = checked;
            this.title = title;
            this.action = action;
        }
    }

    /** A part of the list that builds its own rows. */
    public abstract static class Section {
        public final WineStyleCollector adapter;

        public Section(WineStyleCollector adapter) {
            this.adapter = adapter;
        }

        public abstract void addRows(List<Row> rows);

        /** Rebuilds the rows of every section. */
        public void refresh() {
            adapter.cache.clear();
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }

        /** A title row; a tap collapses the section to its first three rows or shows it fully again. */
        public Row titleRow(final FilterSectionType type, int titleRes) {
            return new Row(adapter.activity.getString(titleRes), 0, false, true, new Runnable() {
                @Override
                public void run() {
                    if (!adapter.expansionState.collapsedSections.remove(type)) {
                        adapter.expansionState.collapsedSections.add(type);
                    }
                    refresh();
                }
            });
        }
    }

    /** Messages for the filter kinds that have no options. */
    public static class MessageSection extends Section {
        public final List<Integer> messages = new ArrayList<>();

        public MessageSection(WineStyleCollector adapter) {
            super(adapter);
        }

        public void addMessage(int message) {
            messages.add(message);
        }

        @Override
        public void addRows(List<Row> rows) {
            for (int message : messages) {
                rows.add(new Row(adapter.activity.getString(message), 0, false, false, null));
            }
        }
    }

    /** The filter kinds whose sections are left out, having no options. */
    public static class FilterTypeSection {
        public final List<FilterType> filterTypes = new ArrayList<>();
    }

    public static class ExpansionState {
        public final Set<FilterSectionType> collapsedSections = EnumSet.noneOf(FilterSectionType.class);
    }

    public final Activity activity;
    public final WineListType wineListType;
    public final String wineTypeName;
    /** Ordinal of the chosen SortType. */
    public int selectedSortType;
    /** The stored filter (type code and value) to select once the options are loaded; null when none. */
    public Integer selectedFilterType;
    public String selectedFilterValue;
    /** The chosen filter: its type code and value, empty when none is chosen. */
    public int filterType;
    public String filterItemName;

    /** Rows shown, built from the sections when empty. */
    public final List<Row> items = new ArrayList<>();
    /** Each section's rows, built again when cleared. */
    public final Map<FilterSectionType, List<Row>> cache = new EnumMap<>(FilterSectionType.class);
    public final Map<FilterSectionType, Section> sections = new EnumMap<>(FilterSectionType.class);
    public final ExpansionState expansionState = new ExpansionState();
    public final FilterTypeSection filterTypeSection = new FilterTypeSection();
    public final HeaderSection headerSection;
    public final FilterSection wineTypeSection;
    public final FilterSection countriesSection;
    public final FilterSection grapeSection;
    public final FilterSection regionalSection;
    public final FilterSection foodSection;
    public final FilterSection placesSection;
    public final MessageSection emptyMessageSection;

    public WineStyleCollector(Activity activity, WineListType wineListType) {
        this.activity = activity;
        this.wineListType = wineListType;
        this.wineTypeName = activity.getString(R.string.wines);
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        selectedSortType = preferences.getInt("all_wines_sorting_type", 0);
        if (preferences.contains("all_wines_last_filter_type")) {
            selectedFilterType = preferences.getInt("all_wines_last_filter_type", 0);
            selectedFilterValue = preferences.getString("all_wines_last_filter_item_name", null);
            filterType = selectedFilterType;
            filterItemName = selectedFilterValue;
        }
        sections.put(FilterSectionType.SORT, new SortSection(this));
        headerSection = new HeaderSection(this);
        sections.put(FilterSectionType.HEADER, headerSection);
        wineTypeSection = new FilterSection(this, FilterSectionType.WINE_TYPE, FilterType.WINE_TYPE_FILTER, R.string.filter_type);
        countriesSection = new FilterSection(this, FilterSectionType.COUNTRIES, FilterType.COUNTRIES_FILTER, R.string.country);
        grapeSection = new FilterSection(this, FilterSectionType.GRAPE, FilterType.GRAPE_FILTER, R.string.filter_grape);
        regionalSection = new FilterSection(this, FilterSectionType.REGIONAL, FilterType.REGIONAL_FILTER, R.string.regional_styles);
        foodSection = new FilterSection(this, FilterSectionType.FOOD, FilterType.FOOD_FILTER, R.string.food);
        placesSection = new FilterSection(this, FilterSectionType.PLACES, FilterType.PLACES_FILTER, R.string.place);
        for (FilterSection section : new FilterSection[]{wineTypeSection, countriesSection, grapeSection, regionalSection, foodSection, placesSection}) {
            sections.put(section.sectionType, section);
        }
        emptyMessageSection = new MessageSection(this);
        sections.put(FilterSectionType.MESSAGES, emptyMessageSection);
    }

    /** The rows shown; a collapsed section keeps its title and first three rows. */
    public List<Row> rows() {
        if (items.isEmpty()) {
            for (Map.Entry<FilterSectionType, Section> entry : sections.entrySet()) {
                List<Row> sectionRows = cache.get(entry.getKey());
                if (sectionRows == null) {
                    sectionRows = new ArrayList<>();
                    entry.getValue().addRows(sectionRows);
                    if (expansionState.collapsedSections.contains(entry.getKey()) && sectionRows.size() > 4) {
                        sectionRows = new ArrayList<>(sectionRows.subList(0, 4));
                    }
                    cache.put(entry.getKey(), sectionRows);
                }
                items.addAll(sectionRows);
            }
        }
        return items;
    }

    /** Clears the selection of every filter section. */
    public void clearFilterSelection() {
        for (Section section : sections.values()) {
            if (section instanceof FilterSection) {
                ((FilterSection) section).selectedIndex = -1;
            }
        }
    }

    @Override
    public int getItemCount() {
        return rows().size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, parent.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setCompoundDrawablePadding(padding);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Row row = rows().get(position);
        TextView textView = (TextView) holder.itemView;
        textView.setText(row.text);
        textView.setTypeface(null, row.title ? Typeface.BOLD : Typeface.NORMAL);
        textView.setCompoundDrawablesWithIntrinsicBounds(row.icon, 0, row.checked ? R.drawable.icon_checkmark : 0, 0);
        textView.setOnClickListener(row.action == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row.action.run();
            }
        });
    }
}
