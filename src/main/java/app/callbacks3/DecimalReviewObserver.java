/*
 * One observer class serves four value streams of a DecimalReviewActivity, chosen by the integer
 * given at construction. Event 0 takes a Boolean flag, 1 a deleted review id, and 2 a
 * RatingListener. Any other value takes a Boolean that chooses between the review and summary
 * fragments. Each branch casts the emitted value to the type it expects, so each instance must
 * observe only the stream that matches its eventType. Case 0 posts a DecimalReviewCallback into
 * viewModel.listener, which holds the same RatingListener type that case 2 expects.
 */
package app.callbacks3;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.soltator.activities.DecimalReviewActivity;
import com.soltator.fragments.DecimalReviewFragment;

import java.util.Objects;

import app.viewmodels.WineDetailViewModel;

public final class DecimalReviewObserver implements Observer {
    public final int eventType;
    public final DecimalReviewActivity activity;

    public DecimalReviewObserver(DecimalReviewActivity decimalReviewActivity, int i) {
        this.eventType = i;
        this.activity = decimalReviewActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        DecimalReviewActivity decimalReviewActivity;
        Boolean bool;
        switch (this.eventType) {
            case 0:
                decimalReviewActivity = this.activity;
                Boolean bool2 = (Boolean) obj;
                int i = DecimalReviewActivity.requestCode;
                Objects.requireNonNull(decimalReviewActivity);
                bool = Boolean.TRUE;
                // Only TRUE acts here; FALSE and null return without doing anything.
                if (bool.equals(bool2)) {
                    // If ratingSaved is already TRUE, onRatingSaved runs at once. Otherwise the
                    // rating view is hidden and the view model gets a callback that calls
                    // onRatingSaved when its onSaved fires.
                    if (bool.equals(decimalReviewActivity.viewModel.ratingSaved.getValue())) {
                        decimalReviewActivity.onRatingSaved();
                        return;
                    } else {
                        WineDetailViewModel viewModel = decimalReviewActivity.viewModel;
                        DecimalReviewCallback callback = new DecimalReviewCallback(decimalReviewActivity);
                        viewModel.showRating.postValue(Boolean.FALSE);
                        viewModel.listener.postValue(callback);
                        return;
                    }
                } else {
                    return;
                }
            case 1:
                decimalReviewActivity = this.activity;
                Long l = (Long) obj;
                int i2 = DecimalReviewActivity.requestCode;
                Objects.requireNonNull(decimalReviewActivity);
                // A null id means nothing was deleted. Otherwise the id returns to the caller with
                // result code -1 (RESULT_OK), and the activity closes with its exit transition.
                if (l != null) {
                    Intent intent = new Intent();
                    intent.putExtra("deleted_review_id", l);
                    decimalReviewActivity.setResult(-1, intent);
                    decimalReviewActivity.supportFinishAfterTransition();
                    return;
                }
                return;
            case 2:
                decimalReviewActivity = this.activity;
                WineDetailViewModel.RatingListener ratingListener = (WineDetailViewModel.RatingListener) obj;
                int i3 = DecimalReviewActivity.requestCode;
                Objects.requireNonNull(decimalReviewActivity);
                // Nothing happens when the listener is cleared to null or the review fragment is
                // already current, so the review fragment is not shown a second time.
                if (ratingListener != null && !(decimalReviewActivity.currentFragment() instanceof DecimalReviewFragment)) {
                    decimalReviewActivity.showFragment(decimalReviewActivity.reviewFragment);
                    return;
                }
                return;
            default:
                decimalReviewActivity = this.activity;
                Boolean bool3 = (Boolean) obj;
                int i4 = DecimalReviewActivity.requestCode;
                Objects.requireNonNull(decimalReviewActivity);
                // The summary wins whenever the flag is not TRUE or a save is running. For
                // example, TRUE while isSaving is true still shows the summary, and only TRUE with
                // no save in progress shows the review and calls onReviewShown.
                if (!Boolean.TRUE.equals(bool3) || decimalReviewActivity.viewModel.isSaving) {
                    decimalReviewActivity.showFragment(decimalReviewActivity.summaryFragment);
                    return;
                } else {
                    decimalReviewActivity.showFragment(decimalReviewActivity.reviewFragment);
                    decimalReviewActivity.onReviewShown();
                    return;
                }
        }
    }
}
