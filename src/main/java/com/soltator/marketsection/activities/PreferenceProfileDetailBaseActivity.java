package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import market.callbacks.PreferenceProfileClickListener;
import models.ListItemModel;
import search.SearchFilterCategory;

/**
 * The user's taste for one style, grape or region (extras object_id and type_of): its name and number of
 * ratings, read from the local database; a missing row offers a retry. The ratings open the user's rating
 * list of it, and the preference button the user's preference for it.
 */
public abstract class PreferenceProfileDetailBaseActivity extends BaseActivity {
    public long searchTypeId;
    public ListItemModel listItem;
    public TypeOf typeOf;
    public View confirmButton;
    public View detailsView;
    public View progressView;
    public View retryButton;
    public TextView nameView;
    public TextView ratingsView;

    public abstract ObjectTypeId getObjectTypeId();

    /** The user's row for the object, or null; runs on a background thread. */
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
        ratingsView.setOnClickListener(new PreferenceProfileClickListener(this, 0));
        findViewById(R.id.preference_button).setOnClickListener(new PreferenceProfileClickListener(this, 1));
        searchTypeId = getIntent().getLongExtra("object_id", 0L);
        typeOf = (TypeOf) getIntent().getSerializableExtra("type_of");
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
                final ListItemModel item = findItem(CoreApplication.getCurrentUserId(), searchTypeId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressView.setVisibility(View.GONE);
                        if (item == null) {
                            retryButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        listItem = item;
                        nameView.setText(item.name);
                        ratingsView.setText(getResources().getQuantityString(R.plurals.x_ratings, item.ratingsCount, item.ratingsCount));
                    }
                });
            }
        }).start();
    }

    /** The search type the taste profile search takes: "style", "grape" or "region". */
    public String getSearchType() {
        return getObjectTypeId().name().toLowerCase(Locale.US);
    }

    /** The rating list's selection: the object itself for grapes and styles; regions have no filter. */
    public HashMap<SearchFilterCategory, ArrayList<String>> getSortAndFilterSelection() {
        HashMap<SearchFilterCategory, ArrayList<String>> selection = new HashMap<>();
        ObjectTypeId objectTypeId = getObjectTypeId();
        if (objectTypeId == ObjectTypeId.GRAPE || objectTypeId == ObjectTypeId.STYLE) {
            selection.put(objectTypeId == ObjectTypeId.GRAPE ? SearchFilterCategory.GRAPE : SearchFilterCategory.STYLE,
                    new ArrayList<>(Collections.singletonList(String.valueOf(searchTypeId))));
        }
        return selection;
    }

    public void showDetails(boolean expanded) {
        if (detailsView != null) {
            detailsView.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /** Reloads the profile after the delay (in milliseconds), on the main thread. */
    public void scheduleRefresh(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(this::reloadProfile, delay);
    }

    /** Reads the user's row again in the background; its type replaces typeOf. */
    public void reloadProfile() {
        new Thread(() -> {
            final ListItemModel item = findItem(CoreApplication.getCurrentUserId(), searchTypeId);
            runOnUiThread(() -> {
                listItem = item;
                if (item != null && item.type != null) {
                    typeOf = item.type;
                }
            });
        }).start();
    }
}
