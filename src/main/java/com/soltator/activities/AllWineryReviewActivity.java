package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineryReview;
import com.soltator.databasemanager.vivinomodels.WineryReviewDao;
import com.soltator.jobqueue.WineryReviewsJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.callbacks3.InjectableWineryReviewActivity;
import app.wine.detail.ReviewSection;
import pj.DaoSession;
import soltator.web.app.R;
import winery.WineryReviewsUpdatedEvent;

/**
 * All reviews of a winery's wines, opened from a wine page with the ids of the entry shown there:
 * the stored winery reviews of the vintage, refreshed by WineryReviewsJob.
 */
public class AllWineryReviewActivity extends InjectableWineryReviewActivity {
    public long vintageId;
    public long userVintageId;
    public long labelId;
    public final ReviewSection reviews = new ReviewSection();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_winery_review);
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        userVintageId = getIntent().getLongExtra("USER_VINTAGE_ID", 0);
        labelId = getIntent().getLongExtra("LABEL_ID", 0);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(reviews);
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null) {
            if (vintage.getLocal_wine().getLocal_winery() != null) {
                setTitle(vintage.getLocal_wine().getLocal_winery().getName());
            }
            jobManager.addJobInBackground(new WineryReviewsJob(vintageId, vintage.getLocal_wine().getWinery_id(), null));
        }
        showReviews();
    }

    public void showReviews() {
        List<Review> found = new ArrayList<>();
        for (WineryReview wineryReview : DaoSession.getWineryReviewDao().queryBuilder().where(WineryReviewDao.Properties.VintageId.eq(vintageId)).list()) {
            Review review = DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.Id.eq(wineryReview.getReviewId())).limit(1).unique();
            if (review != null) {
                found.add(review);
            }
        }
        reviews.showReviews(found, true, 0, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WineryReviewsUpdatedEvent event) {
        if (event.vintageId == vintageId) {
            showReviews();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
