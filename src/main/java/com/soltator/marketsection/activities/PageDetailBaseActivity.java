package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.R;

import app.callbacks3.AppBarOffsetListener;
import app.pagedetail.PageDetailViewModel;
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
        objectId = getIntent().getLongExtra("object_id", 0L);
        pageDetailViewModel = new PageDetailViewModel(this, sectionsContainer);
        carouselSection = new WineCarouselSection(this, sectionsContainer);
        loadContent();
    }

    public void setPageTitle(String title, String subtitle) {
        toolbar.setTitle(title);
        toolbar.setSubtitle(subtitle);
        titleView.setText(title);
        subtitleView.setText(subtitle);
    }

    @Override
    public boolean onSupportNavigateUp() {
        supportFinishAfterTransition();
        return true;
    }
}
