/*
 * Seeds two vintages of wine 8 in the local database and has the backend rule answer the
 * best-reviews request with reviews keyed by vintage id. It then opens the screen for wine 8 with
 * a flavour whose one primary keyword is cherry. Once the progress view is gone, the list should
 * hold just the reviews whose notes mention that keyword.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** Reviews by taste: the wine's best reviews that mention the chosen flavour's keywords. */
@RunWith(RobolectricTestRunner.class)
public class ReviewsByTasteActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void onlyReviewsMentioningTheFlavourAreShown() throws Exception {
        DaoSession.getVintageDao().insert(new Vintage(80L, 8L, "2019", null, null));
        DaoSession.getVintageDao().insert(new Vintage(81L, 8L, "2020", null, null));
        // Three reviews across both vintages: 801 and 811 mention cherry, one lower case and one
        // capitalised, and 802 does not. The expected count of 2 therefore needs both vintages
        // searched and both spellings matched.
        backend.post("admin/documents/reviews/best", "{\"80\":[{\"id\":801,\"note\":\"Lots of cherry\"},{\"id\":802,\"note\":\"Smoky\"}],\"81\":[{\"id\":811,\"note\":\"Cherry pie\"}]}");
        FlavorKeyword cherry = new FlavorKeyword();
        cherry.name = "cherry";
        Flavor flavor = new Flavor();
        flavor.primary_keywords = Collections.singletonList(cherry);

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ReviewsByTasteActivity.class)
                .putExtra("wine_id", 8L).putExtra("selected_flavor", flavor);
        ReviewsByTasteActivity activity = Robolectric.buildActivity(ReviewsByTasteActivity.class, intent).setup().get();
        // Loading is asynchronous, so the test waits until the progress view is gone rather than
        // sleeping a fixed time before counting.
        MainLooper.idleUntil(() -> activity.progress.getVisibility() == View.GONE);
        assertEquals(2, activity.reviewAdapter.getItemCount());
    }
}
