/*
 * Loads the rating screen's starting data from the local database and posts it to the view model's
 * live values with postValue, which works from a background thread. The entry is loaded by its id
 * when one is given. The label scan and vintage are loaded by their own ids, or else taken from
 * the entry. The review comes from the entry unless a new rating is forced.
 */
package app.viewmodels;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import pj.DaoSession;

/**
 * Loads what the rating screen starts from: the wine entry, its label scan and vintage, and unless
 * a new rating is forced its review (rating and text). A rating passed in wins over the stored one.
 */
public class ReviewLoadTask implements Runnable {
    public final WineDetailViewModel viewModel;
    public final Long localUserVintageId;
    public final Long localLabelId;
    public final Long vintageId;
    public final Float rating;
    public final boolean forcedNewRating;

    public ReviewLoadTask(WineDetailViewModel viewModel, Long localUserVintageId, Long localLabelId, Long vintageId, Float rating, Boolean forcedNewRating) {
        this.viewModel = viewModel;
        this.localUserVintageId = localUserVintageId;
        this.localLabelId = localLabelId;
        this.vintageId = vintageId;
        this.rating = rating;
        // A null forcedNewRating counts as false.
        this.forcedNewRating = Boolean.TRUE.equals(forcedNewRating);
    }

    @Override
    public void run() {
        // Set at once as a plain field, unlike the posted values below.
        viewModel.createNew = forcedNewRating;
        UserVintage userVintage = localUserVintageId != null ? DaoSession.getUserVintageDao().load(localUserVintageId) : null;
        LabelScan labelScan = localLabelId != null ? DaoSession.getLabelScanDao().load(localLabelId)
                : userVintage != null ? userVintage.getLabelScan() : null;
        Vintage vintage = vintageId != null ? DaoSession.getVintageDao().load(vintageId)
                : userVintage != null ? userVintage.getLocal_vintage() : null;
        // A forced new rating skips the stored review, so neither its text nor its rating is
        // posted.
        Review review = userVintage != null && !forcedNewRating ? userVintage.getLocal_review() : null;

        viewModel.userVintage.postValue(userVintage);
        viewModel.labelScan.postValue(labelScan);
        viewModel.vintage.postValue(vintage);
        // Place and price are posted only when there is an entry; without one they keep whatever
        // they already held.
        if (userVintage != null) {
            viewModel.place.postValue(userVintage.getPlace());
            viewModel.price.postValue(userVintage.getLocal_price());
        }
        if (review != null && review.getNote() != null) {
            viewModel.reviewText.postValue(review.getNote());
        }
        // For example, a passed rating of 4.5 is posted even when the stored review has 3.0. With
        // no passed rating and no review, no rating is posted.
        if (rating != null) {
            viewModel.rating.postValue(rating);
        } else if (review != null) {
            viewModel.rating.postValue(review.getRating());
        }
    }
}
