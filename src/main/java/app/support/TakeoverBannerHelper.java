/*
 * Records what a user did with a takeover banner. Opening or skipping sets the banner's action,
 * sends an analytics event and queues a PostTakeoverWorker job carrying the serialized banner.
 * findMatchingMessage picks the message for a location and answer from the banner's messages.
 */
package app.support;

import android.text.TextUtils;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostTakeoverWorker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import analytics.Analytics;

public class TakeoverBannerHelper {

    /**
     * The work is unique under the name "PostTakeoverWorker" with REPLACE. A new post therefore
     * cancels one that is still pending, so after two quick actions only the later banner is sent.
     */
    public static void enqueuePostTakeoverWork(Banner banner) {
        HashMap map = new HashMap<>();
        map.put("banner", ConnectedWorker.serialize(banner));
        androidx.work.Data args = new androidx.work.Data(map);
        androidx.work.Data.toByteArrayInternal(args);
        ConnectedWorker.enqueueUniqueWork("PostTakeoverWorker", args, PostTakeoverWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);
    }

    public static TakeoverMessage findMatchingMessage(TakeoverBanner takeoverBanner, MessageLocation location, String answer) {
        if (takeoverBanner != null && takeoverBanner.messages != null) {
            for (TakeoverMessage message : takeoverBanner.messages) {
                // A null or empty answer matches any message at the location; otherwise
                // answer_given must equal it exactly. The first match in list order is returned,
                // and null if there is none.
                if (location.equals(message.location) && (TextUtils.isEmpty(answer) || answer.equals(message.answer_given))) {
                    return message;
                }
            }
        }
        return null;
    }

    /** Reports the banner as opened and queues its post to the server. */
    public static void openBanner(Banner banner) {
        banner.action = BannerAction.open;
        Analytics.getInstance().track(Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION, "Type", banner.type, "Action", "Open");
        enqueuePostTakeoverWork(banner);
    }

    /** The message for the location and answer (findMatchingMessage). */
    public static TakeoverMessage getMessage(TakeoverBanner takeoverBanner, MessageLocation location, String answer) {
        return findMatchingMessage(takeoverBanner, location, answer);
    }

    /**
     * The work is enqueued before analytics is sent, and the event carries the banner type as a
     * string.
     */
    public static void skipTakeover(Banner banner) {
        banner.action = BannerAction.skip;
        enqueuePostTakeoverWork(banner);
        // save to analytics
        Serializable[] objectsInArray = {"Type", banner.type.toString(), "Action type", "Skip"};
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.TAKEOVER_BANNER_ACTION, objectsInArray);
    }

}
