package app.support;

import android.content.Context;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;

import soltator.web.app.R;

/**
 * The text a rating is shared with: the rating and wine (with winery and place when known), then
 * the review. A label not matched to a wine is shared without the wine's name.
 */
public class SubscriptionSet {

    public String buildShareText(Context context, MatchStatus matchStatus, String title, String wineryName, Float rating,
            String placeName, String vintageText, String note) {
        StringBuilder text = new StringBuilder();
        String ratingText = rating != null ? com.soltator.views.TextUtils.getRatingString(rating) : "";
        if (MatchStatus.Matched.equals(matchStatus) && !TextUtils.isEmpty(title)) {
            text.append(context.getString(R.string.share_rating_wine, ratingText, title));
            if (!TextUtils.isEmpty(wineryName)) {
                text.append(' ').append(context.getString(R.string.share_rating_winery, wineryName));
            }
        } else {
            text.append(context.getString(R.string.share_rating_unmatched, ratingText));
        }
        if (!TextUtils.isEmpty(placeName)) {
            text.append(' ').append(context.getString(R.string.share_rating_place, placeName));
        }
        if (!TextUtils.isEmpty(vintageText)) {
            text.append(" (").append(vintageText).append(')');
        }
        if (!TextUtils.isEmpty(note)) {
            text.append("\n").append(MentionHelper.getInstance().encodeMentions(note));
        }
        return text.toString();
    }
}
