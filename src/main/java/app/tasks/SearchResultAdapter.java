/*
 * Shows a list of SearchFilter chips, each labelled with a readable name and checked when the
 * filter's exact flag is set. getSearchFilterName looks the filter's text up in the local database
 * for its category and falls back to the raw text. filterStore is built from the listener, so
 * saving a filter reports it through onSearchFilterChanged. Each chip's click goes to an
 * ActionClickListener2 given this adapter, the filter and the holder.
 */
package app.tasks;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ActionClickListener2;

import app.scan.ui.WineTypeNames;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.search.SearchFilter;

import java.util.List;

import pj.DaoSession;
import soltator.web.app.R;

/**
 * Filter chips above a wine list. Tapping a chip toggles its exact flag and hands it to the store.
 */
public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultHolder> {

    public interface SearchFilterListener {
        void onSearchFilterChanged(SearchFilter filter);

        void onFiltersChanged(List<SearchFilter> filters);
    }

    public interface FilterStore {
        void save(SearchFilter filter);
    }

    public final Context context;
    public List<SearchFilter> filters;
    public final SearchFilterListener listener;
    public final FilterStore filterStore;

    public SearchResultAdapter(Context context, List<SearchFilter> filters, SearchFilterListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
        // save(filter) only calls listener.onSearchFilterChanged(filter); nothing else is stored
        // here.
        this.filterStore = listener::onSearchFilterChanged;
    }

    /**
     * The chip's name: the stored country, grape, food, style, place or region behind the filter's
     * id or code, or the wine type's name; the raw value when nothing is stored.
     */
    public static String getSearchFilterName(SearchFilter filter, Resources resources) {
        // Stays null when parsing fails, no row is found or the category is not handled, which
        // selects the fallback at the end.
        String name = null;
        try {
            switch (filter.category) {
                case CATEGORYTYPE_COUNTRY: {
                    // Countries are keyed by their code text, not a numeric id, so this lookup
                    // parses nothing; limit(1) keeps unique() to at most one row.
                    Country country = DaoSession.getCountryDao().queryBuilder().where(CountryDao.Properties.Code.eq(filter.text)).limit(1).unique();
                    name = country == null ? null : country.getName();
                    break;
                }
                case CATEGORYTYPE_GRAPE: {
                    // Long.valueOf throws NumberFormatException for non-numeric text; it is caught
                    // below, so such a filter shows its text as it is.
                    Grape grape = DaoSession.getGrapeDao().load(Long.valueOf(filter.text));
                    name = grape == null ? null : grape.getName();
                    break;
                }
                case CATEGORYTYPE_FOOD: {
                    Food food = DaoSession.getSession().getFoodDao().load(Long.valueOf(filter.text));
                    name = food == null ? null : food.getName();
                    break;
                }
                case CATEGORYTYPE_WINE_STYLE: {
                    WineStyle style = DaoSession.getWineStyleDao().load(Long.valueOf(filter.text));
                    name = style == null ? null : style.getName();
                    break;
                }
                case CATEGORYTYPE_PLACE: {
                    Place place = DaoSession.getPlaceDao().load(Long.valueOf(filter.text));
                    name = place == null ? null : place.getName();
                    break;
                }
                case CATEGORYTYPE_REGION: {
                    Region region = DaoSession.getRegionDao().load(Long.valueOf(filter.text));
                    name = region == null ? null : region.getName();
                    break;
                }
                case CATEGORYTYPE_WINES_TYPE:
                    // Every type is checked, and name takes the display name of any type whose id
                    // as text equals the filter text; no match leaves name null.
                    for (WineType type : WineType.values()) {
                        if (String.valueOf(type.id).equals(filter.text)) {
                            name = WineTypeNames.displayName(type, CoreApplication.instance);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (NumberFormatException notAnId) {
            name = null;
        }
        // Example: a grape filter with text "abc" fails parsing and shows "abc"; a grape id with
        // no stored row also shows the id text.
        return name != null ? name : filter.text;
    }

    public void setFilters(List<SearchFilter> filters) {
        this.filters = filters;
        // The whole list is redrawn, since no per-item difference is computed.
        notifyDataSetChanged();
    }

    public void bindFilter(SearchResultHolder holder, SearchFilter filter) {
        holder.chip.setText(getSearchFilterName(filter, context.getResources()));
        // The checked state mirrors filter.exact, so a change to that flag shows once the chip is
        // bound again.
        holder.chip.setChecked(filter.exact);
    }

    @Override
    public SearchResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchResultHolder holder, int position) {
        SearchFilter filter = filters.get(position);
        bindFilter(holder, filter);
        // A new listener is made on every bind, tying the click to the filter now at this
        // position.
        holder.itemView.setOnClickListener(new ActionClickListener2(this, filter, holder));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before filters arrive.
        return filters == null ? 0 : filters.size();
    }

    public static class SearchResultHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView chip;

        public SearchResultHolder(View itemView) {
            super(itemView);
            chip = (CheckedTextView) itemView.findViewById(R.id.filter_chip);
        }
    }
}
