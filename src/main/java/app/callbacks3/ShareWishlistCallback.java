/*
 * Retrofit callback for a wishlist share-link request. Both success and failure hide the
 * activity's progress view. Only a successful response whose body has an empty error code and a
 * non-empty link stores that link in the activity's shareLink; otherwise shareLink keeps its
 * previous value.
 */
package app.callbacks3;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.ShareWishlistActivity;
import com.soltator.restmanager.jsonModels.WishlistShareLink;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareWishlistCallback implements Callback<WishlistShareLink> {

    public final ShareWishlistActivity activity;

    public ShareWishlistCallback(ShareWishlistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<WishlistShareLink> call, Throwable t) {
        // A failed request only hides the progress view, and the throwable is ignored.
        activity.progressView.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<WishlistShareLink> call, Response<WishlistShareLink> response) {
        activity.progressView.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            WishlistShareLink result = response.body();
            // The body's error object is read directly; a null or empty code counts as no error.
            if (result!=null && TextUtils.isEmpty(result.getError().getCode()) && !TextUtils.isEmpty(result.getShareLink())) {
                activity.shareLink = result.getShareLink();
                String link = activity.shareLink;
            }
        }
    }
}
