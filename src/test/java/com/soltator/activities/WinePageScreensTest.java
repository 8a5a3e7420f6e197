/*
 * Starts each screen that a wine page links to, passing the intent extras that screen reads.
 * Before that, each test seeds the data the screen shows, either as rows in the local database
 * through DaoSession or as documents in the test backend. Screens that load from the backend are
 * polled with MainLooper.idleUntil until their list or rows fill; after that the shown text, the
 * rows and the started intents are checked. Every test uses its own vintage, wine and winery ids,
 * so rows stored by one test do not match another test's data.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.support.VintageDetailHost;
import app.wine.detail.TextRowAdapter;
import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** The screens a wine page opens, started with the extras their callers on the page pass. */
@RunWith(RobolectricTestRunner.class)
public class WinePageScreensTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Builds the screen's intent from the application context plus the given extras and runs it
     * through create, start and resume with setup(), so each caller only states the extras.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen, Intent extras) {
        return Robolectric.buildActivity(screen, new Intent(ApplicationProvider.getApplicationContext(), screen).putExtras(extras)).setup().get();
    }

    /** A vintage of a wine of a winery, stored as the wine page leaves them. */
    private static void storeWine(long vintageId, long wineId, long wineryId, String year) {
        // The wine row is what ties the vintage to a winery id. The review and comparison tests
        // key their backend documents on that winery or vintage, and the vintage's two trailing
        // fields are left null.
        Wine wine = new Wine();
        wine.setId(wineId);
        wine.setName("Estate Red");
        wine.setWinery_id(wineryId);
        DaoSession.getSession().getWineDao().insertOrReplace(wine);
        DaoSession.getVintageDao().insertOrReplace(new Vintage(vintageId, wineId, year, null, null));
    }

    /**
     * Joins the first cell of every row, each followed by '|'; rows [A,x] and [B,y] give "A|B|",
     * so a test can look for a title by substring.
     */
    private static String rowTitles(TextRowAdapter rows) {
        StringBuilder titles = new StringBuilder();
        for (CharSequence[] row : rows.rows) {
            titles.append(row[0]).append('|');
        }
        return titles.toString();
    }

    @Test
    public void allWineryReviewsListTheWinerysReviewsFromTheBackend() throws Exception {
        storeWine(801L, 802L, 803L, "2015");
        // The reviews are posted under winery 803, which owns the wine of vintage 801. The screen
        // is given only VINTAGE_ID, so it has to reach the winery through the stored wine row.
        backend.post("admin/documents/wineries/803/reviews", "[{\"id\": 9001, \"vintageId\": 801, \"rating\": 4, \"note\": \"Ripe plums\"}]");
        AllWineryReviewActivity activity = start(AllWineryReviewActivity.class, new Intent().putExtra("VINTAGE_ID", 801L));
        MainLooper.idleUntil(() -> activity.reviews.reviews.size() == 1);
        assertEquals("Ripe plums", activity.reviews.reviews.get(0).getNote());
    }

    @Test
    public void allReviewsListTheVintagesReviews() throws Exception {
        storeWine(831L, 832L, 833L, "2016");
        // The backend returns two winery reviews, but only the one with vintageId 831 is expected,
        // so this screen keeps only the reviews of the vintage it was started for.
        backend.post("admin/documents/wineries/833/reviews", "[{\"id\": 9101, \"vintageId\": 831, \"rating\": 3, \"note\": \"Firm tannins\"},"
                + "{\"id\": 9102, \"vintageId\": 839, \"rating\": 5, \"note\": \"Another vintage\"}]");
        AllReviewActivity activity = start(AllReviewActivity.class, new Intent().putExtra("VINTAGE_ID", 831L));
        MainLooper.idleUntil(() -> activity.reviews.reviews.size() == 1);
        assertEquals("Firm tannins", activity.reviews.reviews.get(0).getNote());
    }

    @Test
    public void theWineryPageShowsTheWineryAndItsWines() throws Exception {
        Winery winery = new Winery();
        winery.setId(843L);
        winery.setName("Old Cellars");
        winery.setDescription("Three generations by the river.");
        DaoSession.getSession().getWineryDao().insertOrReplace(winery);
        backend.post("admin/documents/wineries/843/wines", "[{\"id\": 844, \"name\": \"River White\"}]");
        WineryDetailsActivity activity = start(WineryDetailsActivity.class, new Intent().putExtra("winery_id", 843L));
        // Waits until the wines fetched for winery 843 appear among the rows. The description,
        // taken from the local winery row, is the second cell of the first row.
        MainLooper.idleUntil(() -> rowTitles(activity.rows).contains("River White"));
        assertEquals("Old Cellars", activity.getTitle().toString());
        assertEquals("Three generations by the river.", activity.rows.rows.get(0)[1]);
    }

    @Test
    public void theSponsorshipPageShowsItsText() {
        WinerySponsorshipBackend sponsorship = new WinerySponsorshipBackend();
        sponsorship.wineryId = 853L;
        sponsorship.extract = "Meet the family";
        sponsorship.content = "Grown on **chalk**.";
        WinerySponsorshipActivity activity = start(WinerySponsorshipActivity.class, new Intent().putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", sponsorship));
        assertEquals("Meet the family", ((TextView) activity.findViewById(R.id.sponsorship_extract)).getText().toString());
        // The asterisks around "chalk" must be gone from the shown text, so the content is
        // rendered as formatted markup rather than shown raw.
        assertEquals("Grown on chalk.", ((TextView) activity.findViewById(R.id.sponsorship_content)).getText().toString());
    }

    @Test
    public void theComparisonsInShopsPageListsTheVintagesShopsSellAndOpensOne() throws Exception {
        storeWine(861L, 860L, 869L, "2012");
        storeWine(862L, 860L, 869L, "2014");
        // Only vintage 862 has a checkout price. With tab 2 selected and 861 as the current
        // vintage, it is the one vintage expected in the list.
        backend.post("admin/documents/vintages/862/checkout_prices", "{\"availability\": {\"price\": {\"id\": 5, \"amount\": 30, \"currency\": \"EUR\"}}}");
        VintageComparisonActivity activity = start(VintageComparisonActivity.class,
                new Intent().putExtra("ARG_CURRENT_VINTAGE_ID", 861L).putExtra("ARG_WINE_ID", 860L).putExtra("ARG_SELECTED_TAB", 2));
        MainLooper.idleUntil(() -> activity.vintages.size() == 1);
        assertEquals("2014", activity.vintages.get(0).getYear());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Measuring and laying out the RecyclerView creates its view holders, so position 0 has a
        // holder whose price and click can be checked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        VintageDetailHost.VintageViewHolder row = (VintageDetailHost.VintageViewHolder) list.findViewHolderForAdapterPosition(0);
        assertTrue(row.price.getText().toString().contains("30"));
        row.itemView.performClick();
        // Tapping the row starts a page for the tapped vintage 862, not for the current vintage
        // 861.
        assertEquals(862L, shadowOf(activity).getNextStartedActivity().getLongExtra("VINTAGE_ID", 0));
    }

    @Test
    public void theNewestPageListsDatedVintagesBeforeANonVintage() {
        // With tab 1 selected and the N.V. vintage as the current one, the dated 2014 vintage must
        // come first.
        storeWine(891L, 890L, 899L, "N.V.");
        storeWine(892L, 890L, 899L, "2014");
        VintageComparisonActivity activity = start(VintageComparisonActivity.class,
                new Intent().putExtra("ARG_CURRENT_VINTAGE_ID", 891L).putExtra("ARG_WINE_ID", 890L).putExtra("ARG_SELECTED_TAB", 1));
        assertEquals("2014", activity.vintages.get(0).getYear());
    }

    @Test
    public void myOtherVintagesOfTheWineAreListedAndOpen() {
        storeWine(871L, 870L, 879L, "2010");
        storeWine(872L, 870L, 879L, "2011");
        // Vintage 873 belongs to wine 875, and 871 is the vintage the screen is opened for. Of the
        // three user entries, only 872 is expected, which gives an item count of 1.
        storeWine(873L, 875L, 879L, "2011");
        for (long vintageId : new long[]{871L, 872L, 873L}) {
            UserVintage entry = new UserVintage();
            entry.setUser_id(CoreApplication.getCurrentUserId());
            entry.setVintage_id(vintageId);
            DaoSession.getUserVintageDao().insert(entry);
        }
        MyLogRelatedWines activity = start(MyLogRelatedWines.class, new Intent().putExtra("title", "Estate Red")
                .putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_OTHER_VINTAGES)
                .putExtra("VINTAGE_ID", 871L).putExtra("wine_id", 870L));
        assertEquals(1, activity.rows.getItemCount());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(VintageDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStyleRankShowsTheRankAmongFriends() throws Exception {
        backend.post("admin/documents/users/" + CoreApplication.getCurrentUserId() + "/wine_styles/881",
                "{\"style_id\": 881, \"rankings\": {\"friends\": {\"current_rank\": 2, \"previous_rank\": 5}}}");
        // style_id goes as a boxed Long. The "from" extra selects the friends ranking, so
        // previous_rank 5 must read "Previously 5th", and the rating_count extra of 12 gives
        // "Based on 12 ratings".
        WineStyleRankActivity activity = start(WineStyleRankActivity.class, new Intent().putExtra("style_id", Long.valueOf(881L))
                .putExtra("from", "friends").putExtra("name", "Rioja Red").putExtra("rating_count", 12));
        MainLooper.idleUntil(() -> rowTitles(activity.rows).contains("Previously 5th"));
        assertTrue(rowTitles(activity.rows).contains("Based on 12 ratings"));
        assertEquals("Rioja Red", activity.getTitle().toString());
    }

    @Test
    public void aPriceExplainerExplainsAndClosesOnATap() {
        // Started with no extras, the explainer still shows non-empty text, and a click on its
        // root view finishes it.
        ExplainMarketPricePopupActivity activity = Robolectric.buildActivity(ExplainMarketPricePopupActivity.class).setup().get();
        assertTrue(((TextView) activity.findViewById(R.id.explain_text)).getText().length() > 0);
        activity.findViewById(R.id.root).performClick();
        assertTrue(activity.isFinishing());
    }
}
