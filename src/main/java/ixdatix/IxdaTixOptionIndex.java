package ixdatix;

import android.widget.TextView;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.IxdaTixSubscription;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.List;

/**
 * Helpers for the wine club (IxdaTix) and its price options.
 */
public final class IxdaTixOptionIndex {
    // Minutes the server may cache the club list for (the last argument of getWineClubs)
    public static final int ALL = 60;
    public static final int CLUB_FILTER = ALL;

    // The club last read for the profile
    public static IxdaTix current;

    private IxdaTixOptionIndex() {
    }

    /**
     * True when any subscription is not inactive.
     */
    public static boolean isSubscribed(List<IxdaTixSubscription> subscriptions) {
        if (subscriptions != null) {
            for (IxdaTixSubscription subscription : subscriptions) {
                if (SubscriptionStatus.INACTIVE != subscription.status) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bottles of the club's second option, or 0 when it has fewer options.
     */
    public static int getBottleCount(IxdaTix club) {
        return club.options != null && club.options.size() > 1 ? club.options.get(1).bottleCount : 0;
    }

    public static void store(IxdaTix club) {
        current = club;
    }

    /**
     * Blocking; null when the call fails.
     */
    public static IxdaTixSubscriptionInfo fetchSubscriptionInfo(long clubId, long subscriptionId) {
        try {
            return ApiClient.getInstance().getService().getSubscriptionInfo(clubId, subscriptionId).execute().body();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The text resource, given the bottle count of the club's first option.
     */
    public static void setClubText(TextView textView, int textRes, IxdaTix club) {
        int bottles = club.options != null && !club.options.isEmpty() ? club.options.get(0).bottleCount : 0;
        textView.setText(textView.getContext().getString(textRes, bottles));
    }

    public static void bindClubDetails(IxdaTix club, TextView headlineView, TextView detailView) {
        headlineView.setText(club.name);
        detailView.setText(club.description);
    }
}
