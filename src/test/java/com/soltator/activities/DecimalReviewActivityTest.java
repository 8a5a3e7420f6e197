/*
 * Walks the rating flow. openRating stores a vintage, lets AccountNavigator build the launch
 * intent and starts the screen from it, then waits for the sheet and the loaded rating. Tests move
 * on through the review text, the after-save actions and the flavours tab. Each fragment is
 * reached by polling currentFragment until it has a view. The Backend rule serves taste data, and
 * WorkManager's unique queue shows whether sharing work was queued.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.ReviewActionsFragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import com.soltator.CoreApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navigation.AccountNavigator;
import pj.DaoSession;
import soltator.web.app.R;
import testutil.Backend;
import testutil.MainLooper;

/** Rating a wine: the 0-5 sheet, then the review text (with the wine's flavours), stored with the rating, then the after-save actions (place, price, sharing). */
@RunWith(RobolectricTestRunner.class)
public class DecimalReviewActivityTest {
    @Rule
    public final Backend backend = new Backend();

    /** Opens the rating screen as the wine page's "edit rating" does, and waits for the sheet. */
    private static DecimalReviewActivity openRating(long vintageId, float rating) {
        Vintage vintage = new Vintage(vintageId, 2L, "2016", null, null);
        DaoSession.getVintageDao().insert(vintage);
        Activity wine = Robolectric.buildActivity(Activity.class).setup().get();
        // Going through the navigator tests the intent it builds, extras included, instead of one
        // written by hand.
        AccountNavigator.openRating(wine, null, vintage, rating);
        Intent intent = shadowOf(wine).getNextStartedActivity();
        DecimalReviewActivity activity = Robolectric.buildActivity(DecimalReviewActivity.class, intent).setup().get();
        // The rating loads asynchronously into the view model, so waiting only for the fragment
        // could read an empty chip.
        MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalRatingFragment && activity.viewModel.rating.getValue() != null);
        return activity;
    }

    @Test
    public void editingARatingShowsTheSheetWithTheEarlierRating() {
        DecimalReviewActivity activity = openRating(20L, 3.5f);
        // The stored 3.5 rating must appear as the chip text 3.5.
        assertEquals("3.5", ((Chip) ((DecimalRatingFragment) activity.currentFragment()).binding.rating).getText().toString());
    }

    @Test
    public void aWrittenReviewIsStoredWithTheRating() {
        DecimalReviewActivity activity = openRating(21L, 4f);
        ((DecimalRatingFragment) activity.currentFragment()).binding.addReview.performClick();
        // The lambda returns the fragment once it is current and has a view, and null until then,
        // so idleUntil hands back a ready fragment.
        DecimalReviewFragment review = MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalReviewFragment
                && activity.currentFragment().getView() != null ? (DecimalReviewFragment) activity.currentFragment() : null);
        review.binding.inputLayout.reviewInput.setText("Bright cherries");
        // The text Bright cherries has 15 characters, so 497 left shows a limit of 512 counted
        // down per character.
        assertEquals("497", review.binding.inputLayout.charactersLeft.getText().toString());
        review.binding.saveButton.performClick();

        // The review is found by its note text because the test doesn't know the local id.
        Review stored = MainLooper.idleUntil(() -> DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Note.eq("Bright cherries")).unique());
        assertEquals(4f, stored.getRating(), 0f);

        // Saved: the place / price actions follow; the price row opens the price entry for the wine entry.
        ReviewActionsFragment actions = MainLooper.idleUntil(() -> activity.currentFragment() instanceof ReviewActionsFragment
                && activity.currentFragment().getView() != null ? (ReviewActionsFragment) activity.currentFragment() : null);
        // The OK result must already be set once saving has led to the actions fragment.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RecyclerView rows = actions.binding.recyclerView;
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // The shares ran with the save: place and price alone follow.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 1 is the price row, and its click must start the price entry.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent price = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddPriceActivity.class.getName(), price.getComponent().getClassName());
        // The view model's local entry id must reach the price screen, so the price attaches to
        // the same entry.
        assertEquals((long) activity.viewModel.userVintage.getValue().getLocal_id(), price.getLongExtra("LOCAL_USER_VINTAGE_ID", 0));
    }

    @Test
    public void aShareChosenWithTheReviewRunsOnSave() throws Exception {
        DecimalReviewActivity activity = openRating(23L, 4f);
        ((DecimalRatingFragment) activity.currentFragment()).binding.addReview.performClick();
        DecimalReviewFragment review = MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalReviewFragment
                && activity.currentFragment().getView() != null ? (DecimalReviewFragment) activity.currentFragment() : null);
        // Under the text: share my rating, then Twitter (rows 2 and 4).
        RecyclerView rows = ((ReviewActionsFragment) review.getChildFragmentManager().findFragmentById(R.id.review_actions)).binding.recyclerView;
        // The rows are measured and laid out again before each click, so each position has a bound
        // view holder at the time of its click.
        for (int row : new int[]{2, 4}) {
            rows.measure(0, 0);
            rows.layout(0, 0, 1000, 2000);
            rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        }
        review.binding.inputLayout.reviewInput.setText("Ripe plums");
        review.binding.saveButton.performClick();

        // Saved: the Twitter post is queued once (the after-save actions don't run it again).
        MainLooper.idleUntil(() -> activity.currentFragment() instanceof ReviewActionsFragment && activity.currentFragment().getView() != null);
        // One work entry under queue_review shows that the share chosen before saving was queued
        // exactly once.
        assertEquals(1, WorkManagerImpl.getInstance(CoreApplication.instance).getWorkInfosForUniqueWork("queue_review").get().size());
    }

    @Test
    public void theFlavoursTabListsTheWinesKeywordsAndAddsOneToTheText() throws Exception {
        // Taste data for wine 912: one red_fruit group whose keyword is cherry.
        backend.post("admin/documents/wines/912/taste", "{\"flavor\":[{\"group\":\"red_fruit\",\"primary_keywords\":[{\"name\":\"cherry\",\"count\":12}]}]}");
        // The vintage points at wine 912, so the flavours tab asks for that wine's taste.
        Vintage vintage = new Vintage(22L);
        vintage.setWine_id(912L);
        DaoSession.getVintageDao().insert(vintage);
        // The screen is built straight from extras, not through openRating, with vintage 22 and a
        // rating of 4.
        DecimalReviewActivity activity = Robolectric.buildActivity(DecimalReviewActivity.class,
                new Intent().putExtra("VINTAGE_ID", 22L).putExtra("rating", 4f)).setup().get();
        MainLooper.idleUntil(() -> activity.viewModel.vintage.getValue() != null);
        // Opens the review text without a click on the sheet.
        activity.onAddReview();
        DecimalReviewFragment review = MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalReviewFragment
                && ((DecimalReviewFragment) activity.currentFragment()).flavorsFragment != null
                && ((DecimalReviewFragment) activity.currentFragment()).flavorsFragment.getView() != null ? (DecimalReviewFragment) activity.currentFragment() : null);
        // The flavour chip brings up the flavours list read below as the fragment's view.
        review.binding.tagsSection.chipsLayout.flavourChip.performClick();
        RecyclerView list = (RecyclerView) review.flavorsFragment.getView();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Positions 0 and then 1 are clicked, with a fresh layout between them, so the second row
        // is bound after the first click. Afterwards the text must contain cherry.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(review.binding.inputLayout.reviewInput.getText().toString().contains("cherry"));
    }
}
