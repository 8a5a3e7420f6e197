package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.models.BannerGrid;
import com.soltator.models.Explore;
import com.soltator.models.ExploreBand;
import com.soltator.models.OneVintage;
import com.soltator.models.Slideshow;
import com.soltator.models.TopListBand;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.views.databinding.ActivityEditorialArticleBinding;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.EditorialObserver;
import app.tasks.ContentAdapter;
import app.viewmodels.ContentViewModel;
import soltator.web.app.R;

/**
 * An editorial article: the campaign of the "merchandizing campaign" extra, or of an article link
 * (its path, e.g. /dk-da/guides/articles/summer), with its header and its content items.
 */
public class EditorialArticleActivity extends BaseActivity {
    public ActivityEditorialArticleBinding binding;
    public ActionBar actionBar;
    public MerchandizingCampaign campaign;
    public ContentAdapter adapter;
    public final ContentItems contentItems = new ContentItems();
    public ContentViewModel viewModel;

    /** The article's content items sorted by kind. */
    public static final class ContentItems {
        public final List<Explore> explores = new ArrayList<>();
        public final List<OneVintage> oneVintages = new ArrayList<>();
        public final List<TopListBand> topListBands = new ArrayList<>();
        public final List<ExploreBand> exploreBands = new ArrayList<>();
        public final List<BannerGrid> bannerGrids = new ArrayList<>();
        public final List<Slideshow> slideshows = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditorialArticleBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        actionBar = getSupportActionBar();
        // The view model reads the extras (its saved state): a link's path goes in as arg_uri_path.
        if (getIntent().getData() != null) {
            getIntent().putExtra("arg_uri_path", getIntent().getData().getPath());
        }
        viewModel = new ViewModelProvider(this).get(ContentViewModel.class);
        viewModel.loadingStateLiveData.observe(this, new EditorialObserver(this, 0));
        viewModel.actionStateLiveData.observe(this, new EditorialObserver(this, 1));
        viewModel.campaignLiveData.observe(this, new EditorialObserver(this, 2));
        viewModel.showDialogLiveData.observe(this, new EditorialObserver(this, 3));
    }

    /** Tells the user the article could not be loaded and closes it. */
    public void onLoadFailed() {
        CoreApplication.showToast(R.string.error);
        finish();
    }
}
