/*
 * Handles a click on one summary tab. The click clears the owning adapter's autoSelectTab flag,
 * logs a screen-action event naming the tab, and then asks the adapter to select that tab's
 * content for the holder passed in. The flag is already false when the select call runs.
 */
package app.wine.detail;

import android.view.View;

import analytics.Analytics;

public final class SummaryTabClickListener implements View.OnClickListener {

    public final SummaryTabsAdapter.SummaryTabsViewHolder tab;
    /**
     * 0 selects offers, 1 selects critics, and any other value selects facts.
     */
    public final int tabIndex;
    public final SummaryTabsAdapter owner;

    public SummaryTabClickListener(
            final SummaryTabsAdapter summaryTabsAdapter,
            final SummaryTabsAdapter.SummaryTabsViewHolder tab,
            final int tabIndex
    ) {
        this.tabIndex = tabIndex;
        this.owner = summaryTabsAdapter;
        this.tab = tab;
    }

    @Override
    public final void onClick(View view) {
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.WINE_SCREEN_ACTION;
        switch (this.tabIndex) {
            case 0:
                SummaryTabsAdapter owner = this.owner;
                SummaryTabsAdapter.SummaryTabsViewHolder tab = this.tab;
                owner.autoSelectTab = false;
                // Index 0 is logged as Highlights while it calls selectOffers.
                Analytics.getInstance().trackEvent(event, "Type", "Summary tab: Highlights");
                owner.selectOffers(tab);
                break;
            case 1:
                SummaryTabsAdapter criticsOwner = this.owner;
                SummaryTabsAdapter.SummaryTabsViewHolder criticsTab = this.tab;
                criticsOwner.autoSelectTab = false;
                Analytics.getInstance().trackEvent(event, "Type", "Summary tab: Critics");
                criticsOwner.selectCritics(criticsTab);
                break;
            // Any index other than 0 or 1, negatives included, ends up here.
            default:
                SummaryTabsAdapter factsOwner = this.owner;
                SummaryTabsAdapter.SummaryTabsViewHolder factsTab = this.tab;
                factsOwner.autoSelectTab = false;
                Analytics.getInstance().trackEvent(event, "Type", "Summary tab: Facts");
                factsOwner.selectFacts(factsTab);
        }

    }
}
