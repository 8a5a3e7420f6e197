/*
 * Builds a chip row of wine types above a horizontal card list, then fetches price availability
 * for the vintage ids in its arguments on a background thread. Back on the UI thread it keeps only
 * cards that carry both a price and a vintage, storing them in cards. applyChipFilters copies from
 * that full set into the adapter's items, keeping the cards whose locally stored vintage matches
 * the checked chip. The adapter must exist before any fetch result or chip change arrives, so
 * onCreateView creates it before starting the fetch.
 */
package app.supercard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.cards.SignalsHelper;
import app.support.PriceAvailabilityHelper;
import banners.BannerType;
import market.callbacks.TaskRunnable;
import pj.DaoSession;

/**
 * The market's super cards (argument "vintage_ids"): the wines that have a price where the user
 * is, narrowed by a wine type chip.
 */
public class SuperCardFragment extends Fragment {
    /**
     * The chips are added in this order, so red, white and sparkling appear left to right; each
     * chip's tag holds its WineType for applyChipFilters to read back.
     */
    public static final WineType[] CHIP_TYPES = {WineType.RED, WineType.WHITE, WineType.SPARKLING};

    /** A chip was checked: the cards are cleared and filtered again on the list's thread. */
    public class ChipCallback implements ChipGroup.OnCheckedChangeListener {
        public final SuperCardFragment outer = SuperCardFragment.this;

        /** The request to filter again, posted to the list. */
        public class SuperCardItemHolder {
            public final ChipCallback parent = ChipCallback.this;
        }

        @Override
        public void onCheckedChanged(ChipGroup group, int checkedId) {
            // Posting to the group's message queue runs the task in a later UI-thread turn rather
            // than inside the chip group's own check-change dispatch.
            group.post(new TaskRunnable(new SuperCardItemHolder(), group));
        }
    }

    /**
     * Assigned in onCreateView; applyChipFilters locks on it and fills its items, so it must be
     * set before that method runs.
     */
    public SignalsHelper adapter;
    /**
     * Every priced card from the last fetch, unfiltered; the adapter's items hold only the subset
     * for the checked chip.
     */
    public final List<PriceAvailabilityBackend> cards = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout view = new LinearLayout(requireContext());
        view.setOrientation(LinearLayout.VERTICAL);
        ChipGroup chips = new ChipGroup(requireContext());
        chips.setSingleSelection(true);
        for (WineType type : CHIP_TYPES) {
            Chip chip = new Chip(requireContext());
            // Title-cases the enum name: RED becomes "R" + "ed" = "Red".
            chip.setText(type.name().charAt(0) + type.name().substring(1).toLowerCase());
            chip.setCheckable(true);
            chip.setTag(type);
            chips.addView(chip);
        }
        chips.setOnCheckedChangeListener(new ChipCallback());
        view.addView(chips);
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new SignalsHelper(requireActivity(), BannerType.SUPER_CARD_NUMBER_ONE_WINE);
        list.setAdapter(adapter);
        view.addView(list);
        long[] ids = requireArguments().getLongArray("vintage_ids");
        List<Long> vintageIds = new ArrayList<>();
        // Missing arguments give an empty id list rather than a null, so the fetch still runs.
        for (long id : ids != null ? ids : new long[0]) {
            vintageIds.add(id);
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            PriceAvailabilityResponse prices = PriceAvailabilityHelper.fetchPriceAvailabilities(vintageIds);
            // A null response or null vintages map leaves the list empty; the isAdded check stops
            // requireActivity from throwing once the fragment has been detached.
            if (prices == null || prices.vintages == null || !isAdded()) {
                return;
            }
            requireActivity().runOnUiThread(() -> {
                cards.clear();
                for (PriceAvailabilityBackend card : prices.vintages.values()) {
                    if (card.price != null && card.vintage != null) {
                        cards.add(card);
                    }
                }
                // The first fill honours a chip the user may already have checked while the fetch
                // was running.
                applyChipFilters(this, chips, true);
            });
        });
        // shutdown lets the one queued task finish and then lets the thread end; no further tasks
        // are accepted.
        executor.shutdown();
        return view;
    }

    /** The cards of the checked chip's wine type (all of them when no chip is checked). */
    public static void applyChipFilters(SuperCardFragment fragment, ChipGroup chipGroup, boolean refresh) {
        // With no chip checked the id is View.NO_ID, for which findViewById returns null, so type
        // stays null and every card passes.
        View checked = chipGroup.findViewById(chipGroup.getCheckedChipId());
        WineType type = checked != null ? (WineType) checked.getTag() : null;
        synchronized (fragment.adapter) {
            fragment.adapter.items.clear();
            for (PriceAvailabilityBackend card : fragment.cards) {
                Vintage vintage = DaoSession.getVintageDao().load(card.vintage.id);
                // A card is kept only when its vintage row exists locally with a local wine whose
                // type equals the chip's, so cards absent from the local database drop out under
                // any chip.
                if (type == null || (vintage != null && vintage.getLocal_wine() != null && type.equals(vintage.getLocal_wine().getType_id()))) {
                    fragment.adapter.items.add(card);
                }
            }
        }
        // Callers can pass false to fill items without redrawing yet.
        if (refresh) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
