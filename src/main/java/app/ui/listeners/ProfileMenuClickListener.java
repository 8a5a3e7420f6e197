/*
 * Dispatches clicks in the profile header by the action code fixed at construction: 0 opens the
 * taste profile or the full-size avatar, 1 the ratings list, 2 the wishlist, 3 the cellar list,
 * and any other value the order history. Each branch logs an analytics event and then starts an
 * activity. The user, the hosting fragment and the counts all come from the holder's outer
 * adapter. Branches 1 and 2 open the signed-in user's own screens, or for another user a screen
 * keyed by that user's id under "arg_user_id". Every branch except the avatar one does nothing
 * when no user is loaded.
 */
package app.ui.listeners;

import android.app.ActivityOptions;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;
import session.UserSession;

import com.soltator.CoreApplication;
import com.soltator.activities.CellarListActivity;
import com.soltator.activities.MyWishlistActivity;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.RatingListActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.ProfileHeaderAdapter;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;

import java.io.Serializable;
import java.util.ArrayList;

public final class ProfileMenuClickListener implements View.OnClickListener{

    /**
     * The holder's outer adapter supplies the user and fragment; its listener is cast to
     * ProfileFragment to read counts.
     */
    public final ProfileHeaderAdapter.HeaderViewHolder fragmentHolder;
    /**
     * Values outside 0 to 3 all fall to the order-history branch.
     */
    public final int action;

    public ProfileMenuClickListener(ProfileHeaderAdapter.HeaderViewHolder fragmentHolder, int action) {
        this.action = action;
        this.fragmentHolder = fragmentHolder;
    }

    @Override
    public void onClick(final View v) {

        switch (action) {
            case 0:
                // The taste profile opens only when a user is loaded, that user's id equals the
                // signed-in id and the badge is visible. In every other case, including a null
                // user, the avatar image path runs instead.
                if (fragmentHolder.outer.user != null && CoreApplication.getCurrentUserId() == fragmentHolder.outer.user.getId() && fragmentHolder.tasteProfileBadge.getVisibility() == View.VISIBLE) {
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BAND_ACTION,new Serializable[]{"Band type", "Taste Profile", "Entry point", "Avatar", "Action", "Open Taste Profile"});
                    Intent intent = new Intent(fragmentHolder.outer.fragment.getActivity(), UserPreferenceActivity.class);
                    // Shares the avatar view under the name "shared_profile_image", so it animates
                    // into the new screen when the options bundle is passed to startActivity.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(fragmentHolder.outer.fragment.getActivity(), fragmentHolder.avatarView, "shared_profile_image");
                    fragmentHolder.outer.fragment.startActivity(intent, options.toBundle());
                } else {
                    // Requires the adapter's listener to be the ProfileFragment, since it is cast
                    // to read the logo URL.
                    String url = ((ProfileFragment) fragmentHolder.outer.listener).getDisplayLogoUrl();
                    // A null or empty URL makes the click do nothing.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(fragmentHolder.outer.fragment.getActivity(), ShowImageActivity.class);
                        intent.putExtra("image_url", url);
                        ArrayList<Pair<View, String>> transitionPairs = new ArrayList<>();
                        // The avatar is paired with the transition name "EXTRA_IMAGE", so the
                        // shared-element transition matches a view with that name in the image
                        // screen.
                        transitionPairs.add(new Pair<>(fragmentHolder.avatarView, "EXTRA_IMAGE"));

                        ActivityOptionsCompat options =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(fragmentHolder.outer.fragment.getActivity(),
                                        transitionPairs.toArray(new Pair[transitionPairs.size()]));

                        ContextCompat.startActivity(fragmentHolder.outer.fragment.getActivity(), intent, options.toBundle());
                    }
                }
                break;
            case 1:
                if (fragmentHolder.outer.user != null) {
                    // Own-versus-other is decided by UserSession here, not by the id comparison
                    // used in action 0.
                    if (UserSession.isCurrentUser(fragmentHolder.outer.user)) {
                        Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                                "List", "My ratings", "Number of wines", ((ProfileFragment) fragmentHolder.outer.listener).ratingCount);

                        // Own ratings are opened without any user id extra.
                        ProfileHeaderAdapter.openActivity(fragmentHolder.outer, new Intent(fragmentHolder.outer.fragment.getActivity(), RatingListActivity.class));
                    } else {
                        // For another user, the logged count comes from their statistics, or 0
                        // when no statistics are present.
                        Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                                "List", "User reviews", "Number of wines", fragmentHolder.outer.user.getUserStatistics() != null ? fragmentHolder.outer.user.getUserStatistics().getRatings_count() : 0);
                        Intent intent = new Intent(fragmentHolder.outer.fragment.getActivity(), RatedWinesActivity.class);
                        // Other users' lists carry their id under the same extra key that branch 2
                        // uses.
                        intent.putExtra("arg_user_id", fragmentHolder.outer.user.getId());
                        ProfileHeaderAdapter.openActivity(fragmentHolder.outer, intent);
                    }
                }
                break;
            case 2:
                if (fragmentHolder.outer.user != null) {
                    if (UserSession.isCurrentUser(fragmentHolder.outer.user)) {
                        Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                                "List", "My wishlist", "Number of wines", ((ProfileFragment) fragmentHolder.outer.listener).wishlistCount);
                        ProfileHeaderAdapter.openActivity(fragmentHolder.outer, new Intent(fragmentHolder.outer.fragment.getActivity(), MyWishlistActivity.class));
                    } else {
                        Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                                "List", "User wishlist", "Number of wines", "");
                        Intent intent = new Intent(fragmentHolder.outer.fragment.getActivity(), WishListedWinesActivity.class);
                        intent.putExtra("arg_user_id", fragmentHolder.outer.user.getId());
                        ProfileHeaderAdapter.openActivity(fragmentHolder.outer, intent);
                    }
                }
                break;
            case 3:
                if (fragmentHolder.outer.user != null) {
                    // The cellar branch does not check whether the profile is the signed-in
                    // user's; any loaded user opens the same list.
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                            "List", "My cellar", "Number of wines", ((ProfileFragment) fragmentHolder.outer.listener).followingCount);
                    ProfileHeaderAdapter.openActivity(fragmentHolder.outer, new Intent(fragmentHolder.outer.fragment.getActivity(), CellarListActivity.class));
                }
                break;
            default:
                if (fragmentHolder.outer.user != null) {
                    // Logs the user's purchase order count, then starts order history directly on
                    // the fragment instead of through openActivity.
                    Analytics.getInstance().track(AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                            "List", "My orders", "Number of wines", fragmentHolder.outer.user.getPurchase_order_count());
                    fragmentHolder.outer.fragment.startActivity(new Intent(fragmentHolder.outer.fragment.getActivity(), OrderHistoryActivity.class));
                }
                break;
        }
    }
}
