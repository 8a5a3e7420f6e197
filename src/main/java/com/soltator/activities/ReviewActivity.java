/*
 * Binds the views, loads the user vintage and label scan named by the extras, and fills the rating
 * bar and the note from the entry's review when there is one. It then starts ReviewActivityTask 0
 * on a new thread, runs task 1 on the UI thread, posts a layout measurement that carries the root
 * height, and hooks the publish button to publish(). The menu offers delete only when a review
 * exists, and confirming the dialog goes to DialogClickHandler. publish() creates the review if
 * needed, saves the rating and note, updates the entry and queues its sync.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.SyncUserVintageJob;

import java.io.File;
import java.util.Date;

import app.callbacks3.BaseActivity2;
import app.callbacks3.ReviewActivityTask;
import app.callbacks3.UiTaskRunnable;
import app.dialogs.DialogClickHandler;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Rating and review text of one wine the user logged ("LOCAL_USER_VINTAGE_ID"), with sharing
 * switches; publish saves the review and syncs the entry, delete removes the review.
 */
public class ReviewActivity extends BaseActivity2 {
    /**
     * Static, so it is shared by every instance and outlives each activity.
     */
    public static final androidx.collection.LongSparseArray<String> stringCache = new androidx.collection.LongSparseArray<>();

    public UserVintage userVintage;
    public LabelScan labelScan;
    public File tempImageFile;
    public Toolbar toolbar;
    public ActionBar actionBar;
    public RatingBar ratingBar;
    public RatingHint ratingHint;
    public EditText reviewText;
    public CompoundButton toggle;
    public CompoundButton twitterSwitch;
    public CompoundButton facebookSwitch;
    public View publishButton;
    public View rootView;
    public View contentView;
    public View bottomBar;
    public int bottomInset;
    public AccessToken facebookToken;
    public boolean isNewPrice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        rootView = getWindow().getDecorView();
        contentView = findViewById(android.R.id.content);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        ratingBar = findViewById(R.id.rating_bar);
        ratingHint = new RatingHint(findViewById(R.id.rating_hint));
        reviewText = findViewById(R.id.review_text);
        toggle = findViewById(R.id.toggle);
        twitterSwitch = findViewById(R.id.twitter_switch);
        facebookSwitch = findViewById(R.id.facebook_switch);
        publishButton = findViewById(R.id.publish);
        bottomBar = findViewById(R.id.bottom_bar);

        Bundle extras = getIntent().getExtras();
        // Extras may be null when the intent carries none; without the id, userVintage stays null
        // and publish() only closes the screen.
        if (extras != null && extras.containsKey("LOCAL_USER_VINTAGE_ID")) {
            userVintage = DaoSession.getUserVintageDao().load(extras.getLong("LOCAL_USER_VINTAGE_ID"));
        }
        if (extras != null && extras.containsKey("LOCAL_LABEL_SCAN_ID")) {
            labelScan = DaoSession.getLabelScanDao().load(extras.getLong("LOCAL_LABEL_SCAN_ID"));
        }
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        if (review != null) {
            // The rating is a boxed value, so the null check keeps unboxing from throwing, and the
            // bar keeps its default.
            if (review.getRating() != null) {
                ratingBar.setRating(review.getRating());
            }
            reviewText.setText(review.getNote());
        }
        // Task 0 runs off the UI thread; since onCreate already runs on the UI thread, task 1 runs
        // at once rather than being queued.
        new Thread(new ReviewActivityTask(this, 0)).start();
        runOnUiThread(new ReviewActivityTask(this, 1));
        // The root height is read now, at call time, and not when the posted runnable runs after
        // layout.
        contentView.post(new UiTaskRunnable(new LayoutListener(this), new Rect(), rootView.getHeight()));
        publishButton.setOnClickListener(new PublishClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built with the review state as it is then, so delete appears only for an
        // entry that already has a review.
        if (userVintage != null && userVintage.getLocal_review() != null) {
            // Added with R.id.delete so onOptionsItemSelected can match the item.
            menu.add(Menu.NONE, R.id.delete, Menu.NONE, R.string.delete);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete) {
            // A null negative listener just dismisses the dialog, leaving the review untouched.
            new AlertDialog.Builder(this).setMessage(R.string.delete)
                    .setPositiveButton(android.R.string.ok, new DialogClickHandler(this))
                    .setNegativeButton(android.R.string.cancel, null).show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Saves rating and text on the entry's review and queues the entry's sync. */
    public void publish() {
        // With no entry, nothing is saved and the screen closes with the default cancelled result.
        if (userVintage == null) {
            finish();
            return;
        }
        Review review = userVintage.getLocal_review();
        // A missing review is inserted first and linked to the entry; the update below then writes
        // its rating and note.
        if (review == null) {
            review = new Review();
            review.setUserId(CoreApplication.getCurrentUserId());
            review.setVintageId(userVintage.getVintage_id());
            review.setCreated_at(new Date());
            DaoSession.getReviewDao().insert(review);
            userVintage.setLocal_review(review);
        }
        // The rating is the bar's float value, so half stars such as 3.5 are kept.
        review.setRating(ratingBar.getRating());
        review.setNote(reviewText.getText().toString());
        DaoSession.getReviewDao().update(review);
        // Persists the entry, including its link to a review created above.
        userVintage.update();
        // The sync job is queued only after the review and the entry are saved locally.
        jobManager.addJob(new SyncUserVintageJob(userVintage));
        // An OK result with an empty intent tells the caller that the review changed.
        setResult(RESULT_OK, new Intent());
        // Plays the exit transition when there is one; otherwise the screen just finishes.
        supportFinishAfterTransition();
    }

    /** Watches the window's layout so the bottom bar follows the keyboard. */
    public static class LayoutListener {
        public final ReviewActivity reviewActivity;

        public LayoutListener(ReviewActivity reviewActivity) {
            this.reviewActivity = reviewActivity;
        }
    }

    /** The "tap a star" hint under the rating bar. */
    public static class RatingHint {
        public final View view;

        public RatingHint(View view) {
            this.view = view;
        }

        public void show() {
            view.setVisibility(View.VISIBLE);
        }

        public void hide() {
            // GONE also frees the hint's space in the layout, unlike INVISIBLE.
            view.setVisibility(View.GONE);
        }
    }

    public static class PublishClickListener implements View.OnClickListener {
        public final ReviewActivity activity;

        public PublishClickListener(ReviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Taps go through publish(), so its check for a missing entry applies here too.
            activity.publish();
        }
    }
}
