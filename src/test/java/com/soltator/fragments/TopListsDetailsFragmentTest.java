/*
 * Checks the two ways the top list details page finds its list. With a TopListId, stored list 50
 * and its backend document holding two vintages should fill the adapter, store both vintages and
 * flip the view to child 1. With a style_id, the current user's top lists for style 12 are read,
 * and list 60 becomes the fragment's topList. The first test compares FirebaseUserActions' started
 * actions with a count taken before setup, so it checks the change and not an absolute size.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.soltator.CoreApplication;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;

import com.google.firebase.appindexing.FirebaseUserActions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** A top list's details by its id: the backend's list is fetched and its wines shown, each kept here. */
@RunWith(RobolectricTestRunner.class)
public class TopListsDetailsFragmentTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aTopListShowsItsWines() throws Exception {
        // List 50 is stored locally before the activity opens, and the backend document below
        // supplies its items.
        DaoSession.getTopListDao().insertOrReplace(new TopList(50L, "Best reds", null, 1, null, "it", null, null, null));
        // There are two items, each a vintage with its wine, so the adapter should hold two rows
        // and the vintage table should gain ids 4001 and 4002.
        backend.post("admin/documents/toplists/50", "{\"id\":50,\"name\":\"Best reds\",\"level\":1,\"items\":["
                + "{\"vintage\":{\"id\":4001,\"wine_id\":401,\"year\":\"2015\",\"wine\":{\"id\":401,\"name\":\"Amarone\"}}},"
                + "{\"vintage\":{\"id\":4002,\"wine_id\":402,\"year\":\"2017\",\"wine\":{\"id\":402,\"name\":\"Brunello\"}}}]}");
        Intent intent = new Intent(CoreApplication.instance, TopListsDetailsActivity.class).putExtra("TopListId", 50L).putExtra("from", "TopListsFragment");

        // The count is taken before setup because the instance may already hold started actions;
        // the asserts below compare against this baseline.
        int indexed = FirebaseUserActions.getInstance(null).started.size();
        ActivityController<TopListsDetailsActivity> controller = Robolectric.buildActivity(TopListsDetailsActivity.class, intent).setup();
        TopListsDetailsActivity activity = controller.get();

        // The details fragment is looked up in the activity's top_list_details_container.
        TopListsDetailsFragment details = (TopListsDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.top_list_details_container);
        // Waits until the fragment has an adapter, since the asserts below read it and its items.
        MainLooper.idleUntil(() -> details.adapter);
        // Child 1 of the view flipper is the one expected once the list has loaded.
        assertEquals(1, details.viewFlipper.getDisplayedChild());
        assertEquals(2, details.adapter.items.size());
        // Both fetched vintages must be written to the local VintageDao as well as shown.
        assertEquals(2, DaoSession.getVintageDao().queryBuilder().where(com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Id.in(4001L, 4002L)).count());
        // The page's view is indexed once and ended when the page stops.
        assertEquals(indexed + 1, FirebaseUserActions.getInstance(null).started.size());
        // Pausing and then stopping the activity should end the action the page started, which
        // brings the count back to the baseline.
        controller.pause().stop();
        assertEquals(indexed, FirebaseUserActions.getInstance(null).started.size());
    }

    @Test
    public void aWineStylesTopListShowsItsWines() throws Exception {
        // The style route reads a list of top lists under the current user and style 12; this
        // answer holds one list with one vintage.
        backend.post("admin/documents/users/" + CoreApplication.getCurrentUserId() + "/wine_styles/12/toplists", "[{\"id\":60,\"name\":\"Best Barolo\",\"level\":1,\"items\":["
                + "{\"vintage\":{\"id\":4003,\"wine_id\":403,\"year\":\"2016\",\"wine\":{\"id\":403,\"name\":\"Barolo\"}}}]}]");
        // Only style_id is given, with no TopListId, so the page must take its list from the style
        // answer.
        Intent intent = new Intent(CoreApplication.instance, TopListsDetailsActivity.class).putExtra("style_id", 12L);

        TopListsDetailsActivity activity = Robolectric.buildActivity(TopListsDetailsActivity.class, intent).setup().get();

        TopListsDetailsFragment details = (TopListsDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.top_list_details_container);
        MainLooper.idleUntil(() -> details.adapter);
        assertEquals(1, details.adapter.items.size());
        // No TopList row is stored in this test, so the name has to come from list 60 in the
        // backend answer.
        assertEquals("Best Barolo", details.topList.getName());
    }
}
