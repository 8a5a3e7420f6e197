/*
 * One LiveData observer class whose mode picks which review-actions value it applies to the
 * fragment. Modes 0 to 4 copy a place, price, list, hidden flag or option map into the fragment's
 * adapter and notify the affected rows. Mode 5 runs once a rating listener arrives: it saves the
 * chosen sharing options as preferences, queues the TWITTER worker, opens the Facebook share
 * dialog or reports the save, and may launch a photo share intent. Any other mode forwards an
 * intent to the fragment's share helper as a result.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import session.UserSession;
import app.support.ReviewShareUtils;
import app.tasks.RatingOptions.RatingOption;
import app.viewmodels.WineDetailViewModel;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.MyApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.workers.PostReviewOnTwitterWorker;

import java.util.List;
import java.util.Map;
import java.util.Set;

import soltator.web.app.R;

public final class ReviewActionsObserver implements Observer {
    /**
     * Selects the branch in onChanged; each mode casts the value to a different type, so mode and
     * LiveData must be paired to match.
     */
    public final int mode;
    public final ReviewActionsFragment fragment;

    public ReviewActionsObserver(ReviewActionsFragment reviewActionsFragment, int i) {
        this.mode = i;
        this.fragment = reviewActionsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.mode;
        final ReviewActionsFragment reviewActionsFragment = this.fragment;
        int i2;
        switch (i) {
            case 0:
                Place place = (Place) obj;
                reviewActionsFragment.adapter.place = place;
                reviewActionsFragment.adapter.notifyItemChanged(0);
                // A place change also triggers loadOfflinePlaces; price and list changes only
                // redraw their row.
                reviewActionsFragment.loadOfflinePlaces();
                return;
            case 1:
                Price price = (Price) obj;
                reviewActionsFragment.adapter.price = price;
                reviewActionsFragment.adapter.notifyItemChanged(1);
                return;
            case 2:
                reviewActionsFragment.adapter.list = (List) obj;
                reviewActionsFragment.adapter.notifyItemChanged(0);
                return;
            case 3:
                Boolean bool = (Boolean) obj;
                boolean booleanValue = bool;
                // Row 2 is inserted or removed only when the flag actually changes, keeping
                // adapter notices in step with its item count.
                if (reviewActionsFragment.adapter.hidden != booleanValue) {
                    reviewActionsFragment.adapter.hidden = booleanValue;
                    if (booleanValue) {
                        reviewActionsFragment.adapter.notifyItemRemoved(2);
                    } else {
                        reviewActionsFragment.adapter.notifyItemInserted(2);
                    }
                }
                // Hiding also collapses an expanded section, removing three rows starting at
                // position 2, i.e. positions 2, 3 and 4.
                if (Boolean.TRUE.equals(bool)) {
                    if (reviewActionsFragment.adapter.expanded) {
                        reviewActionsFragment.adapter.expanded = false;
                        reviewActionsFragment.adapter.notifyItemRangeRemoved(2, 3);
                    }
                    return;
                }
                return;
            case 4:
                Map map = (Map) obj;
                i2 = ReviewActionsFragment.INITIAL_STATE;
                // Each option is set on or off from its map value; a null value counts as off.
                for (RatingOption ratingOption : (Set<RatingOption>) map.keySet()) {
                    reviewActionsFragment.adapter.setOptionEnabled(ratingOption, Boolean.TRUE.equals(map.get(ratingOption)));
                }
                return;
            case 5:
                WineDetailViewModel.RatingListener ratingListener = (WineDetailViewModel.RatingListener) obj;
                i2 = ReviewActionsFragment.INITIAL_STATE;
                // A null listener does nothing, and so does a user vintage without a local review.
                if (ratingListener != null) {
                    UserVintage userVintage = reviewActionsFragment.viewModel.userVintage.getValue();
                    if (userVintage != null && userVintage.getLocal_review() != null) {
                        Review local_review = userVintage.getLocal_review();
                        // The three preferences record which sharing options were on for this
                        // review.
                        CoreApplication.instance.getPreferences().edit().putBoolean("fb_sharing_button", reviewActionsFragment.viewModel.hasRatingAction(RatingOption.FACEBOOK)).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("instagram_sharing_button", reviewActionsFragment.viewModel.hasRatingAction(RatingOption.INSTAGRAM)).apply();
                        CoreApplication.instance.getPreferences().edit().putBoolean("twitter_sharing_button", reviewActionsFragment.viewModel.hasRatingAction(RatingOption.TWITTER)).apply();
                        if (reviewActionsFragment.viewModel.hasRatingAction(RatingOption.TWITTER)) {
                            PostReviewOnTwitterWorker.enqueue(local_review);
                        }
                        if (reviewActionsFragment.viewModel.hasRatingAction(RatingOption.FACEBOOK)) {
                            String userSeo = CoreApplication.instance.getPreferences().getString("user_seo", "");
                            // The per-user review link is used only when a stored user_seo exists,
                            // a current user is present and that user's visibility equals
                            // UserVisibility.none; every other case links the vintage by its id.
                            String url = (TextUtils.isEmpty(userSeo) || UserSession.getCurrentUser() == null || !UserVisibility.none.equals(UserSession.getCurrentUser().getVisibility())) ? "http://www.winesite.example/wines/" + local_review.getVintageId() : "http://www.winesite.example/users/" + userSeo + "/reviews/" + local_review.getId();
                            // The listener is kept on the fragment, and ReviewShareCallback calls
                            // onSaved only when the share succeeds.
                            reviewActionsFragment.feedDialogListener = ratingListener;
                            ShareLinkContent build = new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).setQuote(local_review.getNote()).build();
                            ShareDialog shareDialog = new ShareDialog(reviewActionsFragment);
                            // The callback manager is created once and reused, so later dialogs
                            // register with the same one.
                            if (reviewActionsFragment.callbackManager == null) {
                                reviewActionsFragment.callbackManager = CallbackManager.Factory.create();
                            }
                            shareDialog.registerCallback(reviewActionsFragment.callbackManager, new ReviewShareCallback(reviewActionsFragment, ratingListener));
                            shareDialog.show(build);
                        } else {
                            // Without the Facebook option the save is reported straight away.
                            ratingListener.onSaved();
                        }
                        // The photo share needs the option on, a user vintage and a photo file; if
                        // any is missing it is skipped without notice.
                        if (reviewActionsFragment.viewModel.hasRatingAction(RatingOption.INSTAGRAM) && reviewActionsFragment.viewModel.userVintage.getValue() != null && reviewActionsFragment.photoFile != null) {
                            String vintageText = ReviewShareUtils.getVintageText(reviewActionsFragment.viewModel.userVintage.getValue());
                            Vintage local_vintage = reviewActionsFragment.viewModel.userVintage.getValue().getLocal_vintage();
                            // The winery is looked up only through a non-null local vintage;
                            // otherwise a null name goes into the share text.
                            Winery local_winery = null;
                            if (local_vintage != null) {
                                local_winery = local_vintage.getLocal_wine().getLocal_winery();
                            }
                            Place place2 = reviewActionsFragment.viewModel.userVintage.getValue().getPlace();
                            String shareText;
                            // Both calls differ only in the last argument: an empty or null note
                            // is passed as an empty string.
                            if (TextUtils.isEmpty(local_review.getNote())) {
                                shareText = reviewActionsFragment.subscriptions.buildShareText(FacebookSdk.getApplicationContext(), MatchStatus.Matched, reviewActionsFragment.buildReviewTitle(reviewActionsFragment.viewModel.userVintage.getValue(), local_vintage), local_winery != null ? local_winery.getName() : null, local_review.getRating(), place2 != null ? place2.getName() : null, vintageText, "");
                            } else {
                                shareText = reviewActionsFragment.subscriptions.buildShareText(FacebookSdk.getApplicationContext(), MatchStatus.Matched, reviewActionsFragment.buildReviewTitle(reviewActionsFragment.viewModel.userVintage.getValue(), local_vintage), local_winery != null ? local_winery.getName() : null, local_review.getRating(), place2 != null ? place2.getName() : null, vintageText, local_review.getNote());
                            }
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.setType("image/*");
                            // FLAG_GRANT_READ_URI_PERMISSION lets Instagram read the FileProvider
                            // uri of the photo.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setPackage("com.instagram.android");
                            intent.putExtra("android.intent.extra.TEXT", shareText);
                            // The photo travels as a FileProvider uri under the
                            // soltator.web.app.files authority rather than as a file path.
                            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(MyApplication.instance, "soltator.web.app.files", reviewActionsFragment.photoFile));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Request code 388 tags the result; if no activity handles the intent,
                            // e.g. the target app is not installed, an error toast is shown
                            // instead.
                            try {
                                reviewActionsFragment.startActivityForResult(intent, 388);
                            } catch (ActivityNotFoundException e) {
                                CoreApplication.showToast(R.string.error);
                            }
                        }
                    }
                }
                return;
            default:
                Intent intent2 = (Intent) obj;
                // The default mode replays the intent to the share helper as request code 140 with
                // result -1, the platform's RESULT_OK; nothing happens without a share helper.
                if (reviewActionsFragment.shareHelper != null) {
                    reviewActionsFragment.shareHelper.onActivityResult(140, -1, intent2);
                    return;
                }
                return;
        }
    }
}
