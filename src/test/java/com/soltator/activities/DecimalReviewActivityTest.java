package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import navigation.AccountNavigator;
import pj.DaoSession;
import testutil.FreshApplication;
import testutil.MainLooper;

/** Editing a rating opens the 0-5 rating sheet holding the earlier rating; "Add a review" goes on to the text. */
@RunWith(RobolectricTestRunner.class)
public class DecimalReviewActivityTest {
    @Rule
    public final FreshApplication freshApplication = new FreshApplication();

    @Test
    public void editingARatingShowsTheSheetThenTheReviewText() {
        Vintage vintage = new Vintage(20L, 2L, "2016", null, null);
        DaoSession.getVintageDao().insert(vintage);
        Activity wine = Robolectric.buildActivity(Activity.class).setup().get();
        AccountNavigator.openRating(wine, null, vintage, 3.5f);

        Intent intent = shadowOf(wine).getNextStartedActivity();
        DecimalReviewActivity activity = Robolectric.buildActivity(DecimalReviewActivity.class, intent).setup().get();
        DecimalRatingFragment sheet = MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalRatingFragment
                && activity.viewModel.rating.getValue() != null ? (DecimalRatingFragment) activity.currentFragment() : null);
        assertEquals("3.5", ((Chip) sheet.binding.rating).getText().toString());
        sheet.binding.addReview.performClick();
        MainLooper.idleUntil(() -> activity.currentFragment() instanceof DecimalReviewFragment);
    }
}
