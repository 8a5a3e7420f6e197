/*
 * Shows a list of place categories in two titled sections, private places and wine-selling places,
 * each filled from a string array resource. The window slides in from and back out to the bottom,
 * with the status and navigation bar backgrounds kept out of both slides. Item taps go to
 * CategoryItemClickListener, and the action bar shows a close icon as the up button.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.transition.Slide;
import android.view.Gravity;
import android.widget.ListView;

import com.soltator.views.ViewUtils;

import listeners.CategoryItemClickListener;

import adapters.CategoryAdapter;
import adapters.CategorySection;

import org.json.JSONObject;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity {

    public ListView categoryList;
    public CategoryAdapter categoryAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Separate Slide objects are used for enter and return, each excluding the system bar
        // backgrounds so those bars do not slide with the content.
        Slide slide1 = new Slide(Gravity.BOTTOM);

        slide1.excludeTarget(android.R.id.statusBarBackground, true);
        slide1.excludeTarget(android.R.id.navigationBarBackground, true);

        getWindow().setEnterTransition(slide1);

        Slide slide2 = new Slide(Gravity.BOTTOM);

        slide2.excludeTarget(android.R.id.statusBarBackground, true);
        slide2.excludeTarget(android.R.id.navigationBarBackground, true);

        getWindow().setReturnTransition(slide2);

        setContentView(R.layout.select_category);

        categoryList = findViewById(R.id.listViewCategory);

        categoryAdapter = new CategoryAdapter(this);

        categoryList.setOnItemClickListener(
                new CategoryItemClickListener(this)
        );

        categoryAdapter.addSection(
                getString(R.string.private_places_caps),
                new CategorySection(
                        this,
                        getResources().getStringArray(R.array.category_private_list)
                )
        );

        categoryAdapter.addSection(
                getString(R.string.wine_sellings_places_caps),
                new CategorySection(
                        this,
                        getResources().getStringArray(R.array.category_public_list)
                )
        );
        // Both sections are added before the adapter is attached, so the list's first layout
        // already shows them.
        categoryList.setAdapter(categoryAdapter);

        categoryAdapter.notifyDataSetChanged();

        // Unlike the place screen, there is no null check here, so the theme must provide an
        // action bar or this line fails.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onFacebookUserData(JSONObject soltatorResponse, boolean viaCache) {

    }
}
