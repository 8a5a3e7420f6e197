/*
 * Reads the club id and the box from the intent, gathers the vintage id of each box entry that has
 * one, and asks the server for those vintages while the loading view is shown. The reply goes to
 * VintageGrapesCallback, which receives this activity. showSelection builds one pre-ticked
 * checkbox for each grape id that the local grape table can load, and records each checkbox in
 * grapeViews. On Done, finishSelection walks grapeViews, queues one signal for each unticked
 * grape, and returns RESULT_OK with a flag saying whether any signal was queued.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.R;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.retrofit.ApiClient;
import com.soltator.workers.SendSignalWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.wine.detail.ActionClickListener;
import market.callbacks.VintageGrapesCallback;
import pj.DaoSession;

/**
 * "Why these wines?" (extras wine_club_id, mixed_case): the grapes of the box's wines, each ticked;
 * grapes the user unticks are sent as signals and the result tells the box to be picked again.
 */
public class EditYourSelectionActivity extends BaseActivity {
    public long ixdaTixId;
    public MixedCase mixedCase;
    /**
     * A LinkedHashSet, so ids keep the order they were added in and a repeated id is stored only
     * once.
     */
    public final Set<Long> grapeIds = new LinkedHashSet<>();
    /**
     * Maps each shown grape id to its checkbox. finishSelection reads only this map, so a grape
     * that could not be loaded on the device never produces a signal.
     */
    public final Map<Long, CheckBox> grapeViews = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_your_selection);
        // Defaults to 0 when the extra is missing. The value is sent unchanged in each signal's
        // data.
        ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
        mixedCase = (MixedCase) getIntent().getSerializableExtra("mixed_case");
        findViewById(R.id.done_button).setOnClickListener(new ActionClickListener(this));
        List<Long> vintageIds = new ArrayList<>();
        // Entries with no item or no vintage are skipped. A null or empty box still sends the
        // request, with an empty id list.
        if (mixedCase != null && mixedCase.contents != null) {
            for (MixedContent content : mixedCase.contents) {
                if (content.item != null && content.item.vintage != null) {
                    vintageIds.add(content.item.vintage.getId());
                }
            }
        }
        setLoading(true);
        ApiClient.getInstance().getService().getVintages(vintageIds).enqueue(new VintageGrapesCallback(this));
    }

    public void setLoading(boolean loading) {
        findViewById(R.id.loading_view).setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** One ticked row per grape known on this device. */
    public static void showSelection(EditYourSelectionActivity activity, long clubId, MixedCase mixedCase, Set<Long> grapeIds) {
        LinearLayout list = activity.findViewById(R.id.grape_list);
        // Both the layout and the map are cleared, so a repeated call neither doubles the rows nor
        // leaves stale checkboxes that finishSelection would still read.
        list.removeAllViews();
        activity.grapeViews.clear();
        for (Long grapeId : grapeIds) {
            Grape grape = DaoSession.getGrapeDao().load(grapeId);
            // An id that is not in the local grape table gets no row and no map entry.
            if (grape == null) {
                continue;
            }
            CheckBox row = new CheckBox(activity);
            row.setText(grape.getName());
            row.setChecked(true);
            list.addView(row);
            activity.grapeViews.put(grapeId, row);
        }
    }

    public void finishSelection() {
        boolean changed = false;
        // HashMap order, so signals are queued in no fixed order.
        for (Map.Entry<Long, CheckBox> entry : grapeViews.entrySet()) {
            if (!entry.getValue().isChecked()) {
                Map<String, Object> data = new HashMap<>();
                data.put("wine_club_id", ixdaTixId);
                // Each signal carries the grape id, plus the club id in its data map.
                SendSignalWorker.enqueue(new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, entry.getKey(), data));
                changed = true;
            }
        }
        Intent result = new Intent();
        // False when every box stayed ticked or no grapes were shown. For example, unticking 2 of
        // 5 grapes queues 2 signals and returns true.
        result.putExtra("preferences_updated", changed);
        setResult(Activity.RESULT_OK, result);
        supportFinishAfterTransition();
    }
}
