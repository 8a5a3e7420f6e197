package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navigation.AccountNavigator;
import pj.DaoSession;
import testutil.MainLooper;

/** Rating a wine: the 0-5 sheet, then the review text, which is stored with the rating. */
@RunWith(RobolectricTestRunner.class)
public class DecimalReviewActivityTest {
    /** Opens the rating screen as the wine page's "edit rating" does, and waits for the sheet. */
    private static DecimalReviewActivity openRating(long vintageId, float rating) {
        Vintage vintage = new Vintage(vintageId, 2L, "2016", null, null);
        DaoSession.getVintageDao().insert(vintage);
        Activity wine = Robolectric.buildActivity(Activity.class).setup().get();
        AccountNavigator.openRating(wine, null, vintage, rating);
        Intent intent = shadowOf(wine).getNextStartedActivity();
        DecimalReviewActivity activity = Robolectric.buildActivity(DecimalReviewActivity.class, intent).setup().get();
        MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalRatingFragment && activity.viewModel.rating.getValue() != null);
        return activity;
    }

    @Test
    public void editingARatingShowsTheSheetWithTheEarlierRating() {
        DecimalReviewActivity activity = openRating(20L, 3.5f);
        assertEquals("3.5", ((Chip) ((DecimalRatingFragment) activity.currentFragment()).binding.rating).getText().toString());
    }

    @Test
    public void aWrittenReviewIsStoredWithTheRating() {
        DecimalReviewActivity activity = openRating(21L, 4f);
        ((DecimalRatingFragment) activity.currentFragment()).binding.addReview.performClick();
        DecimalReviewFragment review = MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalReviewFragment
                && activity.currentFragment().getView() != null ? (DecimalReviewFragment) activity.currentFragment() : null);
        review.binding.inputLayout.reviewInput.setText("Bright cherries");
        assertEquals("497", review.binding.inputLayout.charactersLeft.getText().toString());
        review.binding.saveButton.performClick();

        Review stored = MainLooper.idleUntil(() -> DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Note.eq("Bright cherries")).unique());
        assertEquals(4f, stored.getRating(), 0f);
    }
}
