/*
 * Checks the article screen against the Backend rule's server. Explore matches and campaign
 * documents under a locale key are seeded, and the screen is opened from a view intent. The first
 * test resolves the link through the package manager, waits for the band's call, then checks the
 * headline, the rows, the band's wines, the show-all route and the banner title. The second shows
 * that the campaign is read under the device's country-language key.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.models.ExploreBand;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.explore.binders.BannerGridBinder;
import app.explore.binders.ExploreBandBinder;
import state.DownloadState;
import testutil.Backend;
import testutil.MainLooper;

/** An article link opens the campaign the remote database holds for it, its explore band and banner grid drawn. */
@RunWith(RobolectricTestRunner.class)
public class EditorialArticleActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void anArticleLinkShowsTheCampaignWithItsBandsWinesAndBanners() throws Exception {
        // The explore results hold two vintages, 4100 and 4110; the Rosso query is expected to
        // leave only 4100, as the assertions below require.
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":[{\"vintage\":{\"id\":4100,\"wine_id\":410,\"year\":\"2019\","
                + "\"wine\":{\"id\":410,\"name\":\"Rosso Estivo\"}}},{\"vintage\":{\"id\":4110,\"wine_id\":411,\"year\":\"2020\",\"wine\":{\"id\":411,\"name\":\"Bianco\"}}}]}");
        // The body is text followed by two CUSTOMVIEW blocks. Their JSON is escaped twice, once
        // for the Java string and once for the outer JSON document, and yields an explore band and
        // a banner grid.
        String content = "Wines for the season\\n"
                + "[CUSTOMVIEW]({\\\"type\\\":\\\"EXPLORE_BAND\\\",\\\"exploreQuery\\\":\\\"q=Rosso\\\",\\\"showAll\\\":true})"
                + "[CUSTOMVIEW]({\\\"type\\\":\\\"BANNER_GRID\\\",\\\"banners\\\":[{\\\"title\\\":\\\"Summer reds\\\",\\\"image\\\":\\\"" + backend.baseUrl() + "images/b.jpg\\\"}]})";
        // The campaign is stored under dk-guides, the key the link's path is expected to select.
        backend.post("admin/documents/realtime/merchandizing/v7/campaigns/summer",
                "{\"dk-guides\":{\"type\":\"ARTICLE\",\"headline\":\"Summer wines\",\"intro\":\"Light reds\",\"content\":\"" + content + "\"}}");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/dk-da/guides/articles/summer"));
        // Resolving the link through the package manager checks that the manifest routes it to the
        // article screen.
        assertEquals(EditorialArticleActivity.class.getName(), CoreApplication.instance.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        EditorialArticleActivity activity = Robolectric.buildActivity(EditorialArticleActivity.class, link).setup().get();

        // The test waits until the adapter exists and the band's call is complete. The short sleep
        // and idle then let work posted from that call run.
        MainLooper.idleUntil(() -> activity.adapter != null && activity.contentItems.exploreBands.get(0).callComplete ? activity : null);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Summer wines", activity.getTitle().toString());
        ExploreBand band = activity.contentItems.exploreBands.get(0);
        assertEquals(4100L, band.vintageBackendList.get(0).getId().longValue());
        RecyclerView list = activity.binding.recyclerView;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // There are three rows, with the band at position 1 and the banner grid at position 2, as
        // the casts below require.
        assertEquals(3, activity.adapter.getItemCount());
        RecyclerView.ViewHolder bandRow = list.findViewHolderForAdapterPosition(1);
        // The band shows one wine, matching the single filtered result.
        assertEquals(1, ((ExploreBandBinder.ExploreBandViewHolder) bandRow).recycler.getAdapter().getItemCount());
        ((ExploreBandBinder.ExploreBandViewHolder) bandRow).showAll.performClick();
        // Show all starts explore results. Building that screen from the intent checks that it
        // carries the band's query.
        Intent all = shadowOf(activity).getNextStartedActivity();
        ExploreResultsActivity results = Robolectric.buildActivity(ExploreResultsActivity.class, all).setup().get();
        MainLooper.idleUntil(() -> !results.adapter.results.isEmpty());
        assertEquals(1, results.adapter.results.size());
        assertEquals(4100L, results.adapter.results.get(0).getId().longValue());
        BannerGridBinder.BannerGridViewHolder bannerRow = (BannerGridBinder.BannerGridViewHolder) list.findViewHolderForAdapterPosition(2);
        bannerRow.recycler.measure(0, 0);
        // The nested grid needs its own layout pass, or getChildAt(0) would be null.
        bannerRow.recycler.layout(0, 0, 1080, 600);
        assertEquals("Summer reds", ((TextView) bannerRow.recycler.getChildAt(0).findViewById(com.soltator.wine_adventure.R.id.title)).getText().toString());
    }

    @Test
    public void aCampaignLinkShowsTheCampaignOfTheDevicesLocale() throws Exception {
        // The key is built from the default locale, so the test holds whatever locale the runner
        // uses.
        Locale locale = Locale.getDefault();
        backend.post("admin/documents/realtime/merchandizing/v7/campaigns/autumn",
                "{\"" + locale.getCountry() + "-" + locale.getLanguage() + "\":{\"type\":\"ARTICLE\",\"headline\":\"Autumn wines\",\"intro\":\"Deep reds\"}}");
        // This intent names its component, unlike the first test, so link resolution plays no part
        // here.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://localhost/articles/autumn"), CoreApplication.instance, EditorialArticleActivity.class);

        EditorialArticleActivity activity = Robolectric.buildActivity(EditorialArticleActivity.class, link).setup().get();

        // The test waits for the download state to turn SUCCESSFUL, since this campaign has no
        // content blocks with calls to wait on.
        MainLooper.idleUntil(() -> DownloadState.SUCCESSFUL.equals(activity.viewModel.actionStateLiveData.getValue()));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Autumn wines", activity.getTitle().toString());
    }
}
