/*
 * Lists selling points in a RecyclerView built from UspProvider. Each page adds a title row
 * followed by its points, and UspAdapter inflates a page layout for title rows and a plain layout
 * for the rest. Scrolling, the Ken Burns button and the two click targets are handled by listener
 * classes that receive this activity, which provides the visibility, tracking and fade-in helpers.
 * A single-thread executor refreshes the user's tastes off the main thread and then posts
 * SUCCESSFUL to tasteState, which SwitchObserver watches.
 */
package com.soltator.marketsection.activities;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytics;
import app.callbacks3.ActionClickListener2;
import app.callbacks3.SwitchObserver;
import ixdatix.UserTasteSyncViewModel;
import market.callbacks.IxdaTixPresentationClickListener;
import market.callbacks.IxdaTixPresentationLayout;
import market.callbacks.IxdaTixPresentationScrollListener;
import state.DownloadState;

/**
 * The club's sign-up presentation (extra wine_club_id): pages of selling points shown one row at a
 * time; the Ken Burns button scrolls to the next row, continue returns RESULT_OK. The user's taste
 * tables are refreshed meanwhile, and the taste row animates once they are in.
 */
public class IxdaTixPresentationActivity extends BaseActivity {
    /** The request code a club screen opens this presentation with. */
    public static final int SCROLL_REQUEST = 9010;

    public static class Binding {
        public final RecyclerView recyclerView;
        public final View kenBurnsButton;
        public final View continueButton;
        public final View uspList;

        public Binding(BaseActivity activity) {
            recyclerView = activity.findViewById(R.id.recycler_view);
            kenBurnsButton = activity.findViewById(R.id.ken_burns_button);
            continueButton = activity.findViewById(R.id.continue_button);
            uspList = activity.findViewById(R.id.usp_list);
        }
    }

    /** The rows: each page starts with a page break (its title) followed by its selling points. */
    public static class UspProvider {
        /**
         * Three parallel lists indexed by row position. add appends to all three at once, so their
         * sizes always match.
         */
        public final List<String> pageNames = new ArrayList<>();
        public final List<Integer> texts = new ArrayList<>();
        public final List<Boolean> pageBreaks = new ArrayList<>();

        /**
         * For example, addPage("A", t, u1, u2) appends rows t (a page break), u1 and u2, all three
         * named "A".
         */
        public void addPage(String pageName, int titleRes, int... uspRes) {
            add(pageName, titleRes, true);
            for (int res : uspRes) {
                add(pageName, res, false);
            }
        }

        private void add(String pageName, int textRes, boolean pageBreak) {
            pageNames.add(pageName);
            texts.add(textRes);
            pageBreaks.add(pageBreak);
        }

        public String getPageName(int position) {
            // Out-of-range positions return null instead of throwing. For example, getPageName(-1)
            // and getPageName(size) both give null.
            return position >= 0 && position < pageNames.size() ? pageNames.get(position) : null;
        }
    }

    public class UspAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 1 marks a page-break row, as decided in getItemViewType.
            int layout = viewType == 1 ? R.layout.item_wine_club_usp_page : R.layout.item_wine_club_usp;
            // An anonymous subclass is used because ViewHolder is abstract. onBindViewHolder casts
            // itemView to TextView, so both layouts need a TextView as their root.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(uspProvider.texts.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return isPageBreak(position) ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return uspProvider.texts.size();
        }
    }

    public Binding binding;
    public UspProvider uspProvider;
    public UspAdapter adapter;
    public long clubId;
    public long ixdaTixId;
    public final Set<Integer> viewedPositions = new HashSet<>();
    /**
     * Positions that have already faded in. canAnimateItem refuses them, so each row animates at
     * most once per activity instance.
     */
    public final Set<Integer> animatedPositions = new HashSet<>();
    /**
     * Written from the background thread through postValue once the taste refresh returns.
     */
    public final MutableLiveData<DownloadState> tasteState = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_presentation);
        binding = new Binding(this);
        clubId = getIntent().getLongExtra("wine_club_id", 0L);
        // The same club id under a second name.
        ixdaTixId = clubId;
        uspProvider = new UspProvider();
        // These two pages give six rows: 0 basics title, 1 box, 2 taste, 3 control title, 4 skip,
        // 5 cancel. Rows 0 and 3 are page breaks.
        uspProvider.addPage("Get to know the basics", R.string.wine_club_usp_basics,
                R.string.wine_club_usp_box, R.string.wine_club_usp_taste);
        uspProvider.addPage("You’re in control", R.string.wine_club_usp_control,
                R.string.wine_club_usp_skip, R.string.wine_club_usp_cancel);
        adapter = new UspAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.addOnScrollListener(new IxdaTixPresentationScrollListener(this, layoutManager));
        binding.kenBurnsButton.setOnClickListener(new ActionClickListener2(this, layoutManager, new IxdaTixPresentationLayout(this, this)));
        // The same listener class handles both targets: mode 0 for the list and mode 1 for
        // continue.
        binding.uspList.setOnClickListener(new IxdaTixPresentationClickListener(this, 0));
        binding.continueButton.setOnClickListener(new IxdaTixPresentationClickListener(this, 1));
        tasteState.observe(this, new SwitchObserver(this));
        // The refresh runs on its own thread. shutdown right after submitting still lets the
        // queued task finish, and then the thread ends.
        ExecutorService tasteExecutor = Executors.newSingleThreadExecutor();
        tasteExecutor.execute(() -> {
            UserTasteSyncViewModel.refreshUserTastes(CoreApplication.getCurrentUserId());
            tasteState.postValue(DownloadState.SUCCESSFUL);
        });
        tasteExecutor.shutdown();
        // The first show event is named after the page of row 0.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", clubId, "Type", "Signup", "Page", uspProvider.getPageName(0));
    }

    public boolean isPageBreak(int position) {
        // Positions outside the list are not page breaks.
        return position >= 0 && position < uspProvider.pageBreaks.size() && uspProvider.pageBreaks.get(position);
    }

    /** Whether the row at this position is laid out and shown in full. */
    public boolean isItemVisible(int position) {
        // findViewByPosition returns null for rows that are not currently laid out, which counts
        // as not visible.
        View view = binding.recyclerView.getLayoutManager().findViewByPosition(position);
        Rect rect = new Rect();
        // getGlobalVisibleRect gives the part of the row that is on screen, and equal heights mean
        // none of it is clipped. For example, a 200px row with 150px showing is not visible.
        return view != null && view.getGlobalVisibleRect(rect) && rect.height() == view.getHeight();
    }

    public void trackItemViewed(int position) {
        // Same event as onCreate's, with the row's page name and position added.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_SHOW, "Club ID", clubId, "Type", "Signup", "Page", uspProvider.getPageName(position), "Position", position);
    }

    /** A selling point animates once, and only while it is on screen. */
    public boolean canAnimateItem(int position) {
        return !isPageBreak(position) && !animatedPositions.contains(position) && isItemVisible(position);
    }

    public void animateItem(int position) {
        View view = binding.recyclerView.getLayoutManager().findViewByPosition(position);
        if (view != null) {
            // A row that is not laid out is not recorded, so it can still animate later.
            animatedPositions.add(position);
            view.setAlpha(0f);
            // Fades from fully transparent to opaque over 500 ms.
            view.animate().alpha(1f).setDuration(500L).start();
        }
    }
}
