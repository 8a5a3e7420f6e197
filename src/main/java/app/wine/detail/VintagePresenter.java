/*
 * Loads a wine's flavours on a background thread and shows them in a section of at most one row.
 * load marks the shared VintageFilterState as pending and starts LoadRunnable, which calls the
 * taste API and then, on the main thread, clears pending, replaces the items and tells the
 * SectionAdapter to bind again. SectionAdapter draws a spinner while pending, a nested
 * VintageListAdapter over visibleFlavors, and a "show all" control that is visible only while
 * loadComplete is false and there are more than three flavours. Setting loadComplete widens the
 * list to every flavour.
 */
package app.wine.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks3.ActionClickListener2;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The taste section of the wine page: the flavours reviewers mention most (the first three until
 * the user asks for all) and a menu to switch between the average and the user's own input.
 */
public class VintagePresenter {
    /**
     * The number of flavours shown before the user asks for all; visibleFlavors and the "show all"
     * check in onBindViewHolder both use it.
     */
    public static final int COLLAPSED_COUNT = 3;

    public final FragmentActivity activity;
    public final Context context;
    public final VintageFilterState filterState;
    public final TasteSettings tasteSettings = new TasteSettings();
    public Long localVintageId;
    /**
     * When true, visibleFlavors returns every item and the "show all" control is hidden.
     */
    public boolean loadComplete;

    public VintagePresenter(FragmentActivity activity, VintageFilterState filterState, Long localVintageId) {
        this.activity = activity;
        this.context = activity;
        this.filterState = filterState;
        this.localVintageId = localVintageId;
    }

    /** Shows the menu item; items not set up stay hidden. */
    public void setupMenuItem(MenuBuilder menu, int itemId) {
        // itemId must name an item of this menu, since findItem returns null for an unknown id and
        // the call would then fail.
        menu.findItem(itemId).setVisible(true);
    }

    /** Fetches the wine's flavours in the background and redraws the section when they arrive. */
    public void load(long wineId, SectionAdapter sectionAdapter) {
        // pending is set before the thread starts, so a bind in between shows the spinner and
        // getItemCount keeps the row.
        filterState.pending = true;
        new Thread(new LoadRunnable(this, wineId, sectionAdapter)).start();
    }

    /** Flavours to show now: all once loadComplete, else the first COLLAPSED_COUNT. */
    public List<Flavor> visibleFlavors() {
        List<Flavor> items = filterState.items;
        // With 5 items and loadComplete false this returns subList(0, 3), a view over items rather
        // than a copy; with 2 items, or once loadComplete is set, it returns the whole list.
        return loadComplete || items.size() <= COLLAPSED_COUNT ? items : items.subList(0, COLLAPSED_COUNT);
    }

    /** What the taste section shows; kept by the view model across configuration changes. */
    public static class VintageFilterState {
        /**
         * Starts true so the section shows its spinner and keeps its row before any load has
         * answered.
         */
        public boolean pending = true;
        public boolean enabled;
        /**
         * Final and refilled in place by the load, so any holder of this list sees the new
         * contents.
         */
        public final List<Flavor> items = new ArrayList<>();
        /** Index of the flavour group shown; defaults is the one shown first. */
        public int selected;
        public int defaults;
        public TasteCharacteristics.Structure structure;
    }

    /** Whether the section shows the user's own input instead of the average. */
    public static class TasteSettings {
        public boolean showingMyInput;
    }

    public static class LoadRunnable implements Runnable {
        public final VintagePresenter presenter;
        public final long wineId;
        public final SectionAdapter sectionAdapter;

        public LoadRunnable(VintagePresenter presenter, long wineId, SectionAdapter sectionAdapter) {
            this.presenter = presenter;
            this.wineId = wineId;
            this.sectionAdapter = sectionAdapter;
        }

        @Override
        public void run() {
            List<Flavor> flavors = null;
            try {
                // execute blocks this worker thread until the response arrives; a failed response,
                // an empty body or an IOException each leave flavors null.
                Response<TasteCharacteristics> response = ApiClient.getInstance().getService().getTasteCharacteristics(wineId).execute();
                if (response.isSuccessful() && response.body() != null) {
                    flavors = response.body().flavor;
                }
            } catch (IOException ignored) {
            }
            final List<Flavor> loaded = flavors;
            // The state is changed and the adapter notified through the main looper because views
            // and adapters must be touched on the UI thread, which also keeps every write to this
            // state on that thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    VintageFilterState state = presenter.filterState;
                    state.pending = false;
                    state.items.clear();
                    // After a failed load the items end empty; with enabled false and pending now
                    // false, getItemCount returns 0 and the section disappears.
                    if (loaded != null) {
                        state.items.addAll(loaded);
                    }
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /** The one row of the section: spinner while loading, flavour list, menu and "show all". */
    public static class SectionAdapter extends RecyclerView.Adapter<VintageHolder> {
        public final VintagePresenter presenter;
        public final FragmentActivity screen;

        public SectionAdapter(VintagePresenter presenter) {
            this.presenter = presenter;
            this.screen = presenter.activity;
        }

        @Override
        public int getItemCount() {
            // One row while the section is enabled, has flavours or is still loading; zero
            // otherwise.
            return presenter.filterState.enabled || !presenter.filterState.items.isEmpty() || presenter.filterState.pending ? 1 : 0;
        }

        @Override
        public VintageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VintageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vintage_taste_section, parent, false));
        }

        @Override
        public void onBindViewHolder(VintageHolder holder, int position) {
            VintageFilterState state = presenter.filterState;
            holder.spinner.setVisibility(state.pending ? View.VISIBLE : View.GONE);
            // A new layout manager and a new adapter on every bind, so the nested list always
            // shows visibleFlavors as it is at that bind.
            holder.list.setLayoutManager(new LinearLayoutManager(screen));
            holder.list.setAdapter(new VintageListAdapter(this, presenter.visibleFlavors()));
            // The menu's ClickDispatcher receives the full items list, not the visible slice.
            holder.menu.setOnClickListener(new ClickDispatcher(presenter, state.items));
            // Example: 5 items with loadComplete false show the control; 3 items hide it, since
            // all of them already fit.
            boolean more = !presenter.loadComplete && state.items.size() > COLLAPSED_COUNT;
            holder.showAll.setVisibility(more ? View.VISIBLE : View.GONE);
            holder.showAll.setOnClickListener(new ActionClickListener2(presenter, holder, this));
        }
    }

    public static class VintageHolder extends RecyclerView.ViewHolder {
        public final View spinner;
        public final RecyclerView list;
        public final View menu;
        public final View showAll;

        public VintageHolder(View itemView) {
            super(itemView);
            spinner = itemView.findViewById(R.id.spinner);
            list = itemView.findViewById(R.id.recycler_view);
            menu = itemView.findViewById(R.id.menu);
            showAll = itemView.findViewById(R.id.show_all);
        }
    }

    /** Flavour rows; a tap opens the reviews that mention the flavour. */
    public static class VintageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final SectionAdapter host;
        public final Context context;
        public final List<Flavor> flavors;

        public VintageListAdapter(SectionAdapter host, List<Flavor> flavors) {
            this.host = host;
            this.context = host.screen;
            this.flavors = flavors;
        }

        @Override
        public int getItemCount() {
            return flavors.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Flavor flavor = flavors.get(position);
            StringBuilder text = new StringBuilder();
            // Joins the primary keyword names with ", ", so keywords cherry and plum give "cherry,
            // plum"; a flavour with null keywords gets empty text.
            if (flavor.primary_keywords != null) {
                for (FlavorKeyword keyword : flavor.primary_keywords) {
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    text.append(keyword.name);
                }
            }
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(text);
            // Each flavour row gets its own ClickDispatcher built from this adapter and that
            // flavour.
            holder.itemView.setOnClickListener(new ClickDispatcher(this, flavor));
        }
    }
}
