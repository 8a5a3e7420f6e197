/*
 * Shows the drinking-window dialog for a year range and records an analytics event. Each click
 * replaces any dialog already shown under the same tag within one fragment transaction, so only
 * one copy stays on screen, and puts that transaction on the back stack.
 */
package app.wine.detail;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.dialogfragments.DrinkingWindowDialogFragment;

import analytics.Analytics;

public final class DrinkingWindowClickListener implements View.OnClickListener {

    public final int yearFrom;
    public final int yearTo;

    public final LogEntryAdapter owner;

    public DrinkingWindowClickListener(LogEntryAdapter logEntryAdapter, final int yearFrom, final int yearTo) {
        this.owner = logEntryAdapter;
        this.yearFrom = yearFrom;
        this.yearTo = yearTo;
    }

    @Override
    public final void onClick(View view) {
        LogEntryAdapter logEntryAdapter = this.owner;
        final int yearFrom = this.yearFrom;
        final int yearTo = this.yearTo;
        FragmentManager supportFragmentManager = logEntryAdapter.activity.getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // Looked up by the same tag that show uses below, so an old instance is removed in the
        // same transaction that adds the new one.
        Fragment fragment = logEntryAdapter.activity.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment");
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Pressing back reverses the transaction, which takes the dialog away.
        transaction.addToBackStack(null);
        DrinkingWindowDialogFragment.newInstance(yearFrom, yearTo).show(transaction, "DrinkingWindowDialogFragment");
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_BUTTON_ADD_DRINKING_WINDOW);
    }
}
