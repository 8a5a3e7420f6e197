/*
 * A base class for detail pages about one object, named by the object_id extra. onCreate sets up
 * the toolbar with up navigation and an app bar offset listener. It creates the view model and the
 * wine carousel over the sections container, then calls the subclass's loadContent and then
 * loadWines. loadWines asks the explore service for wines sorted by ratings_average, descending.
 * It filters by the object id in the grape, region or style slot chosen by getPageType, plus the
 * stored state and country.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;

import java.util.Collections;
import java.util.List;

import app.callbacks3.AppBarOffsetListener;
import app.pagedetail.PageDetailViewModel;
import market.callbacks.ExploreResultCallback;
import pages.WineCarouselSection;

/**
 * A page about one taste object (extra object_id): a header whose title fades into the toolbar as
 * it collapses, then the page's sections and a carousel of its wines.
 */
public abstract class PageDetailBaseActivity extends BaseActivity {
    public long objectId;
    public Toolbar toolbar;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout sectionsContainer;
    public WineCarouselSection carouselSection;
    public PageDetailViewModel pageDetailViewModel;

    /** The page kind the wine carousel reports. */
    public abstract String getPageType();

    /** Reads the object and fills the sections. */
    public abstract void loadContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_page_detail);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        titleView = findViewById(R.id.title_view);
        subtitleView = findViewById(R.id.subtitle_view);
        sectionsContainer = findViewById(R.id.sections_container);
        ((AppBarLayout) findViewById(R.id.app_bar)).addOnOffsetChangedListener(new AppBarOffsetListener(this));
        // Read before loadContent and loadWines, which both rely on it. A missing extra gives 0.
        objectId = getIntent().getLongExtra("object_id", 0L);
        // Both helpers write into sectionsContainer, so it must be found first.
        pageDetailViewModel = new PageDetailViewModel(this, sectionsContainer);
        carouselSection = new WineCarouselSection(this, sectionsContainer);
        loadContent();
        loadWines();
    }

    /** The carousel's wines: the explore search's best rated wines of the page's style, grape or region. */
    public void loadWines() {
        // A one-element list, passed in only one filter slot.
        List<Long> ids = Collections.singletonList(objectId);
        String type = getPageType();
        String state = CoreApplication.instance.getPreferences().getString("pref_key_state", null);
        String country = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        // A page type other than "Grape", "Region" or "Style" sends no object filter. The state
        // and country are null when those preferences were never stored. The first two arguments
        // are 0 and 10.
        ApiClient.getInstance().getService().explore(0, 10, null, null, null, "Grape".equals(type) ? ids : null, null,
                "ratings_average", null, null, "desc", null, null, "Region".equals(type) ? ids : null, state,
                "Style".equals(type) ? ids : null, null, null, null, null, null, null, null, null, null, null, null,
                country, null, null, null, null, null, null, null, null, false, null, null, null, false, null)
                .enqueue(new ExploreResultCallback(this));
    }

    /**
     * Sets both the toolbar and the header, so the title shows whether the app bar is expanded or
     * collapsed.
     */
    public void setPageTitle(String title, String subtitle) {
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes the page with its exit transition instead of navigating to a
        // parent.
        supportFinishAfterTransition();
        return true;
    }
}
