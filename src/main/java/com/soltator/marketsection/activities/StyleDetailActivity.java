package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import app.taltavo.UserTasteQueries;
import market.callbacks.ClickHandler;
import models.ListItemModel;

/**
 * The user's taste for one wine style (extra object_id): its name, average rating and number of
 * ratings, read from the local database.
 */
public class StyleDetailActivity extends BaseActivity {

    public long styleId;
    public View progressView;
    public View retryButton;
    public TextView nameView;
    public TextView ratingsView;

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
        retryButton.setOnClickListener(new ClickHandler(this));
        nameView = findViewById(R.id.name);
        ratingsView = findViewById(R.id.count);
        styleId = getIntent().getLongExtra("object_id", 0L);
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
                final ListItemModel style = UserTasteQueries.findUserWineStyle(CoreApplication.getCurrentUserId(), styleId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        if (style == null) {
                            retryButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        nameView.setText(style.name);
                        ratingsView.setText(getResources().getQuantityString(R.plurals.x_ratings, style.ratingsCount, style.ratingsCount));
                    }
                });
            }
        }).start();
    }
}
