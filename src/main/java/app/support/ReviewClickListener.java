/*
 * Handles taps on an offer row, with the `action` code choosing the target. Action 1 opens the
 * review thread when the offer has exactly one review and the friends' reviews list otherwise, and
 * it waits for a result with request code 2004. Action 2 opens the value-for-money explanation
 * popup with the offer's style, rating and prices. Any other code delegates to
 * OffersModel.showOffer.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.soltator.databasemanager.vivinomodels.Review;

public final class ReviewClickListener implements View.OnClickListener
{
    public final Activity activity;
    public final OffersModel.OfferData item;

    // Selects which click action this listener performs.
    public final int action;

    public ReviewClickListener(Activity activity, OffersModel.OfferData item, int action) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }


    /**
     * This constructor always uses action 1, the review navigation.
     */
    public ReviewClickListener(OffersModel.OfferData item, Activity activity) {
        this.action = 1;
        this.item = item;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        OffersModel.OfferData offer;
        Activity host;

        switch (this.action) {
            case 1:
                offer = this.item;
                host = this.activity;

                Intent intent = new Intent();
                // Action 1 needs at least one review. get(0) throws on an empty list before the
                // size check runs.
                Review review = offer.reviews.get(0);
                if (offer.reviews.size() == 1) {
                    intent.setClassName(host, "com.soltator.activities.CommentFeedActivity");
                    intent.putExtra("activity_id", review.getActivityId());

                    // The likes count is 0 when the review has no activity statistics.
                    intent.putExtra("total_likes", review.getReview_activity().getActivityStatistics() != null ? review.getReview_activity().getActivityStatistics().getLikes_count() : 0);
                } else {
                    intent.setClassName(host, "com.soltator.activities.FriendsReviewActivity");
                    Bundle bundle = new Bundle();
                    // Each id is added only when present: a null user-vintage id or a vintage id
                    // of 0 or below leaves that key out of the bundle.
                    if (review.getUser_vintage_id() != null) {
                        bundle.putLong("USER_VINTAGE_ID", review.getUser_vintage_id().longValue());
                    }

                    if (review.getVintageId() > 0L) {
                        bundle.putLong("VINTAGE_ID", review.getVintageId());
                    }

                    intent.putExtras(bundle);
                }

                host.startActivityForResult(intent, 2004);
                break;
            case 2:
                host = this.activity;
                offer = this.item;
                Intent popupIntent = new Intent();
                popupIntent.setClassName(host, "com.soltator.activities.ExplainValueForMoneyPopupActivity");
                Bundle extras = new Bundle();
                extras.putString("wine_style", offer.wineStyle.getName());
                extras.putFloat("rating", offer.rating);
                extras.putString("price", offer.price);
                extras.putString("usual_price", offer.usualPrice);
                popupIntent.putExtras(extras);
                ContextCompat.startActivity(host, popupIntent, null);
                break;
            default:
                OffersModel.showOffer(this.activity, this.item);
        }

    }
}
