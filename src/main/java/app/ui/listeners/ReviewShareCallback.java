/*
 * Facebook share result callback that tells the rating listener the review was saved, only when
 * the share succeeds; cancel and error leave the listener uninformed.
 */
package app.ui.listeners;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.soltator.fragments.ReviewActionsFragment;

import app.viewmodels.WineDetailViewModel;

public class ReviewShareCallback implements FacebookCallback {
    public final WineDetailViewModel.RatingListener listener;

    public ReviewShareCallback(ReviewActionsFragment reviewActionsFragment, WineDetailViewModel.RatingListener ratingListener) {
        this.listener = ratingListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException facebookException) {
    }

    @Override
    public void onSuccess(Object obj) {
        Sharer.Result result = (Sharer.Result) obj;
        // Any success reports the save, whatever the share result holds.
        this.listener.onSaved();
    }
}
