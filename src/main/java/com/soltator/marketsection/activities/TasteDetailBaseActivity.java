package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import models.ListItemModel;

/**
 * The user's taste for one style, grape or region (extra object_id): its name and number of
 * ratings, read from the local database. A missing row offers a retry.
 */
public abstract class TasteDetailBaseActivity extends BaseActivity {

    public long objectId;
    public View progressView;
    public View retryButton;
    public TextView nameView;
    public TextView ratingsView;

    /**
     * The user's row for objectId, or null; runs on a background thread.
     */
    public abstract ListItemModel findItem(long userId, long objectId);

    public abstract View.OnClickListener retryListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style_detail);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        progressView = findViewById(R.id.progressBarContainer);
        retryButton = findViewById(R.id.btnRetry);
        retryButton.setOnClickListener(retryListener());
        nameView = findViewById(R.id.name);
        ratingsView = findViewById(R.id.count);
        objectId = getIntent().getLongExtra("object_id", 0L);
        loadContent(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadContent(boolean showProgress) {
        retryButton.setVisibility(View.GONE);
        progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ListItemModel item = findItem(CoreApplication.getCurrentUserId(), objectId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        if (item == null) {
                            retryButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        nameView.setText(item.name);
                        ratingsView.setText(getResources().getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount));
                    }
                });
            }
        }).start();
    }
}
