package com.soltator.activities;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jobqueue.WineryReviewsJob;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.callbacks3.AllReviewActivityBase;
import app.wine.detail.ReviewSection;
import pj.DaoSession;
import soltator.web.app.R;
import winery.WineryReviewsUpdatedEvent;

/**
 * All reviews of one vintage: those stored, newest first, refreshed through its winery's reviews
 * (WineryReviewsJob).
 */
public class AllReviewActivity extends AllReviewActivityBase {
    public long vintageId;
    public final ReviewSection reviews = new ReviewSection();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_review);
        vintageId = getIntent().getLongExtra("VINTAGE_ID", 0);
        ((RecyclerView) findViewById(R.id.recycler_view)).setAdapter(reviews);
        Vintage vintage = DaoSession.getVintageDao().load(vintageId);
        if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getWinery_id() != null) {
            setTitle(vintage.getLocal_wine().getName());
            jobManager.addJobInBackground(new WineryReviewsJob(vintageId, vintage.getLocal_wine().getWinery_id(), null));
        }
        showReviews();
    }

    public void showReviews() {
        reviews.showReviews(DaoSession.getReviewDao().queryBuilder().where(ReviewDao.Properties.VintageId.eq(vintageId))
                .orderDesc(ReviewDao.Properties.Created_at).list(), true, 0, true);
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
