/*
 * Click handler for the club presentation screen, chosen by kind. Kind 0 runs only when the USP
 * list is bound. It animates the tapped view onto the continue button over 250 ms and stretches it
 * to the button's width. It then attaches a KenBurnsFadeListener and logs "Next USP". Any other
 * kind logs "Preview", returns result -1 and finishes.
 */
package market.callbacks;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.soltator.marketsection.activities.IxdaTixPresentationActivity;
import com.soltator.views.KenBurnsButton;

import analytics.Analytics;

public final class IxdaTixPresentationClickListener implements View.OnClickListener {
    public final int kind;
    public final IxdaTixPresentationActivity activity;

    public IxdaTixPresentationClickListener(final IxdaTixPresentationActivity ixdaTixPresentationActivity, final int kind) {
        this.kind = kind;
        this.activity = ixdaTixPresentationActivity;
    }

    @Override
    public final void onClick(final View view) {
        final Analytics.AnalyticsEvent signupAction = Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION;
        switch (this.kind) {
            default: {
                final IxdaTixPresentationActivity activity = this.activity;
                Analytics.getInstance().track(signupAction, "Club ID", activity.ixdaTixId, "Type", "Signup", "Page", "You’re in control", "Action", "Preview");
                // -1 is Activity.RESULT_OK, so the caller receives a success result with no data.
                activity.setResult(-1);
                activity.finish();
                return;
            }
            case 0: {
                final IxdaTixPresentationActivity ixdaTixPresentationActivity = this.activity;
                // Without a bound USP list the click does nothing at all, not even logging.
                if (ixdaTixPresentationActivity.binding.uspList != null) {
                    // move the clicked view onto the continue button and stretch it to the button's width
                    final float buttonCenterX = ((KenBurnsButton) ixdaTixPresentationActivity.binding.continueButton).getX() + ((KenBurnsButton) this.activity.binding.continueButton).getWidth() / 2.0f;
                    final float x = view.getX();
                    // Horizontal offset between centres. Example: a button at x=100 with width 200
                    // has centre 200; a view at x=50 with width 100 has centre 100; deltaX is 100.
                    final float deltaX = buttonCenterX - (x + view.getWidth() / 2.0f);
                    // The vertical shift lines up the top edges, not the centres.
                    final float deltaY = ((KenBurnsButton) this.activity.binding.continueButton).getY() - view.getY();
                    // scaleX ends at button width divided by view width, e.g. 200 / 100 = 2.
                    // Scaling is around the view's pivot, which defaults to its centre, so the
                    // stretched view stays centred on the button.
                    final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[] { PropertyValuesHolder.ofFloat("translationX", new float[] { 0.0f, deltaX }), PropertyValuesHolder.ofFloat("translationY", new float[] { 0.0f, deltaY }), PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.0f, (float) ((KenBurnsButton) this.activity.binding.continueButton).getWidth() / view.getWidth() }) });
                    animator.setDuration(250L);
                    animator.start();
                    animator.addListener(new KenBurnsFadeListener(this.activity, view));
                    Analytics.getInstance().track(signupAction, "Club ID", this.activity.ixdaTixId, "Type", "Signup", "Page", "Get to know the basics", "Action", "Next USP");
                }
            }
        }
    }
}
