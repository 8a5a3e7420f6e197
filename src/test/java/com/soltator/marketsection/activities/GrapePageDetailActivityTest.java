/*
 * Follows a grape from the wine page to the user's taste for it without building a full wine page.
 * A GrapeAdapter is put into an AdapterHost by hand, and its single row is created and bound
 * against a bare RecyclerView. Clicking the row should start GrapePageDetailActivity, which is
 * then built from that intent and shows the grape's name. After two seconds of clock time, its
 * taste button should start GrapeDetailActivity with the grape's id as object_id.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.vivinomodels.Grape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import adapters.AdapterHost;
import app.wine.detail.GrapeAdapter;
import pj.DaoSession;

/** A grape on the wine page opens the grape's page, whose taste link opens the user's taste for it. */
@RunWith(RobolectricTestRunner.class)
public class GrapePageDetailActivityTest {
    @Test
    public void aGrapeRowOpensTheGrapePage() {
        Grape grape = new Grape(21L, "Nebbiolo", true);
        DaoSession.getGrapeDao().insert(grape);
        // The activity is only created, not set up; it serves as the adapter's context and records
        // the activities started from the row.
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class).get();
        AdapterHost host = new AdapterHost();
        GrapeAdapter grapes = new GrapeAdapter(host, activity, null, null);
        host.sections.add(grapes);
        // The grape list is set directly, which gives the section one row.
        grapes.grapes = Collections.singletonList(grape);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The holder is created and bound through the host the way a list would do it, using row
        // 0's view type.
        RecyclerView.ViewHolder row = host.createViewHolder(list, host.getItemViewType(0));
        host.bindViewHolder(row, 0);
        row.itemView.performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        GrapePageDetailActivity page = Robolectric.buildActivity(GrapePageDetailActivity.class, intent).setup().get();
        assertEquals("Nebbiolo", page.titleView.getText().toString());
        // Two seconds of clock time pass between opening the grape page and tapping taste.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        page.tasteButton.performClick();
        Intent taste = shadowOf(page).getNextStartedActivity();
        assertEquals(GrapeDetailActivity.class.getName(), taste.getComponent().getClassName());
        // object_id must carry grape 21, the grape stored and shown above.
        assertEquals(21L, taste.getLongExtra("object_id", 0L));
    }
}
