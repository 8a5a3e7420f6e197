/*
 * Shows a card with up to three tabs (highlights, critics, facts) as chips. Below the chips, a
 * horizontally snapping RecyclerView pages through an inner AdapterHost that holds one section per
 * tab. updateSections copies SummaryData into each section and enables only those with content,
 * and it must run again whenever data is replaced. Binding hides the chip of each empty section,
 * hides the whole chip group when at most one tab remains, and picks a default tab. Tapping a chip
 * scrolls the inner list to that section's first item.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.support.OffersModel;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;
import com.soltator.databasemanager.vivinomodels.WineFacts;

import adapters.AdapterHost;
import inflater.ViewInflater;
import androidx.viewbinding.ViewBindings;
import app.databinding.SummaryTabsBinding;
import app.wine.sections.CriticReviewsSection;
import app.wine.sections.OffersSection;
import app.wine.sections.PageSizeSource;

import java.util.List;

import soltator.web.app.R;

public class SummaryTabsAdapter extends SectionedAdapter {

    /**
     * A PagerSnapHelper is attached once per holder, so horizontal scrolling settles on a single
     * page rather than between pages.
     */
    public static class SummaryTabsViewHolder extends RecyclerView.ViewHolder {
        public final SummaryTabsBinding binding;

        public SummaryTabsViewHolder(SummaryTabsBinding binding) {
            super((CardView) binding.root);

            this.binding = binding;

            RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
            androidx.recyclerview.widget.PagerSnapHelper mSnapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            mSnapHelper.attachToRecyclerView(recyclerView);
        }
    }

    /**
     * The inner adapter shown inside the card, separate from the host given to the superclass. Its
     * section order of offers, critics, facts determines the positions that positionOf returns.
     */
    public AdapterHost adapter = new AdapterHost();
    public final FragmentActivity activity;
    public final OffersSection offersSection;
    public final CriticReviewsSection criticsSection;

    public final PageSizeSource factsSection;

    /**
     * Not final: after assigning new data, call updateSections, or the sections keep the old
     * lists.
     */
    public SummaryData data;

    /**
     * When true, every bind reapplies the default tab and its scroll position, so a tab the user
     * picked is replaced on rebind.
     */
    public boolean autoSelectTab = true;

    public SummaryTabsAdapter(AdapterHost host, FragmentActivity activity,
                              SummaryData data) {
        super(host);

        this.activity = activity;
        this.data = data;

        offersSection = new OffersSection(activity, adapter);
        criticsSection = new CriticReviewsSection(activity, adapter);
        factsSection = new PageSizeSource(activity, adapter);

        adapter.sections.add(offersSection);
        adapter.sections.add(criticsSection);
        adapter.sections.add(factsSection);

        // Runs here so the enabled flags and section contents match the initial data before any
        // bind.
        updateSections();
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SummaryTabsViewHolder holder = (SummaryTabsViewHolder) viewHolder;

        // Counts the chips left visible. Example: offers only gives 1, so the group is hidden;
        // offers and facts give 2, so the group stays visible.
        int visibleTabs = 0;
        if (hasOffers()) {
            ((Chip) holder.binding.highlights).setVisibility(View.VISIBLE);
            visibleTabs++;
        } else {
            ((Chip) holder.binding.highlights).setVisibility(View.GONE);
        }
        if (hasCriticsOrAwards()) {
            ((Chip) holder.binding.critics).setVisibility(View.VISIBLE);
            visibleTabs++;
        } else {
            ((Chip) holder.binding.critics).setVisibility(View.GONE);
        }

        if (hasFacts()) {
            ((Chip) holder.binding.facts).setVisibility(View.VISIBLE);
            visibleTabs++;
        } else {
            ((Chip) holder.binding.facts).setVisibility(View.GONE);
        }

        if (visibleTabs <= 1) {
            ((ChipGroup) holder.binding.chipGroup).setVisibility(View.GONE);
        } else {
            ((ChipGroup) holder.binding.chipGroup).setVisibility(View.VISIBLE);
        }

        if (autoSelectTab) {
            selectDefaultTab(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Binds views by hand. missingId always holds the id currently being looked up, so a
        // failed lookup leaves the first absent view's id for the error message.
        View view = ViewInflater.inflate(parent, R.layout.summary_tabs_binder, parent, false);
        int missingId = R.id.chip_group;
        ChipGroup chipGroup = (ChipGroup) ViewBindings.findChildViewById(view, R.id.chip_group);
        if (chipGroup != null) {
            missingId = R.id.critics;
            Chip critics = (Chip) ViewBindings.findChildViewById(view, R.id.critics);
            if (critics != null) {
                missingId = R.id.facts;
                Chip facts = (Chip) ViewBindings.findChildViewById(view, R.id.facts);
                if (facts != null) {
                    missingId = R.id.header;
                    TextView header = (TextView) ViewBindings.findChildViewById(view, R.id.header);
                    if (header != null) {
                        missingId = R.id.highlights;
                        Chip highlights = (Chip) ViewBindings.findChildViewById(view, R.id.highlights);
                        if (highlights != null) {
                            missingId = R.id.recycler_view;
                            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                            if (recyclerView != null) {
                                SummaryTabsBinding binding = new SummaryTabsBinding((CardView) view, chipGroup, critics, facts,
                                        header, highlights, recyclerView);
                                // Creating the holder attaches the snap helper. The inner list
                                // then gets its layout manager, nested scrolling turned off, the
                                // shared inner adapter and a scroll listener.
                                SummaryTabsViewHolder holder = new SummaryTabsViewHolder(binding);
                                ((RecyclerView) holder.binding.recyclerView).setLayoutManager(new SummaryLayoutManager(this, activity, 0,
                                        false));
                                ((RecyclerView) holder.binding.recyclerView).setNestedScrollingEnabled(false);
                                ((RecyclerView) holder.binding.recyclerView).setAdapter(adapter);
                                ((RecyclerView) holder.binding.recyclerView).addOnScrollListener(new SceneScrollListener(this, parent));

                                // The default tab is also applied at creation, so a new holder
                                // shows a checked chip even when autoSelectTab is false.
                                selectDefaultTab(holder);

                                ((Chip) holder.binding.highlights).setOnClickListener(new SummaryTabClickListener(this, holder, 0));
                                ((Chip) holder.binding.critics).setOnClickListener(new SummaryTabClickListener(this, holder, 1));
                                ((Chip) holder.binding.facts).setOnClickListener(new SummaryTabClickListener(this, holder, 2));

                                return holder;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored id into its
        // resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Priority is critics or awards, then offers, then facts. When no section has content, no chip
     * is checked and the list is not scrolled.
     */
    public final void selectDefaultTab(SummaryTabsViewHolder holder){
        if (hasCriticsOrAwards()) {
            selectCritics(holder);
        } else if (hasOffers()) {
            selectOffers(holder);
        } else if (hasFacts()) {
            selectFacts(holder);
        }
    }
    /**
     * Synchronized so concurrent calls cannot interleave their writes to the sections. A disabled
     * section keeps its last data but is flagged off.
     */
    public final synchronized void updateSections() {
        if (hasOffers()) {
            offersSection.offers = data.offers;
            // Offers reach the holder, and a refresh runs, only once the section has a holder;
            // until then only the section's own field is set.
            if (offersSection.holder != null) {
                offersSection.holder.data = data.offers;
                offersSection.refresh();
            }
            offersSection.enabled = true;
        } else {
            offersSection.enabled = false;
        }

        if (hasCriticsOrAwards()) {
            criticsSection.reviews = data.criticReviews;
            criticsSection.awards = data.awards;
            if (criticsSection.holder != null) {
                // Critic items are rebuilt from the new reviews and awards before the holder
                // refreshes.
                criticsSection.holder.data = criticsSection.buildItems();
                criticsSection.refresh();
            }
            criticsSection.enabled = true;
        } else {
            criticsSection.enabled = false;
        }

        if (hasFacts()) {
            factsSection.vintage = data.vintage;
            factsSection.userVintage = data.userVintage;
            factsSection.providers = data.facts;
            // A new empty WineFacts is used when the vintage or its facts are null, because
            // hasFacts can be true from the facts list alone.
            factsSection.wineFacts = data.vintage != null && data.vintage.getWineFacts() != null ? data.vintage.getWineFacts() : new WineFacts();
            // Facts items are rebuilt on every update, whether or not a holder exists.
            factsSection.buildItems();
            factsSection.enabled = true;
        } else {
            factsSection.enabled = false;
        }
    }

    /**
     * Checks the chip and jumps without animation to the section's first adapter position;
     * selectCritics and selectFacts do the same for their sections.
     */
    public final void selectOffers(SummaryTabsViewHolder holder) {
        ((Chip) holder.binding.highlights).setChecked(true);
        ((RecyclerView) holder.binding.recyclerView).scrollToPosition(
                adapter.positionOf(offersSection, 0)
        );
    }

    public final void selectCritics(SummaryTabsViewHolder holder) {
        ((Chip) holder.binding.critics).setChecked(true);
        ((RecyclerView) holder.binding.recyclerView).scrollToPosition(
                adapter.positionOf(criticsSection, 0)
        );
    }

    public final void selectFacts(SummaryTabsViewHolder holder) {
        ((Chip) holder.binding.facts).setChecked(true);
        ((RecyclerView) holder.binding.recyclerView).scrollToPosition(
                adapter.positionOf(factsSection, 0)
        );
    }

    /**
     * Each of these checks calls isEmpty on SummaryData lists, so those lists must be non-null.
     */
    public final boolean hasCriticsOrAwards() {
        return !data.criticReviews.isEmpty() || !data.awards.isEmpty();
    }

    public final boolean hasFacts() {
        // Facts count as present when the vintage yields wine facts or when the facts list is
        // non-empty.
        return PageSizeSource.wineFactsOf(data.vintage) != null || !data.facts.isEmpty();
    }

    public final boolean hasOffers() {
        return !data.offers.isEmpty();
    }

    /**
     * Immutable bundle of everything the tabs show. The list fields must be non-null for the has
     * checks, while a null vintage is handled in updateSections.
     */
    public static class SummaryData {
        public final Vintage vintage;
        public final UserVintage userVintage;
        public final List<OffersModel.OfferData> offers;
        public final List<WineCriticReview> criticReviews;
        public final List<Award> awards;
        public final List<PageSizeSource.PageSizeProvider> facts;

        public SummaryData(Vintage vintage, UserVintage userVintage, List<OffersModel.OfferData> offers,
                           List<WineCriticReview> criticReviews, List<Award> awards, List<PageSizeSource.PageSizeProvider> facts) {
            this.vintage = vintage;
            this.userVintage = userVintage;
            this.offers = offers;
            this.criticReviews = criticReviews;
            this.awards = awards;
            this.facts = facts;
        }
    }
}
