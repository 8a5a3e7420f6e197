package tasks;

import app.support.MentionHelper;
import app.tasks.WineViewHolder;

import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The whole review fetched for an opened row: it replaces the row's review and its text, as long
 * as the row still shows the same entry.
 */
public class ReviewCallback implements Callback<ReviewBackend> {
    public final ReviewExpandAdapter adapter;
    public final UserVintageUnifiedBackend userVintage;
    public final WineViewHolder holder;

    public ReviewCallback(ReviewExpandAdapter adapter, UserVintageUnifiedBackend userVintage, WineViewHolder holder) {
        this.adapter = adapter;
        this.userVintage = userVintage;
        this.holder = holder;
    }

    @Override
    public void onResponse(Call<ReviewBackend> call, Response<ReviewBackend> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }
        userVintage.review = response.body();
        if (adapter.getUserVintage(holder) == userVintage) {
            holder.reviewNote.setText(userVintage.review.getNote());
            MentionHelper.getInstance().setMentionText(holder.reviewNote, true);
        }
    }

    /** The row keeps the short review it had. */
    @Override
    public void onFailure(Call<ReviewBackend> call, Throwable t) {
    }
}
