/*
 * Routes taps from the wine page's action controls through one listener, where actionType picks
 * the action. Value 0 shows temperature control info, 1 opens the mixed case screen, 2 opens the
 * actions menu, 3 shares the wine, and any other value reloads the presenter's adapter. Each
 * action reads its activity and data from the presenter at tap time.
 */
package app.wine.detail;

import android.content.Intent;
import android.view.View;

import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.dialogfragments.TemperatureControlInfoFragment;

import analytics.Analytics;
import tasks.ShareWineTask;

public final class WineActionClickListener implements View.OnClickListener {
    public final VintageDetailPresenter owner;
    public final int actionType;

    @Override
    public final void onClick(final View view) {
        switch (this.actionType) {
            case 0: {
                final TemperatureControlInfoFragment fragment = new TemperatureControlInfoFragment();
                // Before it is shown, the fragment's tag is null, so it is shown with no tag.
                fragment.show(owner.detailView.getHostActivity().getSupportFragmentManager(), fragment.getTag());
                break;
            }
            case 1: {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Action, "Banner", "mixed_case_wine_page");
                final Intent intent = new Intent(owner.detailView.getHostActivity(), MixedCaseActivity.class);
                intent.putExtra("mixed_case", owner.mixedCase);
                // Passed as the screen's source, with the same label as the tracked banner event.
                intent.putExtra("mixed_case_source", "mixed_case_wine_page");
                owner.detailView.getHostActivity().startActivity(intent);
                break;
            }
            case 2: {
                owner.detailView.getActionsMenu().openActionsMenu();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Open actions menu”");
                break;
            }
            case 3: {
                // Shares the presenter's current vintage and user entry. execute starts the task
                // in the background.
                new ShareWineTask(owner.detailView.getHostActivity(), owner.userVintage, owner.vintage).execute(new Void[0]);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_SHARE);
                break;
            }
            default: {
                owner.adapter.reload();
                break;
            }
        }
    }

    public WineActionClickListener(final VintageDetailPresenter owner, final int n) {
        this.actionType = n;
        this.owner = owner;
    }
}
