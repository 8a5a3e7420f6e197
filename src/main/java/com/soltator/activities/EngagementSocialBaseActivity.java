/*
 * Loads what an engagement social card needs from the launching intent and the local database,
 * builds a title and a cache image path from it, and fills the shared layout; subclasses add the
 * button behaviour. onCreate reads the id, rating and note extras, loads the vintage and the user
 * vintage, and closes the screen when the user vintage is missing. It then resolves the review,
 * winery name and title, and marks the card as seen in preferences. onDestroy writes the card's
 * shared flag back to false.
 */
package com.soltator.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.support.ReviewShareUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.databinding.ActivityEngagementSocialBinding;

import java.io.File;

import analytics.Analytics;
import corrections.CorrectionsChecker;
import corrections.VintageYearChecker;
import pj.DaoSession;
import engagement.EngagementCardType;
import soltator.web.app.R;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

@SuppressLint("Registered")
public class EngagementSocialBaseActivity extends EngagementBaseActivity {

    /**
     * This field is boxed so it stays null when the intent has no LOCAL_USER_VINTAGE_ID extra,
     * while vintageId stays 0 when its extra is absent.
     */
    public Long userVintageId;
    public long vintageId;

    public float rating;

    public Vintage vintage;

    public UserVintage userVintage;

    public EngagementCardType engagementCard;

    public ActivityEngagementSocialBinding binding;

    /**
     * Path of cacheDir/tmp/<title>.jpg; the file itself is not written here.
     */
    public String imagePath;

    public String wineryName;

    public String placeName;

    public String title;

    /**
     * Set from the user vintage's local review, or, when that is null, from a query by user
     * vintage id.
     */
    public Review review;

    public String note;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEngagementSocialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbar(binding.getRoot(), binding.toolbar);

        Intent intent = getIntent();
        if (intent.hasExtra("engagement_id")) {
            engagementId = getIntent().getIntExtra("engagement_id", 0);
        }

        if (getIntent().hasExtra("vintage")) {
            vintageId = getIntent().getLongExtra("vintage", 0);
        }

        if (getIntent().hasExtra("current_rating")) {
            rating = getIntent().getFloatExtra("current_rating", 0);
        }

        if (getIntent().hasExtra("LOCAL_USER_VINTAGE_ID")) {
            userVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        }

        if (getIntent().hasExtra("ARG_NOTE")) {
            note = getIntent().getStringExtra("ARG_NOTE");
        }

        Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", engagementId);

        // A missing user vintage closes the screen and skips everything below, so title, review
        // and imagePath stay unset.
        vintage = DaoSession.getVintageDao().load(vintageId);
        userVintage = DaoSession.getUserVintageDao().load(userVintageId);
        if (userVintage == null) {
            Log.w("EngagementSocialBaseActivity", "no user vintage");
            supportFinishAfterTransition();
            return;

        }

        if (userVintage.getPlace() != null) {
            placeName = userVintage.getPlace().getName();
        }
        // With corrections enabled, the title is the corrected winery name plus a year. The year
        // is the vintage's own year when it is overridden, and the corrected year otherwise. It is
        // added only when the vintage has a non-empty year, and a null year leaves just a trailing
        // space.
        if (userVintage.getLocal_corrections() != null && !CorrectionsChecker.isDisabled(userVintage)) {
            title = userVintage.getLocal_corrections().getWinery_name();
            String year = VintageYearChecker.isOverridden(userVintage) ? (vintage != null ? vintage.getYear() : null) : userVintage.getLocal_corrections().getVintage_year();

            if (vintage != null && !TextUtils.isEmpty(vintage.getYear())) {
                title += " " + (year != null ? year : "");
            }
        } else {
            // Without corrections, the title is the wine name, followed by a space and the year
            // when the vintage has one. With no vintage or no wine the title stays null.
            if (vintage != null && vintage.getLocal_wine() != null) {
                if (!TextUtils.isEmpty(vintage.getLocal_wine().getName())) {
                    title = vintage.getLocal_wine().getName();
                }
                if (!TextUtils.isEmpty(vintage.getYear())) {
                    title = (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "") + " " + vintage.getYear();
                } else {
                    title = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "";
                }
            }
        }
        // The user vintage is refreshed from the database first, so the linked review reflects the
        // stored row.
        userVintage.refresh();
        review = userVintage.getLocal_review();
        if (review == null && userVintage.getReview_id() != null) {
            // Falls back to a query for the review whose user_vintage_id matches, with a further
            // condition on the UserId property; unique() gives null when nothing matches.
            QueryBuilder query = DaoSession.getReviewDao().queryBuilder();
            WhereCondition userVintageCondition = ReviewDao.Properties.User_vintage_id.eq(userVintage.getId());
            WhereCondition[] moreConditions = {androidx.emoji2.text.CurrentUserCondition.of(ReviewDao.Properties.UserId)};
            query.where(userVintageCondition, moreConditions);
            review = (Review) query.unique();
        }

        if (vintage != null) {
            // The local winery's name wins, and the light winery's name is used only when the
            // first is missing or empty.
            if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null && !TextUtils.isEmpty(vintage.getLocal_wine().getLocal_winery().getName()))
                wineryName = vintage.getLocal_wine().getLocal_winery().getName();
            else if (vintage.getLocal_wine() != null && vintage.getLocal_wine().getLightWinery() != null && !TextUtils.isEmpty(vintage.getLocal_wine().getLightWinery().getName())) {
                wineryName = vintage.getLocal_wine().getLightWinery().getName();
            }
        }

        // The child "/tmp" resolves under the cache directory, and a null title gives the file
        // name null.jpg through string concatenation.
        File file = new File(getCacheDir(), "/tmp");
        String filename = title + ".jpg";
        imagePath = new File(file, filename).getAbsolutePath();

        engagementCard = EngagementCardType.forId(engagementId);
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        // The seen flag's key is built with CoreApplication.getUserKey(), as is the key in
        // onDestroy below.
        editor.putBoolean("EngagementCard-" + engagementId + CoreApplication.getUserKey(), true).apply();

        //make sure image is displayed
        Uri uri = ReviewShareUtils.getImage(userVintage);
        RequestCreator request = Picasso.get().load(uri);
        request.noFade();
        // A failed load shows the square placeholder, and fit with centerInside scales the image
        // to the view's measured size without cropping.
        request.error(R.drawable.thumbnail_placeholder_square);
        request.fit();
        request.centerInside();
        request.into(binding.imageView, null);

        binding.wineRating.setRating(rating);

        // Without a known card type, the title and text views keep their layout content.
        if (engagementCard != null) {
            binding.title.setText(engagementCard.content.title);
            binding.text.setText(engagementCard.content.text);
        }
    }

    @Override
    public void onDestroy() {
        // Clear the shared flag for this card and user.
        SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
        // Runs on each destroy, so this flag is false once the screen is gone.
        editor.putBoolean("EngagementCardShared-" + engagementId + CoreApplication.getUserKey(), false).apply();
        super.onDestroy();
    }
}
