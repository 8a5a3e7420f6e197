/*
 * Opens the details page of top list 51, whose backend answer holds one vintage, and expects
 * position 1 of the recycler view to hold the banner. Tapping the banner's top_list_vc_more view
 * should start VCLandingActivity and set pref_vc_landing_visited. After that the same row should
 * turn GONE. The flag is removed first, so the run starts from the unvisited state.
 */
package com.soltator.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.TopListsDetailsActivity;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.vclandingpage.VCLandingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** A top list ends with the market's banner: "Tell me more" opens its landing page, and the banner is then hidden. */
@RunWith(RobolectricTestRunner.class)
public class VcBannerTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void tellMeMoreOpensTheLandingOnce() throws Exception {
        // With the key removed, reading it falls back to the default false, so the check at the
        // end is true only if the tap wrote it.
        CoreApplication.instance.getPreferences().edit().remove("pref_vc_landing_visited").apply();
        DaoSession.getTopListDao().insertOrReplace(new TopList(51L, "Best whites", null, 1, null, "it", null, null, null));
        // There is exactly one item, so row 0 is the wine and row 1 is where the banner is
        // expected.
        backend.post("admin/documents/toplists/51", "{\"id\":51,\"name\":\"Best whites\",\"level\":1,\"items\":["
                + "{\"vintage\":{\"id\":4011,\"wine_id\":411,\"year\":\"2019\",\"wine\":{\"id\":411,\"name\":\"Soave\"}}}]}");
        Intent intent = new Intent(CoreApplication.instance, TopListsDetailsActivity.class).putExtra("TopListId", 51L);
        TopListsDetailsActivity activity = Robolectric.buildActivity(TopListsDetailsActivity.class, intent).setup().get();
        TopListsDetailsFragment details = (TopListsDetailsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.top_list_details_container);

        // findViewHolderForAdapterPosition returns null until the row is laid out, so the wait
        // repeats until the banner row exists.
        View banner = MainLooper.idleUntil(() -> details.recyclerView.findViewHolderForAdapterPosition(1)).itemView;
        banner.findViewById(R.id.top_list_vc_more).performClick();
        assertEquals(VCLandingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(CoreApplication.instance.getPreferences().getBoolean("pref_vc_landing_visited", false));
        // The row is looked up again on each try, and the wait ends only when row 1 exists and its
        // view is GONE.
        MainLooper.idleUntil(() -> {
            RecyclerView.ViewHolder row = details.recyclerView.findViewHolderForAdapterPosition(1);
            return row != null && row.itemView.getVisibility() == View.GONE;
        });
    }
}
