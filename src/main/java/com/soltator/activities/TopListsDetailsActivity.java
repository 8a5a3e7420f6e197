package com.soltator.activities;

import android.os.Bundle;

import com.soltator.fragments.TopListsDetailsFragment;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Shows one top list, given as the "TopListId" extra or a wine style's as "style_id"; "from" names
 * the opening screen.
 */
public class TopListsDetailsActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.top_lists_details_activity);
        if (savedInstanceState == null) {
            long topListId = getIntent().getLongExtra("TopListId", 0L);
            // A "style_id" extra opens the style's top list instead of a list by id.
            long styleId = getIntent().getLongExtra("style_id", 0L);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.top_list_details_container, styleId != 0
                            ? TopListsDetailsFragment.newInstance(styleId, getIntent().getStringExtra("from"), 2)
                            : TopListsDetailsFragment.newInstance(topListId, getIntent().getStringExtra("from"), 1))
                    .commit();
        }
    }

    @Override
    public void onFacebookUserData(JSONObject object, boolean logout) {
    }
}
