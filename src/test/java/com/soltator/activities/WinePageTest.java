/*
 * Reaches the wine page the way a user does. The setup seeds the test backend with one vintage and
 * every document the page asks for about it, searches for the wine, taps the first result and
 * opens the page from the started intent. It then waits for reviews, prices, highlights, detail
 * items and the match percentage to load. Each test taps a row, a menu item or a button on that
 * page and checks the started intent, the shown fragment, the local database row or the document
 * the backend received. The helpers find rows by text or by section type through the AdapterHost
 * that composes the page's RecyclerView, and they always act on whatever activity the page field
 * holds.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.SearchAllSoltatorFragment;
import com.soltator.marketsection.dialogfragments.TemperatureControlInfoFragment;
import com.soltator.usercorrections.activities.EditWineActivity;
import com.soltator.winedetails.WineActionsFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import adapters.AdapterHost;
import app.callbacks2.CallbackHub;
import app.support.RemoteConfigTweaks;
import app.wine.detail.DrinkingWindowAdapter;
import app.wine.detail.GrapeListContainerAdapter;
import app.wine.detail.SummaryTabsAdapter;
import app.wine.detail.WineStyleCardAdapter;
import com.soltator.dialogfragments.DrinkingWindowDialogFragment;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import app.wine.detail.VintagePresenter;
import app.wine.detail.WineLogAdapter;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** The wine page as a user reaches it (search, a result, its page) on the backend's data, and the jobs its taps start. */
@RunWith(RobolectricTestRunner.class)
public class WinePageTest {
    @Rule
    public final Backend backend = new Backend();

    /**
     * Set by openThePage and read by every helper, so a test that reopens the page must assign the
     * new activity here before using the helpers again.
     */
    public VintageDetailsActivity page;

    @Before
    public void openThePageFromASearch() throws Exception {
        // The overrides are saved before any activity is built, so the page is created with both
        // flags set; the decimal rating screen and the match chip that the tests check depend on
        // them.
        Map<String, String> flags = new HashMap<>();
        flags.put("decimal_rating", "1");
        flags.put("match_for_you", "1");
        RemoteConfigTweaks.getInstance().saveOverrides(flags);
        backend.signUp("winepage@example.com", "secret1");
        // The signed-in user's id keys the user-vintage, match and style documents posted below.
        long userId = backend.signIn("winepage@example.com", "secret1").getId();
        // One vintage JSON is used twice: as the vintage inside the explore matches that search
        // returns, and, with its opening brace cut off by substring(1), appended after
        // critic_reviews and awards so that the vintage's own document holds all three.
        String vintage = "{\"id\":3100,\"wine_id\":310,\"year\":\"2015\",\"statistics\":{\"ratings_count\":120,\"ratings_average\":4.2},"
                + "\"wine\":{\"id\":310,\"name\":\"Brunello Alto\",\"style_id\":41,\"grapes\":[51],\"winery\":{\"id\":31,\"name\":\"Tenuta Luna\"}}}";
        backend.post("admin/documents/explore", "{\"market\":{\"currency\":\"EUR\"},\"matches\":[{\"vintage\":" + vintage + "}]}");
        // The vintage's own answer carries its critic reviews and awards; its grape and its style (with the user's rank in it) are asked for.
        backend.post("admin/documents/vintages/3100", "{\"critic_reviews\":[{\"id\":1,\"critic\":\"J. Robinson\",\"score\":95}],\"awards\":[{\"id\":2,\"name\":\"Decanter Gold\"}],"
                + vintage.substring(1));
        backend.post("admin/documents/grapes/51", "{\"id\":51,\"name\":\"Sangiovese\",\"has_detailed_info\":true}");
        // A second vintage, 3101, of the same wine is stored because the highlight below refers to
        // it and the vintage-move test moves the entry to it.
        backend.post("admin/documents/vintages/3101", "{\"id\":3101,\"year\":\"2016\",\"wine\":{\"id\":310,\"name\":\"Brunello Alto\",\"winery\":{\"id\":31,\"name\":\"Tenuta Luna\"}}}");
        backend.post("admin/documents/wines/310/highlights", "[{\"id\":1,\"vintage_id\":3101,\"message\":\"2016: top 1% of its region\"}]");
        // Two merchants price vintage 3100, at 39.5 and 33, which gives the two offers the first
        // test counts. Price id 78 belongs to the second merchant, 56, and the picker test expects
        // exactly that pair.
        backend.post("admin/documents/wines/310/checkout_prices", "{\"vintages\":{\"3100\":{\"availability\":{\"price\":{\"id\":7,\"amount\":39.5,\"currency\":\"EUR\"}},"
                + "\"merchants_with_prices\":[{\"merchant\":{\"id\":55,\"name\":\"Vino Shop\"},\"checkout_prices\":[{\"id\":77,\"amount\":39.5}]},"
                + "{\"merchant\":{\"id\":56,\"name\":\"Enoteca Due\"},\"checkout_prices\":[{\"id\":78,\"amount\":33}]}]}}}");
        backend.post("admin/documents/wineries/31/reviews", "[{\"id\":501,\"vintageId\":3100,\"note\":\"Cherries and leather\",\"rating\":4.5,\"user\":{\"id\":900,\"alias\":\"Bo\"}}]");
        backend.post("admin/documents/wines/310/taste", "{\"flavor\":[{\"primary_keywords\":[{\"name\":\"cherry\",\"count\":9},{\"name\":\"plum\",\"count\":4}]}]}");
        // The user already has entry 801 for this vintage on the server. The wishlist, drinking
        // window and correction tests later read this entry back to see what the page sent.
        backend.post("admin/documents/users/" + userId + "/vintages/3100/user_vintages", "[{\"id\":801,\"vintage_id\":3100,\"user_id\":" + userId + "}]");
        backend.post("admin/documents/users/" + userId + "/vintages/3100/match", "{\"matchPercentage\":87}");
        backend.post("admin/documents/users/" + userId + "/wine_styles/41", "{\"id\":1,\"style_id\":41,\"ratings_count\":8,\"ratings_average\":4.1,"
                + "\"rankings\":{\"country\":{\"current_rank\":3,\"previous_rank\":4}},\"style\":{\"id\":41,\"name\":\"Tuscan Red\",\"regional_name\":\"Tuscany\"}}");

        Intent search = new Intent(CoreApplication.instance, SearchWineActivity.class).putExtra("Initial_query", "brunello");
        SearchWineActivity searchActivity = Robolectric.buildActivity(SearchWineActivity.class, search).setup().get();
        // Waits until the search screen's pager adapter exists, then takes its first fragment,
        // whose wine list holds the search results.
        SearchAllSoltatorFragment all = (SearchAllSoltatorFragment) MainLooper.idleUntil(() -> searchActivity.pagerAdapter).fragments.get(0);
        MainLooper.idleUntil(() -> all.wineList.getChildCount() > 0);
        // Tapping the first result makes the search screen start the wine page, and the started
        // intent is opened directly, so the page gets exactly the extras that search passes.
        all.wineList.getChildAt(0).performClick();
        Intent opened = MainLooper.idleUntil(() -> shadowOf(searchActivity).getNextStartedActivity());
        openThePage(opened);
        // The match percentage is checked separately from the loads that openThePage waits for, so
        // the setup also waits for it before any test reads the chip.
        MainLooper.idleUntil(() -> page.matchViewModel.matchPercentage.getValue() != null && page.matchViewModel.matchPercentage.getValue().getMatchPercentage() != null);
    }

    /** Opens the wine page and waits until it has loaded what it shows. */
    public void openThePage(Intent opened) {
        page = Robolectric.buildActivity(VintageDetailsActivity.class, opened).setup().get();
        // All four conditions must hold at once, because reviews, prices, highlights and detail
        // items load separately and different tests read each of them.
        MainLooper.idleUntil(() -> !page.reviewSection.reviews.isEmpty() && page.pricesAndAvailability != null && !page.highlights.isEmpty()
                && !page.detailState.items.isEmpty());
    }

    /** The first row of the page whose text holds the given words, scrolled to and tapped. */
    public void tapRow(String text) {
        // Every position gets a fresh view holder bound off-screen just to read its text1, so rows
        // outside the laid-out area can be found. Only the matching row is scrolled to and
        // clicked, on the list's real holder.
        RecyclerView list = page.binding.recyclerView;
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder probe = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(probe, i);
            TextView line = probe.itemView.findViewById(android.R.id.text1);
            if (line != null && line.getText().toString().contains(text)) {
                list.scrollToPosition(i);
                int position = i;
                MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(position)).itemView.performClick();
                return;
            }
        }
        // No row's text1 contained the text, so the test fails here and names the text it looked
        // for.
        throw new AssertionError("no row " + text);
    }

    /** The page's row of the first section that the test picks, scrolled to. */
    public RecyclerView.ViewHolder rowOf(Predicate<Object> pick) {
        RecyclerView list = page.binding.recyclerView;
        AdapterHost sections = (AdapterHost) list.getAdapter();
        // The first section the predicate accepts is mapped to the adapter position where it
        // starts; get() throws if no section matches.
        int position = sections.getSectionStart(sections.sections.stream().filter(pick).findFirst().get());
        list.scrollToPosition(position);
        // After the scroll, waits until the RecyclerView has a holder at that position and returns
        // it.
        return MainLooper.idleUntil(() -> list.findViewHolderForAdapterPosition(position));
    }

    /** The page's first section of this type now; null while there is none. */
    public <T> T section(Class<T> type) {
        // Returns null instead of throwing, so callers can poll it with idleUntil until the
        // section has been added.
        return ((AdapterHost) page.binding.recyclerView.getAdapter()).sections.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }

    /** A row of the page's first section of this type, bound now; null while there is none. */
    public RecyclerView.ViewHolder bound(Class<?> type) {
        AdapterHost sections = (AdapterHost) page.binding.recyclerView.getAdapter();
        Object section = section(type);
        if (section == null) {
            return null;
        }
        // Binding a new holder at the section's start position gives that section's first row
        // without scrolling the list or depending on layout.
        int position = sections.getSectionStart((adapters.BaseRecyclerAdapter) section);
        RecyclerView.ViewHolder probe = sections.createViewHolder(page.binding.recyclerView, sections.getItemViewType(position));
        sections.bindViewHolder(probe, position);
        return probe;
    }

    public String textOf(Class<?> type, int view) {
        RecyclerView.ViewHolder row = bound(type);
        // Null while the section is absent, so an idleUntil condition comparing this text keeps
        // waiting instead of throwing.
        return row != null ? ((TextView) row.itemView.findViewById(view)).getText().toString() : null;
    }

    public Intent nextStarted() {
        // Robolectric removes each started intent it returns, so two calls in a row give two
        // different intents, or null when none is left.
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void thePageShowsTheWineFromTheBackend() {
        assertEquals("Brunello Alto", page.getTitle().toString());
        // The average of 4.2 from the seeded vintage must show on the rating bar within 0.05.
        assertEquals(4.2F, page.binding.ratingBar.getRating(), 0.05F);
        // 87 is the matchPercentage posted for this user and vintage.
        assertEquals("87% match for you", page.binding.matchChip.getText().toString());
        assertEquals("Cherries and leather", page.reviewSection.reviews.get(0).getNote());
        // One offer is expected for each of the two merchants in the checkout prices.
        assertTrue(page.offers().size() == 2);
    }

    @Test
    public void ratingOpensTheRatingScreen() {
        page.binding.ratePrompt.performClick();
        Intent rating = nextStarted();
        assertEquals(DecimalReviewActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals(3100L, rating.getLongExtra("VINTAGE_ID", 0));
    }

    @Test
    public void theMatchOpensItsExplainer() {
        page.binding.matchChip.performClick();
        Intent explainer = nextStarted();
        assertEquals(ExplainMatchForYouActivity.class.getName(), explainer.getComponent().getClassName());
        assertNotNull(explainer.getSerializableExtra("match_percentage"));
        ExplainMatchForYouActivity shown = Robolectric.buildActivity(ExplainMatchForYouActivity.class, explainer).setup().get();
        assertEquals("Not for me", ((TextView) shown.findViewById(R.id.negative)).getText().toString());
    }

    @Test
    public void theTasteMenuEditsTheUsersInput() {
        // Picks the nested section that wraps the page's taste adapter. The taste document yields
        // one item in its inner list.
        VintagePresenter.VintageHolder taste = (VintagePresenter.VintageHolder) rowOf(section -> section instanceof VintageDetailsActivity.NestedSection
                && ((VintageDetailsActivity.NestedSection) section).inner == page.tasteSectionAdapter);
        assertEquals(1, taste.list.getAdapter().getItemCount());
        taste.menu.performClick();
        // The popup's Edit choice is delivered straight to a CallbackHub built over the page's
        // presenter and detail items, which must end with the taste feedback fragment added.
        new CallbackHub(page.presenter, page.detailState.items).onMenuItemClick(new RoboMenuItem(R.id.edit));
        MainLooper.idleUntil(() -> page.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TasteCharacteristicsStructureFeedbackFragment));
    }

    @Test
    public void wishlistingStoresTheEntry() {
        page.binding.ratingButtons.wishlistToggle.performClick();
        // Right after the tap, the local entry for vintage 3100 has a wishlist date and the toggle
        // is checked, before anything reaches the server.
        UserVintage entry = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Vintage_id.eq(3100L)).unique();
        assertNotNull(entry.getWishlisted_at());
        assertTrue(page.binding.ratingButtons.wishlistToggle.isChecked());
        // The server's entry gets the wishlist date.
        MainLooper.idleUntil(() -> get("user_vintages/801") != null && get("user_vintages/801").contains("wishlisted_at"));
        // Taken off the wishlist (a tap half a second later at least), the server's entry loses its date.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        page.binding.ratingButtons.wishlistToggle.performClick();
        MainLooper.idleUntil(() -> get("user_vintages/801") != null && !get("user_vintages/801").contains("wishlisted_at"));
    }

    @Test
    public void buyingFromTheSecondShopOpensThePickerAtItsOwnPrice() {
        // Tapping the second merchant's row must open the quantity picker with merchant 56 and its
        // own price id 78, not the first merchant's 77.
        tapRow("Enoteca Due");
        QuantityPickerBottomSheetDialogFragment picker = (QuantityPickerBottomSheetDialogFragment) MainLooper.idleUntil(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof QuantityPickerBottomSheetDialogFragment).findFirst().orElse(null));
        assertEquals(56L, picker.requireArguments().getLong("merchant"));
        assertEquals(78L, (long) ((CheckoutPriceBackend) picker.requireArguments().getSerializable("checkout_price")).id);
    }

    @Test
    public void theGrapesAndTheStyleRankShow() {
        // "3rd" is current_rank 3 of the country ranking in the style document, shown as an
        // ordinal.
        MainLooper.idleUntil(() -> "3rd".equals(textOf(WineStyleCardAdapter.class, R.id.txtOverallRankInCountry)));
        assertEquals("Sangiovese", section(GrapeListContainerAdapter.class).grapes.get(0).getName());
        bound(WineStyleCardAdapter.class).itemView.findViewById(R.id.OverallRankInCountry).performClick();
        assertEquals(WineStyleRankActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theCriticsAndAwardsShow() {
        // Polls until the summary section reports critics or awards, then returns that same
        // section.
        SummaryTabsAdapter summary = MainLooper.idleUntil(() -> section(SummaryTabsAdapter.class).hasCriticsOrAwards() ? section(SummaryTabsAdapter.class) : null);
        assertEquals(View.VISIBLE, ((SummaryTabsAdapter.SummaryTabsViewHolder) bound(SummaryTabsAdapter.class)).binding.critics.getVisibility());
        // The first item is the critic review, shown as name and score with a colon; the second is
        // the award's name.
        assertEquals("J. Robinson: 95", summary.criticsSection.textOf(summary.criticsSection.items().get(0)).toString());
        assertEquals("Decanter Gold", summary.criticsSection.textOf(summary.criticsSection.items().get(1)).toString());
    }

    @Test
    public void theTemperatureSheetReadsTheHelpArticle() {
        // Tapping the row that mentions temperature control adds the info sheet. The wait for its
        // dialog to show must come before its link is clicked.
        tapRow("temperature-controlled");
        TemperatureControlInfoFragment sheet = (TemperatureControlInfoFragment) MainLooper.idleUntil(() -> page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TemperatureControlInfoFragment).findFirst().orElse(null));
        MainLooper.idleUntil(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        // The link takes taps two seconds apart (a device's clock is well past that).
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        sheet.getDialog().findViewById(R.id.read_more).performClick();
        Intent article = MainLooper.idleUntil(() -> nextStarted());
        assertEquals("https://helpcenter.example/articles/5", article.getDataString());
    }

    @Test
    public void theActionsMenuSavesTheEntry() {
        // Deleting every local entry and clearing the page's userVintage leaves no entry, so
        // saving from the actions sheet has to create one.
        DaoSession.getUserVintageDao().deleteAll();
        page.userVintage = null;
        page.onOptionsItemSelected(new RoboMenuItem(R.id.wine_actions));
        WineActionsFragment actions = (WineActionsFragment) MainLooper.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("WineActionsFragment"));
        MainLooper.idleUntil(() -> actions.getView() != null);
        actions.getView().findViewById(R.id.save).performClick();
        // The sheet's removal shows the save was handled; the new entry must then be sent to the
        // server with vintage_id 3100.
        MainLooper.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("WineActionsFragment") == null);
        // The new entry is sent to the server.
        MainLooper.idleUntil(() -> get("user_vintages") != null && get("user_vintages").contains("\"vintage_id\":3100"));
    }

    @Test
    public void theWineryAndPriceRowsOpenTheirScreens() {
        // The winery row starts the winery page for winery 31, the winery of the seeded wine.
        tapRow("More about Tenuta Luna");
        Intent winery = nextStarted();
        assertEquals(WineryDetailsActivity.class.getName(), winery.getComponent().getClassName());
        assertEquals(31L, winery.getLongExtra("winery_id", 0));
        // The average price row opens the market price explainer screen.
        tapRow("Average price");
        assertEquals(ExplainMarketPricePopupActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aReviewOpensItsTranslation() {
        // Tapping the review row starts the translation screen with the review's note as its text;
        // opened, the screen must make its root visible.
        tapRow("Cherries and leather");
        Intent translation = nextStarted();
        assertEquals("Cherries and leather", translation.getStringExtra("BUNDLE_KEY_TEXT"));
        TranslationActivity popover = Robolectric.buildActivity(TranslationActivity.class, translation).setup().get();
        MainLooper.idleUntil(() -> popover.findViewById(R.id.root).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPickedDrinkingWindowIsStoredAndSent() {
        // The drinking window is stored on the user's entry, so the test first waits until the
        // page holds that entry with its id.
        MainLooper.idleUntil(() -> page.userVintage != null && page.userVintage.getId() != null);
        rowOf(section -> section instanceof DrinkingWindowAdapter).itemView.performClick();
        DrinkingWindowDialogFragment dialog = (DrinkingWindowDialogFragment) MainLooper.idleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("DrinkingWindowDialogFragment"));
        MainLooper.idleUntil(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        // For current year y, the picked window runs from y+1 to y+4, so the row must read "(y+1)
        // - (y+4)" and the server must get start_year y+1.
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        dialog.startPicker.setValue(year + 1);
        dialog.endPicker.setValue(year + 4);
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The end year lands on the page's entry first; then the row text and the server's entry
        // 801 are awaited.
        assertEquals(year + 4, (int) MainLooper.idleUntil(() -> page.userVintage.getDrinkingWindow()).getEnd_year());
        MainLooper.idleUntil(() -> ((year + 1) + " - " + (year + 4)).equals(textOf(DrinkingWindowAdapter.class, R.id.dringkingWindowText)));
        MainLooper.idleUntil(() -> get("user_vintages/801") != null && get("user_vintages/801").contains("\"start_year\":" + (year + 1)));
        // Opened again, the page reads the stored window once the entry's server answer (which has none) is stored.
        VintageDetailsActivity again = Robolectric.buildActivity(VintageDetailsActivity.class, page.getIntent()).setup().get();
        // When loadLatch reaches zero the reopened page has finished loading, and only then is
        // local entry 801 checked to still carry the window's start year.
        MainLooper.idleUntil(() -> again.detailsViewModel.loadLatch.getCount() == 0);
        assertEquals(year + 1, (int) DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(801L)).unique().getDrinkingWindow().getStart_year());
        // From here on the helpers read the reopened page, whose drinking window row must show the
        // stored window.
        page = again;
        MainLooper.idleUntil(() -> ((year + 1) + " - " + (year + 4)).equals(textOf(DrinkingWindowAdapter.class, R.id.dringkingWindowText)));
    }

    @Test
    public void movingTheEntryToAnotherVintageTellsTheServer() throws Exception {
        MainLooper.idleUntil(() -> page.userVintage != null && page.userVintage.getId() != null);
        // The edit menu item starts EditWineActivity; the test plays that screen's part by
        // changing the entry itself.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.edit));
        Intent edit = nextStarted();
        assertEquals(EditWineActivity.class.getName(), edit.getComponent().getClassName());
        // The entry is moved to vintage 3101 and saved locally before RESULT_OK is delivered, as
        // the edit screen would leave it.
        page.userVintage.setVintage_id(3101L);
        page.userVintage.update();
        shadowOf(page).receiveResult(edit, android.app.Activity.RESULT_OK, null);
        // The move must reach the server on the entry's vintage path, and the page then starts a
        // wine page again.
        assertTrue(MainLooper.idleUntil(() -> get("user_vintages/801/vintage")).contains("3101"));
        assertEquals(VintageDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void theFirstBottleIsAddedFromTheLogAndDrunkFromTheCellarList() throws Exception {
        // A user who never logged the wine opens its page.
        backend.signUp("firstbottle@example.com", "secret1");
        // Reopening the page after the sign-in makes it load for the new user, who has no logged
        // entry for this wine.
        backend.signIn("firstbottle@example.com", "secret1");
        openThePage(page.getIntent());
        UserVintage entry = addABottleFromTheLog();
        WineLogAdapter shown = (WineLogAdapter) ((AdapterHost) page.binding.recyclerView.getAdapter()).sections.stream().filter(section -> section instanceof WineLogAdapter).findFirst().get();
        // Once the bottle is added, the log section must list a line starting with "Added 1 on".
        assertTrue(shown.detailsAdapter.entries.stream().anyMatch(line -> line.text.startsWith("Added 1 on")));

        CellarListActivity cellar = Robolectric.buildActivity(CellarListActivity.class).setup().get();
        RecyclerView rows = cellar.wineListFragment.recyclerView;
        MainLooper.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        ((app.tasks.WineViewHolder) rows.findViewHolderForAdapterPosition(0)).cellarRemove.performClick();
        // Removing from the single cellar row starts the transactions screen, and its drink action
        // finishes that screen and must leave the entry with 0 bottles.
        Intent drink = shadowOf(cellar).getNextStartedActivity();
        MyCellarTransactionsActivity drinking = Robolectric.buildActivity(MyCellarTransactionsActivity.class, drink).setup().get();
        assertTrue(shadowOf(drinking).clickMenuItem(R.id.action_drink));
        assertTrue(drinking.isFinishing());
        // refresh() reloads the entry from the database, because the drink changed its count
        // through another object.
        entry.refresh();
        assertEquals(0, entry.getCellar_count());
    }

    @Test
    public void theCellarKeepsTheBottlesWhenThePageLoadsTheEntryAgain() throws Exception {
        // With the existing server entry loaded, a bottle is added, then the page is reopened; the
        // cellar list must still show one wine.
        MainLooper.idleUntil(() -> page.userVintage != null && page.userVintage.getId() != null);
        addABottleFromTheLog();
        openThePage(page.getIntent());
        CellarListActivity cellar = Robolectric.buildActivity(CellarListActivity.class).setup().get();
        MainLooper.idleUntil(() -> cellar.wineListFragment.recyclerView.getAdapter().getItemCount() == 1);
    }

    /**
     * Adds a bottle through the log's cellar entry and the wine's cellar screen, back to the page; the queued cellar work
     * then runs as WorkManager runs it online. Answers the user's entry of the wine.
     */
    public UserVintage addABottleFromTheLog() throws Exception {
        // The log's inner RecyclerView is laid out so its entry rows exist, and each visible "Add
        // to cellar" action is clicked.
        RecyclerView log = ((WineLogAdapter.HeaderHolder) rowOf(section -> section instanceof WineLogAdapter)).entriesView;
        log.measure(0, 0);
        log.layout(0, 0, 1000, 2000);
        for (int i = 0; i < log.getChildCount(); i++) {
            TextView action = log.getChildAt(i).findViewById(R.id.action);
            if (action.getVisibility() == View.VISIBLE && action.getText().toString().equals("Add to cellar")) action.performClick();
        }
        // The tap started the wine's cellar screen. Its add button starts the transactions screen,
        // whose action_drink menu item confirms the add here.
        Intent opened = nextStarted();
        MyCellarActivity wineCellar = Robolectric.buildActivity(MyCellarActivity.class, opened).setup().get();
        wineCellar.findViewById(R.id.cellar_add).performClick();
        Intent add = shadowOf(wineCellar).getNextStartedActivity();
        MyCellarTransactionsActivity adding = Robolectric.buildActivity(MyCellarTransactionsActivity.class, add).setup().get();
        assertTrue(shadowOf(adding).clickMenuItem(R.id.action_drink));
        // Results are passed back by hand: from the transactions screen to the cellar screen,
        // which must then show "1 bottle", and from the cellar screen to the page.
        shadowOf(wineCellar).receiveResult(add, shadowOf(adding).getResultCode(), shadowOf(adding).getResultIntent());
        assertEquals("1 bottle", wineCellar.bottlesView.getText().toString());
        shadowOf(page).receiveResult(opened, shadowOf(wineCellar).getResultCode(), shadowOf(wineCellar).getResultIntent());
        UserVintage entry = MainLooper.idleUntil(() -> page.userVintage);
        // Work queued under "queue_cellar" plus the entry's local id is run directly. Each queued
        // item's stored input is given to a new AddCellarRecordWorker, whose doWork is called.
        androidx.work.impl.WorkManagerImpl work = androidx.work.impl.WorkManagerImpl.getInstance(CoreApplication.instance);
        // The workers run on another thread, and get() blocks until every queued worker's doWork
        // has returned, so the entry returned below has had its cellar work run.
        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> {
            for (androidx.work.WorkInfo queued : work.getWorkInfosForUniqueWork("queue_cellar" + entry.getLocal_id()).get()) {
                new com.soltator.workers.AddCellarRecordWorker(CoreApplication.instance, new androidx.work.WorkerParameters(queued.getId(), work.getWorkDatabase().workSpecDao().getWorkSpec(queued.getId().toString()).input,
                        java.util.Collections.emptyList(), new androidx.work.WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null)).doWork();
            }
            return null;
        }).get();
        return entry;
    }

    /**
     * Reads a backend document and returns null on IOException, so idleUntil can keep polling
     * while the document does not exist yet.
     */
    public String get(String path) {
        try {
            return backend.get(path);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    @Test
    public void correctingTheWineInfoReachesTheServer() {
        MainLooper.idleUntil(() -> page.userVintage != null && page.userVintage.getId() != null);
        // The correction menu item starts the note screen with the current wine name as its value.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.correct_wine_info));
        Intent note = nextStarted();
        assertEquals(ReportInfoNoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("Brunello Alto", note.getStringExtra("SubActivityValue"));
        // The returned value must be stored as a local correction of the wine name and then sent
        // on entry 801.
        shadowOf(page).receiveResult(note, android.app.Activity.RESULT_OK, new Intent().putExtra("value", "Brunello Alto Riserva"));
        assertEquals("Brunello Alto Riserva", page.userVintage.getLocal_corrections().getWine_name());
        MainLooper.idleUntil(() -> get("user_vintages/801") != null && get("user_vintages/801").contains("\"wine_name\":\"Brunello Alto Riserva\""));
        // Edit then shows the corrected name with the wine's winery and year.
        page.onOptionsItemSelected(new RoboMenuItem(R.id.edit));
        // The edit screen must show the corrected name together with the winery and the year of
        // the seeded vintage.
        EditWineActivity edit = Robolectric.buildActivity(EditWineActivity.class, nextStarted()).setup().get();
        assertEquals("Tenuta Luna", edit.wineryName.getText().toString());
        assertEquals("Brunello Alto Riserva", edit.wineName.getText().toString());
        assertEquals("2015", edit.vintageYear.getText().toString());
    }
}
