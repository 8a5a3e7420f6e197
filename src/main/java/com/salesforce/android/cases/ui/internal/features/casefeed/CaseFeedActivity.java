/*
 * Hosts the case feed screen: the constructor creates a controller, and onCreate inflates the
 * layout, finds the feed view, runs the controller's create step and then gives the view the case
 * id from the launching intent. Back, destroy, save-state and finish events go to the controller,
 * or to its presenter when one exists.
 */
package com.salesforce.android.cases.ui.internal.features.casefeed;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.cases.R;

import feed.FeedPresenter;

import base.FeatureActivity;

/**
 * Activity that displays the feed of a single case.
 */
public class CaseFeedActivity extends AppCompatActivity implements
        FeatureActivity {

    public static final int NO_RESULT_CODE = Activity.RESULT_CANCELED;

    public feed.FeedDisplay feedView;
    public feed.FeedController controller;

    public CaseFeedActivity() {
        // Created in the constructor so every lifecycle callback below can rely on it being
        // non-null.
        controller = new feed.FeedController(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs only after the platform finish has been requested by the superclass call.
        controller.onFinish();
    }

    @Override
    public void onBackPressed() {
        FeedPresenter presenter = controller.presenter;
        if (presenter != null) {
            presenter.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_feed);
        util.ViewUtils.setUpActivity(this);
        feedView = (feed.FeedDisplay) findViewById(R.id.case_feed_view);
        controller.onCreate();
        // Read from the "EXTRA_CASE_ID" extra; it is null if absent, and CaseFeedView.setCaseId
        // rejects null with IllegalStateException.
        final String caseId = getIntent().getStringExtra("EXTRA_CASE_ID");
        feedView.setCaseId(caseId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FeedPresenter presenter = controller.presenter;
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        controller.onSaveState();
    }
}
