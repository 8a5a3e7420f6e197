/*
 * One menu-click listener serves nine activities. Each constructor records its activity and a kind
 * number, and onMenuItemClick casts the target back by that kind and runs that screen's action.
 * The actions are clearing tweak overrides, opening the support form after an analytics event, or
 * closing the screen with or without a result. Every branch returns true, so the click is always
 * consumed.
 */
package app.callbacks3;

import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.OverrideTweaksActivity;
import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.marketsection.activities.GrapeBrowserActivity;
import com.soltator.marketsection.activities.RegionBrowserActivity;
import com.soltator.marketsection.activities.StyleBrowserActivity;
import com.soltator.marketsection.activities.TasteProfileQuestionnaireActivity;
import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import com.soltator.marketsection.activities.TasteProfileSearchBaseActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;

import analytics.Analytics;
import app.helpcenter.Origin;
import app.helpcenter.Scope;
import app.support.RemoteConfigTweaks;
import app.support.SupportLauncher;
import app.tasteprofile.TasteProfileSearchData;

import java.util.HashMap;

public final class MenuItemClickHandler
        implements MenuItem.OnMenuItemClickListener {
    public final Object target;
    /**
     * Kind values are 0 tweaks, 1 order summary, 2 grape browser, 3 region browser, 4 style
     * browser, 5 questionnaire, 6 taste search, 7 taste search base and 8 subscription management.
     * Only the constructors set it, which keeps each cast valid.
     */
    public final int kind;

    public MenuItemClickHandler(IxdaTixSubscriptionManagementActivity activity) {
        this.kind = 8;
        target = activity;
    }

    public MenuItemClickHandler(IxdaTixOrderSummaryActivity activity) {
        this.kind = 1;
        target = activity;
    }

    public MenuItemClickHandler(TasteProfileSearchActivity activity) {
        this.kind = 6;
        target = activity;
    }

    public MenuItemClickHandler(TasteProfileSearchBaseActivity activity) {
        this.kind = 7;
        target = activity;
    }

    public MenuItemClickHandler(StyleBrowserActivity activity) {
        this.kind = 4;
        target = activity;
    }

    public MenuItemClickHandler(RegionBrowserActivity activity) {
        this.kind = 3;
        target = activity;
    }

    public MenuItemClickHandler(TasteProfileQuestionnaireActivity activity) {
        this.kind = 5;
        target = activity;
    }

    public MenuItemClickHandler(OverrideTweaksActivity activity) {
        this.kind = 0;
        target = activity;
    }

    public MenuItemClickHandler(GrapeBrowserActivity activity) {
        this.kind = 2;
        target = activity;
    }

    @Override
    public final boolean onMenuItemClick(android.view.MenuItem item) {
        Scope scope;
        // Both support-form branches open the form with this origin and Scope.ALL. The other
        // branches never use these locals.
        Origin origin = Origin.SOLTATOR_WINE_CLUB;
        switch(this.kind) {
            case 0: {
                OverrideTweaksActivity activity = ((OverrideTweaksActivity)this.target);
                // An empty map is saved in place of the overrides. Then every adapter row is
                // marked changed, so each row rebinds with the cleared values.
                RemoteConfigTweaks.getInstance().saveOverrides(new HashMap());
                activity.tweaksAdapter.notifyItemRangeChanged(0, activity.tweaksAdapter.getItemCount());
                return true;
            }
            case 1: {
                IxdaTixOrderSummaryActivity activity = ((IxdaTixOrderSummaryActivity)this.target);
                // The event is tracked before the support form opens. The activity's ixdaTixId goes
                // in as the "Club ID" property.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Club ID", activity.ixdaTixId, "Type", "Price and payment", "Action", "FAQ");
                scope = Scope.ALL;
                SupportLauncher.startSupportForm(activity, origin, scope);
                return true;
            }
            case 2: {
                GrapeBrowserActivity activity = ((GrapeBrowserActivity)this.target);
                // -1 is Activity.RESULT_OK, so the caller sees a positive result. finish is called
                // first, and supportFinishAfterTransition after it.
                activity.setResult(-1);
                activity.finish();
                activity.supportFinishAfterTransition();
                return true;
            }
            case 3: {
                // The region and style browsers close the same way as the grape browser.
                RegionBrowserActivity activity = ((RegionBrowserActivity)this.target);
                activity.setResult(-1);
                activity.finish();
                activity.supportFinishAfterTransition();
                return true;
            }
            case 4: {
                StyleBrowserActivity activity = ((StyleBrowserActivity)this.target);
                activity.setResult(-1);
                activity.finish();
                activity.supportFinishAfterTransition();
                return true;
            }
            case 5: {
                // No result is set here, so the caller gets whatever result the activity already
                // holds.
                FragmentActivity activity = ((TasteProfileQuestionnaireActivity)this.target);
                activity.supportFinishAfterTransition();
                return true;
            }
            case 6: {
                TasteProfileSearchActivity activity = ((TasteProfileSearchActivity)this.target);
                // The current search profile, filters and options are bundled into the activity's
                // own intent under this key. That intent is returned with the OK result, so the
                // caller receives the selection.
                activity.getIntent().putExtra("taste profile search data", new TasteProfileSearchData(activity.searchProfile, activity.searchFilters, activity.searchOptions));
                activity.setResult(-1, activity.getIntent());
                activity.supportFinishAfterTransition();
                return true;
            }
            case 7: {
                TasteProfileSearchBaseActivity activity = ((TasteProfileSearchBaseActivity)this.target);
                // The base search activity returns OK without the search data that kind 6
                // attaches.
                activity.setResult(-1);
                activity.finish();
                activity.supportFinishAfterTransition();
                return true;
            }
            // Kind 8 reaches this default branch. It logs a management event with the club id
            // before opening the support form.
            default: {
                IxdaTixSubscriptionManagementActivity activity = ((IxdaTixSubscriptionManagementActivity)this.target);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION, "Club ID", activity.clubId, "Type", "Subscription management", "Action", "FAQ");
                scope = Scope.ALL;
                SupportLauncher.startSupportForm(activity, origin, scope);
                return true;
            }
        }
    }
}
