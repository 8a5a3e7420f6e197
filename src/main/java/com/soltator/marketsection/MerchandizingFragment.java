/*
 * Builds the market landing list. Each valid config from the arguments goes to
 * MerchandizingManager, which calls back onCampaignReady. Ready campaigns go into the
 * MerchandizingStore, which is also the RecyclerView's adapter. Campaign callbacks move to the UI
 * thread and change the store under its lock. Signals that EventBus delivers between onStart and
 * onStop run in order on a single background executor, which is shut down in onDestroy.
 */
package com.soltator.marketsection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.market.MerchandizingStore;
import app.taltavo.MerchandizingManager;
import app.tasks.TaskRunnable;
import signals.SignalEvent;

/**
 * The market's landing (argument "merchandizing configs"): each valid campaign is read for the
 * user's language and country and placed by its section; signals on its rows update the store.
 */
public class MerchandizingFragment extends Fragment implements MerchandizingManager.CampaignListener {
    /**
     * Both the list adapter and the holder of placed and pending campaigns; changes to campaigns
     * are made while holding its monitor.
     */
    public final MerchandizingStore store = new MerchandizingStore();
    /**
     * One worker thread, so signal tasks run one at a time in the order they arrive.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.recycler_list, container, false);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(store);
        // When the arguments or the key are missing, configs is null and no campaign is requested.
        // The cast is unchecked.
        ArrayList<MerchandizingConfig> configs = getArguments() != null ? (ArrayList<MerchandizingConfig>) getArguments().getSerializable("merchandizing configs") : null;
        if (configs != null) {
            MerchandizingManager manager = MerchandizingManager.getInstance();
            for (MerchandizingConfig config : configs) {
                // Invalid configs are skipped, so they are never loaded or placed.
                if (manager.isConfigValid(config)) {
                    manager.loadForLocale(config, this);
                }
            }
        }
        return list;
    }

    /**
     * Campaigns for the super cards wait for them; the others take their place at once. A campaign
     * without a location has no place on the landing.
     */
    @Override
    public void onCampaignReady(MerchandizingCampaign campaign) {
        // A campaign that arrives after the fragment is detached is dropped, because
        // requireActivity would throw at that point.
        if (!isAdded() || campaign.config == null || campaign.config.location == null) {
            return;
        }
        requireActivity().runOnUiThread(() -> {
            MerchandizingConfig.Section section = campaign.config.location.getSection();
            // Holding the lock keeps the choice between pending and insert, and the insert
            // position it reads, in one step.
            synchronized (store) {
                if (MerchandizingConfig.Section.IN_SUPERCARDS.equals(section) || MerchandizingConfig.Section.BELOW_SUPERCARDS.equals(section)) {
                    store.pendingCampaigns.add(campaign);
                } else {
                    // Any other section is inserted at once, at the store's current campaign
                    // position.
                    store.insertCampaign(store.getCampaignPosition(), campaign);
                }
            }
            // The refresh runs after the lock is released, still on the UI thread, so the list
            // redraws for both pending and inserted campaigns.
            store.refreshItems();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Signals are received only while the fragment is started; onStop unregisters it before
        // stopping.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // shutdown lets queued signal tasks finish but accepts no new ones; the fragment is
        // already unregistered from EventBus in onStop, so no new signals arrive here.
        executor.shutdown();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSignal(SignalEvent event) {
        // EventBus delivers on the main thread, and the work is moved onto the executor, with the
        // fragment and the event passed to TaskRunnable.
        executor.execute(new TaskRunnable(this, event));
    }
}
