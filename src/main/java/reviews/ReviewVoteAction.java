/*
 * Runs when the dialog helper reports success. It reads the likes checkbox, which already shows
 * the user's new choice, changes the count kept in the checkbox's LikeTag at once, and then sends
 * a like or unlike call. A refused or failed call unchecks or rechecks the box and reverses the
 * count change. The count always lives in tag.likesCount and is written through setCount, which
 * keeps the tag and the visible text together.
 */
package reviews;

import android.view.View;
import android.widget.CheckBox;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.retrofit.ApiClient;

import app.support.DialogHelper;
import app.wine.detail.CurrentUserReviewAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Likes or unlikes a review's activity, following the likes checkbox's new state, and keeps the
 * shown count in step. A failed call puts the checkbox and count back.
 */
public final class ReviewVoteAction implements DialogHelper.Listener {
    private final View view;
    private final CurrentUserReviewAdapter.ReviewViewHolder holder;
    private final Review review;

    public ReviewVoteAction(View view, CurrentUserReviewAdapter.ReviewViewHolder holder, Review review) {
        this.view = view;
        this.holder = holder;
        this.review = review;
    }

    @Override
    public void onSuccess() {
        // Without an activity id there is nothing to like, so neither the count nor the server is
        // touched.
        if (review.getActivityId() == null) {
            return;
        }
        final CheckBox likes = holder.likes;
        final boolean like = likes.isChecked();
        final CurrentUserReviewAdapter.LikeTag tag = (CurrentUserReviewAdapter.LikeTag) likes.getTag();
        // The count changes before the call is sent. For example, 4 likes with the box now checked
        // shows 5 at once, and a failure later brings it back to 4.
        setCount(tag, tag.likesCount + (like ? 1 : -1));
        Call<Void> call = like
                ? ApiClient.getInstance().getService().likeActivity(review.getActivityId())
                : ApiClient.getInstance().getService().unlikeActivity(review.getActivityId());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (!response.isSuccessful()) {
                    undo();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                undo();
            }

            private void undo() {
                likes.setChecked(!like);
                // Reads the tag's count at undo time and applies the opposite delta. After a like
                // raised 4 to 5, this returns it to 4.
                setCount(tag, tag.likesCount + (like ? -1 : 1));
            }
        });
    }

    /**
     * Writes the count into the tag, puts the tag back on the checkbox and shows the number
     * formatted with the app's locale.
     */
    private void setCount(CurrentUserReviewAdapter.LikeTag tag, int count) {
        tag.likesCount = count;
        holder.likes.setTag(tag);
        holder.likes.setText(String.format(CoreApplication.locale, "%d", count));
    }
}
