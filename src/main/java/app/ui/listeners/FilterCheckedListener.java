/*
 * Reacts to a checked-state toggle on one of two filter switches, chosen by kind. Kind 0 writes
 * the wsa flag into the shared WineExplorerSearch, clears any chosen wsa year and shows or hides
 * the year list. Any other kind writes the natural flag instead. Both paths then post a
 * FilterChanged event for the SPECIAL tab on the default EventBus, carrying the changed search,
 * and analytics records only a switch that was turned on.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import filters.FilterTabItem;
import app.support.ExplorerEvents;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.FilterTypeFragment;

import org.greenrobot.eventbus.EventBus;

public final class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged: 0 is the wsa switch, and every other value is the
     * natural switch.
     */
    public final int kind;
    public final FilterSpecialFragment fragment;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.EXPLORER_SEARCH_RESULTS_BUTTON_FILTER;
        FilterTabItem filterTabItem = FilterTabItem.SPECIAL;
        switch (this.kind) {
            case 0:
                FilterSpecialFragment filterSpecialFragment = this.fragment;
                int i = FilterSpecialFragment.defaultIndex;
                WineExplorerSearch search = filterSpecialFragment.searchProvider.getSearch();
                search.setWsa(z);
                // Toggling wsa either way drops the year filter, so a year picked earlier does not
                // survive the switch being turned off and on again.
                search.setWsa_year(null);
                // The adapter is reset to no selection and reattached so the list redraws with
                // nothing highlighted; 0 and 8 are VISIBLE and GONE, so the list shows only while
                // wsa is on.
                filterSpecialFragment.wsaYearAdapter.setSelectedYear(null);
                ((RecyclerView) filterSpecialFragment.binding.yearList).setAdapter(filterSpecialFragment.wsaYearAdapter);
                ((RecyclerView) filterSpecialFragment.binding.yearList).setVisibility(z ? 0 : 8);
                // The event is posted after the search has been changed, so subscribers get a
                // search that already holds the new flag.
                EventBus.getDefault().post(new ExplorerEvents.FilterChanged(filterTabItem, search));
                // Turning the switch off still posts the filter change, but it records no
                // analytics event.
                if (z) {
                    Analytics.getInstance().track(analyticsEvent, "Filter", "WSA");
                    return;
                }
                return;
            default:
                FilterTypeFragment filterTypeFragment = this.fragment;
                int i2 = FilterSpecialFragment.defaultIndex;
                WineExplorerSearch search2 = filterTypeFragment.searchProvider.getSearch();
                search2.setNatural(z);
                EventBus.getDefault().post(new ExplorerEvents.FilterChanged(filterTabItem, search2));
                if (z) {
                    Analytics.getInstance().track(analyticsEvent, "Filter", "Natural");
                    return;
                }
                return;
        }
    }

    public FilterCheckedListener(FilterSpecialFragment filterSpecialFragment, int i) {
        this.kind = i;
        this.fragment = filterSpecialFragment;
    }
}
