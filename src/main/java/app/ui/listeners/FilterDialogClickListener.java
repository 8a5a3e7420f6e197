/*
 * Confirms a filter choice from a dialog. On click it passes the position and option stored at
 * construction, together with the fragment's current filter, to FilterTypeHolder.applyFilter. It
 * then records the continue action with the filter name and the option label.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import analytics.Analytics;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.fragments.FilterTypeFragment;

public final class FilterDialogClickListener implements DialogInterface.OnClickListener {
    public final FilterTypeFragment.FilterTypeHolder filterCallback;
    public final int position;
    public final FilterSelectActivity.FilterOption selected;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        FilterTypeFragment.FilterTypeHolder filterTypeHolder = this.filterCallback;
        int i2 = this.position;
        FilterSelectActivity.FilterOption filterOption = this.selected;
        // The dialog's own button index is ignored; the position and option captured at
        // construction decide what is applied, and the current filter is read again at click time.
        filterTypeHolder.applyFilter(i2, filterOption, filterTypeHolder.fragment.currentFilter);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_ZERO_MODAL, "Event type", "Continue", "Filter", filterTypeHolder.fragment.currentFilter.name, "Value", filterOption.label);
    }

    public FilterDialogClickListener(FilterTypeFragment.FilterTypeHolder filterTypeHolder, int i, FilterSelectActivity.FilterOption filterOption) {
        this.filterCallback = filterTypeHolder;
        this.position = i;
        this.selected = filterOption;
    }
}
