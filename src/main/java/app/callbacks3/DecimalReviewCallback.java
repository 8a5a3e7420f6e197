/*
 * A rating listener whose onSaved forwards to the wrapped DecimalReviewActivity's onRatingSaved.
 * DecimalReviewObserver creates one and posts it into the view model's listener value.
 */
package app.callbacks3;

import com.soltator.activities.DecimalReviewActivity;

import app.viewmodels.WineDetailViewModel;

public final class DecimalReviewCallback implements WineDetailViewModel.RatingListener {
    public final DecimalReviewActivity activity;

    public DecimalReviewCallback(DecimalReviewActivity decimalReviewActivity) {
        this.activity = decimalReviewActivity;
    }

    @Override
    public final void onSaved() {
        DecimalReviewActivity decimalReviewActivity = this.activity;
        int i = DecimalReviewActivity.requestCode;
        decimalReviewActivity.onRatingSaved();
    }
}
