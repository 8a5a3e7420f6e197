/*
 * Click handler for the box-content screen; kind picks the action. A nonzero kind logs the "Why
 * these wines?" action and opens the selection editor through the activity's selectionLauncher.
 * Kind 0 logs "Continue". If the screen came from the previous-order-issue flow it just closes.
 * Otherwise it sends the club id, club, mixed-case flag and price tier to the order summary
 * screen, then closes.
 */
package market.callbacks;

import android.content.Intent;
import android.view.View;

import com.soltator.checkout.activities.IxdaTixOrderSummaryActivity;
import com.soltator.marketsection.activities.BoxedContentActivity;
import com.soltator.marketsection.activities.EditYourSelectionActivity;

import analytics.Analytics;

public final class BoxedContentClickListener implements View.OnClickListener {
    /**
     * 0 means continue; every other value means the selection-editing action.
     */
    public final int kind;
    public final BoxedContentActivity activity;

    public BoxedContentClickListener(final BoxedContentActivity activity, final int newKind) {
        this.kind = newKind;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        BoxedContentActivity boxedContentActivity;
        if (kind != 0) {
            boxedContentActivity = this.activity;
            Analytics.getInstance().track(boxedContentActivity.getClubEvent(), "Club ID", boxedContentActivity.ixdaTixId, "Type", boxedContentActivity.getClubType(), "Page", "Box content", "Action", "Why these wines?");
            final Intent intent = new Intent(boxedContentActivity, EditYourSelectionActivity.class);
            intent.putExtra("wine_club_id", boxedContentActivity.ixdaTixId);
            intent.putExtra("mixed_case", boxedContentActivity.mixedCase);
            boxedContentActivity.selectionLauncher.launch(intent, null);
        } else {
            boxedContentActivity = this.activity;
            Analytics.getInstance().track(boxedContentActivity.getClubEvent(), "Club ID", boxedContentActivity.ixdaTixId, "Type", boxedContentActivity.getClubType(), "Page", "Box content", "Action", "Continue");

            // When the screen was opened from the previous-order-issue flow, continuing only
            // returns to the caller: no summary is opened and no second event is sent.
            if (boxedContentActivity.getIntent().getBooleanExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", false)) {
                boxedContentActivity.supportFinishAfterTransition();
                return;
            }

            final Intent intent = new Intent(boxedContentActivity, IxdaTixOrderSummaryActivity.class);
            intent.putExtra("wine_club_id", boxedContentActivity.ixdaTixId);
            intent.putExtra("wine_club", boxedContentActivity.ixdaTix);
            intent.putExtra("mixed_case", boxedContentActivity.mixedCase);
            intent.putExtra("price_tier", boxedContentActivity.priceTier);
            boxedContentActivity.startActivity(intent);

            // Finished after startActivity, so the summary takes this screen's place and back from
            // it does not come here.
            boxedContentActivity.supportFinishAfterTransition();
            // Sent after navigation with fixed Type "Signup" and Page "Preview", unlike the first
            // event, which uses the activity's club type.
            Analytics.getInstance().track(boxedContentActivity.getClubEvent(), "Club ID", boxedContentActivity.ixdaTixId, "Type", "Signup", "Page", "Preview", "Action", "Continue");
        }
    }
}
