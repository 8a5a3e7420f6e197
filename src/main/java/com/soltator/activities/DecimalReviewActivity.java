package com.soltator.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.ReviewActionsFragment;

import analytics.Analytics;
import app.actions.ClickHandler;
import app.callbacks3.DecimalReviewObserver;
import app.dialogs.DialogClickHandler;
import app.viewmodels.WineDetailViewModel;
import callbacks.RatingCallback;
import soltator.web.app.R;

/**
 * Rates a wine 0-5 in a bottom sheet, then lets the user write the review text. The summary
 * (rating) and review fragments take turns in one container.
 */
public class DecimalReviewActivity extends BaseActivity implements RatingCallback, DecimalReviewFragment.ReviewCallback,
        ReviewActionsFragment.ReviewActionsListener {
    public static int requestCode = 2004;

    public WineDetailViewModel viewModel;
    public final Fragment summaryFragment = new DecimalRatingFragment();
    public final Fragment reviewFragment = new DecimalReviewFragment();
    public final Fragment actionsFragment = new ReviewActionsFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_review);
        viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(getApplication(), this, getIntent().getExtras()))
                .get(WineDetailViewModel.class);
        // A stored rating (ClickHandler 5 posts saved) hands the listener to the review's actions, which run the chosen shares.
        viewModel.saved.observe(this, new DecimalReviewObserver(this, 0));
        viewModel.localVintageId.observe(this, new DecimalReviewObserver(this, 1));
        viewModel.listener.observe(this, new DecimalReviewObserver(this, 2));
        viewModel.showRating.observe(this, new DecimalReviewObserver(this, 3));
    }

    public Fragment currentFragment() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public void showFragment(Fragment fragment) {
        if (currentFragment() != fragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    /** The rating is saved: the after-save actions (place, price) follow; back closes them. */
    public void onRatingSaved() {
        setResult(RESULT_OK);
        // The shares ran: the after-save actions must not run them again.
        viewModel.listener.setValue(null);
        // ReviewActionsObserver case 3 hides the share row of a saved rating.
        viewModel.ratingSaved.setValue(Boolean.TRUE);
        showFragment(actionsFragment);
    }

    public void onReviewShown() {
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Review shown");
    }

    /** The user picked a rating, so the earlier "you rated it on" line no longer applies. */
    @Override
    public void onRatingShown() {
        viewModel.ratingChanged = true;
    }

    @Override
    public void onAddReview() {
        showFragment(reviewFragment);
    }

    /** Saves the rating with the review (ClickHandler 5); the review fragment is then told it is saved. */
    @Override
    public void onReviewSubmitted() {
        new ClickHandler(this).onClick(findViewById(R.id.fragment_container));
    }

    public ReviewActionsFragment.ReviewActionsListener getReviewListener() {
        return (ReviewActionsFragment.ReviewActionsListener) reviewFragment;
    }

    /** Delete shows while the entry has a review; its confirmation deletes it (DialogClickHandler 9). */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.delete, Menu.NONE, R.string.delete);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.delete).setVisible(viewModel.userVintage.getValue() != null && viewModel.userVintage.getValue().getLocal_review() != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            new AlertDialog.Builder(this).setMessage(R.string.delete)
                    .setPositiveButton(android.R.string.ok, new DialogClickHandler(viewModel))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // The review actions screen reports to its activity; the review fragment answers.
    @Override
    public void onPlaceSelected(Long id) {
        getReviewListener().onPlaceSelected(id);
    }

    @Override
    public void onDismiss() {
        getReviewListener().onDismiss();
    }

    @Override
    public void onReviewSaved() {
        getReviewListener().onReviewSaved();
    }

    @Override
    public void onShareComplete() {
        getReviewListener().onShareComplete();
    }

    @Override
    public void onClose() {
        getReviewListener().onClose();
    }

    @Override
    public void onSignInRequested() {
        getReviewListener().onSignInRequested();
    }

    /** What the rating sheet reports back to its host. */
    public interface RatingListener {
        void onDiscardRating();

        void onRatingCleared();

        void submitRating();
    }
}
