/*
 * Click handler that serves two kinds of card, chosen by which constructor built it: mode 0 for
 * the add-review card and mode 1 for a flurp card. The three Object fields hold that constructor's
 * arguments in order and are cast back in onClick according to mode. Mode 0 opens the review
 * screen, prefilled with the current user's existing rating if there is one. Mode 1 starts the
 * adventure if needed, animates the flurp activity's container and card away, and logs an
 * analytics event.
 */
package app.scan.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import bm.FlurpAnimatorListener;
import bm.FlurpAnimatorUpdateListener;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.wine_adventure.activities.FlurpActivity;
import com.soltator.wine_adventure.fragments.FlurpFragment;

import app.adventure.AdventureRepository;
import pj.DaoSession;
import analytics.Analytics;
import navigation.AccountNavigator;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public final class ScanClickListener implements View.OnClickListener {
    /**
     * Set to 0 or 1 by the constructors; any value other than 0 takes the flurp branch.
     */
    public final int mode;

    public final Object target;
    public final Object payload;
    public final Object extra;

    public ScanClickListener(FlurpFragment flurpFragment, View cardView, Intent intent) {
        mode = 1;
        this.target = flurpFragment;
        this.payload = cardView;
        this.extra = intent;
    }

    public ScanClickListener(AddReviewCardHolder observerHolder, UserVintage vintage, Vintage voteHolder) {
        mode = 0;
        this.target = observerHolder;
        this.payload = vintage;
        this.extra = voteHolder;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AddReviewCardHolder holder = (AddReviewCardHolder) target;
                UserVintage vintage = (UserVintage) payload;
                Vintage vintage_ = (Vintage) extra;
                AppCompatActivity context = (AppCompatActivity) holder.itemView.getContext();
                Review review;
                // Without a user vintage there is nothing to look up, so the review screen opens
                // with no rating.
                if (vintage != null) {
                    QueryBuilder queryBuilder = DaoSession.getReviewDao().queryBuilder();
                    WhereCondition condition = ReviewDao.Properties.User_vintage_id.eq(vintage.getId());
                    // The review must belong both to this user vintage and to the signed-in user;
                    // unique() gives null when none matches and throws if more than one does.
                    WhereCondition[] moreConditions = {ReviewDao.Properties.UserId.eq(CoreApplication.getCurrentUserId())};
                    queryBuilder.where(condition, moreConditions);
                    review = (Review) queryBuilder.unique();
                } else {
                    review = null;
                }
                // A found review passes its rating boxed as a Float; otherwise null is passed.
                AccountNavigator.startReview(context, vintage, vintage_, review == null ? null : Float.valueOf(review.getRating()));
                break;
            default:
                FlurpFragment me = (FlurpFragment) target;
                View cardView = (View) payload;
                Intent intent = (Intent) extra;
                // static read of FlurpFragment; the value is not used
                int i = FlurpFragment.sharedValue;
                FragmentActivity flurpActivity = me.getActivity();
                // Starts the adventure only if it has not begun, so repeated taps do not start it
                // again.
                if (!me.userAdventure.adventure.started) {
                    AdventureRepository.getInstance().startAdventure(me.userAdventure);
                }

                if (flurpActivity instanceof FlurpActivity) {
                    FlurpActivity flurpActivity_ = (FlurpActivity) flurpActivity;
                    // Animates an int from the container's current top padding up to its full
                    // height on an accelerating curve. Each value goes to
                    // FlurpAnimatorUpdateListener, and FlurpAnimatorListener is given the intent;
                    // outside a FlurpActivity no animation runs.
                    ValueAnimator animator = ObjectAnimator.ofInt(flurpActivity_.containerView.getPaddingTop(), flurpActivity_.containerView.getHeight());
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.addUpdateListener(new FlurpAnimatorUpdateListener(flurpActivity_, 1));
                    animator.start();
                    animator.addListener(new FlurpAnimatorListener(flurpActivity_, intent));
                    // The card fades to fully transparent while the container animates.
                    cardView.animate().alpha(0.0F).start();
                }
                // The event is logged on every tap, whether or not the animation ran.
                Analytics.getInstance()
                        .logEvent(Analytics.AnalyticsEvent.APP_FLURP_ACTION,
                                "action", me.action,
                                "flurp_id", me.flurp.getId(),
                                "adventure_id", me.userAdventure.adventure.getId(),
                                "challenge_id", me.challenge.id,
                                "total", me.total,
                                "index", me.index
                        );
                break;
        }
    }
}
