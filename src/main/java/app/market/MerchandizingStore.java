package app.market;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.listeners.SortPositionFunction;
import feedback.FeedbackState;
import sections.SectionController;

/**
 * The market's landing list: the campaigns in their configured order, then the seven wine
 * carousels. Campaigns meant for the super cards wait in pendingCampaigns until those are shown. A
 * row the user reacted to collapses into its feedback state.
 */
public class MerchandizingStore extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The request code of a campaign opened from the market. */
    public static final int requestCode = 4712;
    /** The wines a carousel reads at a time. */
    public static final int pageSize = 20;
    /** The row the list starts at. */
    public static final int defaultIndex = 0;

    public SectionController firstCarousel;
    public SectionController secondCarousel;
    public SectionController thirdCarousel;
    public SectionController fourthCarousel;
    public SectionController fifthCarousel;
    public SectionController sixthCarousel;
    public SectionController seventhCarousel;
    public final List<MerchandizingCampaign> campaigns = new ArrayList<>();
    public final List<MerchandizingCampaign> pendingCampaigns = new ArrayList<>();
    public final List<Object> items = new ArrayList<>();
    public final Map<Integer, FeedbackState> states = new HashMap<>();
    public final Set<Integer> collapsed = new HashSet<>();

    public SectionController getCarousel(int index) {
        SectionController[] carousels = {firstCarousel, secondCarousel, thirdCarousel, fourthCarousel, fifthCarousel, sixthCarousel, seventhCarousel};
        return index >= 0 && index < carousels.length ? carousels[index] : null;
    }

    /** The rows again: campaigns by section and index, then the carousels that have wines. */
    public synchronized void refreshItems() {
        items.clear();
        List<MerchandizingCampaign> ordered = new ArrayList<>(campaigns);
        ordered.sort(Comparator.comparingInt(campaign -> SortPositionFunction.CAMPAIGN_POSITION.applyAsInt(campaign)));
        items.addAll(ordered);
        for (int i = 0; i < 7; i++) {
            SectionController carousel = getCarousel(i);
            if (carousel != null && !carousel.vintages.isEmpty()) {
                items.add(carousel);
            }
        }
        states.clear();
        collapsed.clear();
        notifyDataSetChanged();
    }

    /** Where the next campaign placed in the super cards goes: after those already placed. */
    public synchronized int getCampaignPosition() {
        return campaigns.size();
    }

    public synchronized void insertCampaign(int position, MerchandizingCampaign campaign) {
        campaigns.add(Math.min(position, campaigns.size()), campaign);
    }

    /** The row of a campaign (by campaign id) or carousel (by title), or -1. */
    public synchronized int indexOf(String itemId) {
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            String id = item instanceof MerchandizingCampaign ? ((MerchandizingCampaign) item).config.getCampaignId() : ((SectionController) item).title;
            if (TextUtils.equals(id, itemId)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized void collapseItem(int position) {
        collapsed.add(position);
    }

    public synchronized void setItemState(int position, FeedbackState state, String message) {
        states.put(position, state);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_club_section, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView row = (TextView) holder.itemView;
        if (collapsed.contains(position) && FeedbackState.THANKS_FOR_YOUR_FEEDBACK.equals(states.get(position))) {
            row.setText(R.string.thanks_for_your_feedback);
            return;
        }
        Object item = items.get(position);
        if (item instanceof MerchandizingCampaign) {
            MerchandizingCampaign campaign = (MerchandizingCampaign) item;
            row.setText(campaign.intro != null ? campaign.headline + "\n" + campaign.intro : campaign.headline);
            return;
        }
        SectionController carousel = (SectionController) item;
        StringBuilder text = new StringBuilder(carousel.title);
        for (Vintage vintage : carousel.vintages) {
            text.append('\n').append(vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() + " " : "").append(vintage.getYear());
        }
        row.setText(text);
    }
}
