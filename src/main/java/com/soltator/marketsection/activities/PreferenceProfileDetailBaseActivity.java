package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.TypeOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

import models.ListItemModel;
import search.SearchFilterCategory;

/**
 * The user's preference for one style, grape or region (extras "taste profile search type id" and
 * type_of). Subclasses set the content view, confirmButton and detailsView.
 */
public abstract class PreferenceProfileDetailBaseActivity extends BaseActivity {
    public long searchTypeId;
    public ListItemModel listItem;
    public TypeOf typeOf;
    public View confirmButton;
    public View detailsView;

    public abstract ObjectTypeId getObjectTypeId();

    /** The user's row for the object, or null; runs on a background thread. */
    public abstract ListItemModel findItem(long userId, long objectId);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchTypeId = getIntent().getLongExtra("taste profile search type id", 0L);
        typeOf = (TypeOf) getIntent().getSerializableExtra("type_of");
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
