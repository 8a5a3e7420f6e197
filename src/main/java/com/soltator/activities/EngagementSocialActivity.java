/*
 * Shows an engagement card that lets the user share a wine review to Twitter or Facebook, using
 * the state the base activity loads in its onCreate. The first button queues a Twitter post
 * through a background worker, and starts a Twitter login instead when there is no session. The
 * second button shares a link to the review or the wine through a Facebook ShareDialog, and starts
 * a Facebook login instead when there is no access token. Login results come back through
 * onActivityResult, which forwards them to the Twitter listener and the Facebook callback manager.
 * Both paths set a per-user shared flag in preferences.
 */
package com.soltator.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.work.ExistingWorkPolicy;

import app.support.FacebookSessionManager;
import app.support.TwitterSessionChecker;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostReviewOnTwitterWorker;

import java.io.File;
import java.util.HashMap;
import java.util.Objects;

import analytics.Analytics;
import twitterlogin.ActivityResultListener;
import app.callbacks3.JsonMapper;
import app.support.StringCharUtils;
import app.callbacks3.TwitterLoginCallback;
import pj.DaoSession;
import limits.ReviewLimit;
import session.UserSession;
import app.text.Substrings;

public class EngagementSocialActivity extends EngagementSocialBaseActivity {

    /**
     * Null until the first Twitter tap without a session; it is kept so onActivityResult can pass
     * the login result to it.
     */
    public ActivityResultListener socialLoginHelper;

    // Facebook start
    public FacebookSessionManager facebookHelper = new FacebookSessionManager();
    public ShareDialog shareDialog;

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 64207 closes the screen at once and is not forwarded to the Twitter
        // listener, the Facebook callback manager or the superclass.
        if (requestCode == 64207) {
            supportFinishAfterTransition();
        } else {
            if (socialLoginHelper != null) {
                socialLoginHelper.onActivityResult(requestCode, resultCode, data);
            }
            // Every other result goes to the Facebook callback manager, after the Twitter listener
            // when one exists, and then to the superclass.
            facebookHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base onCreate inflates binding before it can finish early, so binding is set for the
        // listeners below even when the screen is already closing.
        super.onCreate(savedInstanceState);

        // Facebook start
        facebookHelper.attach(this);
        shareDialog = new ShareDialog(this);

        binding.button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Without a Twitter session the tap only starts authorization and does not queue
                // the post in this handler; the analytics event is tracked either way.
                if (!TwitterSessionChecker.isTwitterLoggedIn()) {
                    // No twitter permission, ask for it;
                    socialLoginHelper = new ActivityResultListener();
                    socialLoginHelper.authorize(EngagementSocialActivity.this, new TwitterLoginCallback(EngagementSocialActivity.this));
                } else {
                    queueTwitterPost();
                }

                Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 0);
            }
        });

        binding.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean profileNeedsEdit = CoreApplication.instance.getPreferences().getBoolean("profile_modified", false);
                // The current token is stored on facebookHelper, and a missing or empty token
                // starts a Facebook login instead of sharing.
                facebookHelper.accessToken = AccessToken.getCurrentAccessToken();
                if (facebookHelper.accessToken == null || TextUtils.isEmpty(facebookHelper.accessToken.getToken())) {
                    facebookHelper.login(EngagementSocialActivity.this, profileNeedsEdit, false);
                } else {
                    // Falls back to the user vintage's locally linked review when the base
                    // activity found none.
                    if (review == null) {
                        review = userVintage.getLocal_review();
                    }

                    // Once ReviewLimit is reached nothing is shared and no shared flag is written;
                    // only the analytics event below is tracked.
                    if (AccessToken.getCurrentAccessToken() != null && !ReviewLimit.isReached()) {
                        String noteText = review != null ? review.getNote() : note;
                        float rating = binding.wineRating.getRating();
                        Review sharedReview = null;
                        // The note is cleared whenever the rating is above zero or the note is
                        // empty, so the trimming below runs only for an unrated, non-empty note.
                        // For example, a rating of 3.5 shares no quote whatever the note says.
                        if (!(rating > 0) && TextUtils.isEmpty(noteText) || rating > 0 || TextUtils.isEmpty(noteText)) {
                            noteText = null;
                        } else {
                            // Strip up to four trailing dots
                            if (noteText.length() > 0 && StringCharUtils.charFromEnd(noteText, 1) == '.') {
                                noteText = Substrings.slice(noteText, -1, 0);
                                if (noteText.length() > 0 && StringCharUtils.charFromEnd(noteText, 1) == '.') {
                                    noteText = Substrings.slice(noteText, -1, 0);
                                }
                                if (noteText.length() > 0 && StringCharUtils.charFromEnd(noteText, 1) == '.') {
                                    noteText = Substrings.slice(noteText, -1, 0);
                                }
                                if (noteText.length() > 0 && StringCharUtils.charFromEnd(noteText, 1) == '.') {
                                    noteText = Substrings.slice(noteText, -1, 0);
                                }
                            }
                            if (rating > 0) {
                                Log.e("tasting note", noteText);
                                if (noteText.length() > 500) {
                                    noteText = noteText.substring(0, 350) + "..";
                                }
                            } else {
                                // A note longer than 500 characters is cut to its first 350
                                // characters plus two dots, so a 600-character note becomes 352
                                // characters; notes of 500 or fewer pass unchanged.
                                if (noteText.length() > 500) {
                                    noteText = noteText.substring(0, 350) + "..";
                                }
                            }
                        }
                        ShareDialog shareDialog = EngagementSocialActivity.this.shareDialog;
                        Long reviewId = review != null ? review.getLocal_id() : null;
                        float ratingValue = binding.wineRating.getRating();
                        File file = new File(imagePath);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                        Objects.toString(bitmap);
                        Bundle postParams = new Bundle();
                        Objects.toString(bitmap);
                        // The review is reloaded from the review DAO by its local id. Without a
                        // local id or a stored row nothing is shared, but the shared flag below is
                        // still written.
                        if (reviewId != null) {
                            sharedReview = DaoSession.getReviewDao().load(reviewId);
                        }
                        if (sharedReview != null) {
                            AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                            if (currentAccessToken != null && !TextUtils.isEmpty(currentAccessToken.getToken())) {
                                String userSeo = CoreApplication.instance.getPreferences().getString("user_seo", "");
                                String url;
                                // The link goes to the user's review page only when a non-empty
                                // user_seo preference exists and the current user's visibility is
                                // not none; otherwise it goes to the wine page by vintage id. For
                                // example, seo "abc" and review id 7 give .../users/abc/reviews/7.
                                if (!TextUtils.isEmpty(userSeo) && UserSession.getCurrentUser() != null
                                        && !UserVisibility.none.equals(UserSession.getCurrentUser().getVisibility())) {
                                    url = "http://www.wine-app.example/users/" + userSeo + "/reviews/" + sharedReview.getId();
                                } else {
                                    url = "http://www.wine-app.example/wines/" + sharedReview.getVintageId();
                                }
                                postParams.putString("wine", url);
                                postParams.putString("fb:explicitly_shared", "True");
                                postParams.putBoolean("user_generated", false);
                                if (ratingValue > 0) {
                                    ("" + ratingValue).replaceAll("\\.0", "");
                                    postParams.putString("user_rating", "" + ratingValue);
                                }
                                if (!TextUtils.isEmpty(noteText)) {
                                    postParams.putString("message", noteText);
                                }

                                // The dialog receives the link and, when one is present, the
                                // trimmed note as its quote.
                                ShareLinkContent.Builder linkContent = new ShareLinkContent.Builder()
                                        .setContentUrl(Uri.parse(url));
                                if (!TextUtils.isEmpty(noteText)) {
                                    linkContent.setQuote(noteText);
                                }
                                shareDialog.show(linkContent.build());
                            } else {
                                Log.e("m0", "Session has expired - must connect to FB...");
                            }
                        }

                        // Mark this card as shared for the current user.
                        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
                        // The key joins the card id and the user id with no separator, so card 3
                        // and user 45 give EngagementCardShared-345.
                        editor.putBoolean("EngagementCardShared-" + engagementId + UserSession.getCurrentUser().getId(), true).apply();
                    }
                }

                Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", engagementId, "Action Button ID", 1);
            }
        });
    }

    /**
     * Builds the tweet text from the vintage, winery name, rating, place, note and the winery's
     * Twitter handle, and hands it with the image path to PostReviewOnTwitterWorker as JSON.
     */
    public final void queueTwitterPost() {
        // Without a Twitter session or a loaded vintage nothing is queued, but the shared flag is
        // still set and the screen still closes below.
        if (TwitterSessionChecker.isTwitterLoggedIn() && vintage != null) {

            // The winery handle is null when the vintage has no local wine or the wine no local
            // winery.
            String twitter = vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null ? vintage.getLocal_wine().getLocal_winery().getTwitter() : null;
            String noteText = review != null ? review.getNote() : this.note;
            // Send to work manager
            String message = PostReviewOnTwitterWorker.buildMessage(vintage.getId(), MatchStatus.Matched, wineryName, binding.wineRating.getRating(), placeName, noteText, twitter);
            HashMap<String, String> params = new HashMap<>();
            params.put("message", message);
            params.put("image", imagePath);

            // Passes the name queue_review with ExistingWorkPolicy.APPEND, which is WorkManager's
            // policy for adding to unique work of the same name rather than replacing it.
            ConnectedWorker.enqueue("queue_review", JsonMapper.toJson(params), PostReviewOnTwitterWorker.class, ExistingWorkPolicy.APPEND);
        }

        // Mark this card as shared for the current user.
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        editor.putBoolean("EngagementCardShared-" + engagementId + UserSession.getCurrentUser().getId(), true).apply();
        // The screen closes after the flag is written, whether or not a post was queued.
        supportFinishAfterTransition();
    }
}
