/*
 * Records which onboarding showcase steps have been seen and sends analytics for them.
 * markStepShown sends SHOWCASE_SCREEN_SHOW only the first time a step number is marked, then
 * records it in the map held by seenSteps. trackAuthButton sends a start-screen button event
 * tagged "signup" for mode 1 and "signin" otherwise. Each analytics call is wrapped so an
 * exception is logged instead of thrown.
 */
package app.viewmodels;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

public class ShowcaseViewModel extends ViewModel {

    /* Mutable onboarding step data that can be modified internally. */
    public MutableLiveData<Map<Integer, Boolean>> seenSteps;

    public ShowcaseViewModel() {
        // Starting with an empty map means getValue() is non-null straight away for markStepShown.
        seenSteps = new MutableLiveData<>(new HashMap<Integer, Boolean>());
        seenSteps.postValue(seenSteps.getValue());
    }

    public void markStepShown(int stepNo) {
        try {
            // If no map were held, seen would be null. The event would still be tracked, and the
            // following put would throw an exception that the catch logs.
            final Boolean seen =  seenSteps.getValue() == null ? null : seenSteps.getValue().get(stepNo);
            if (seen == null || !seen) {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.SHOWCASE_SCREEN_SHOW, "Step", stepNo);
                // The map is updated in place, so calling again with the same stepNo, for example
                // 2, finds true and tracks nothing.
                seenSteps.getValue().put(stepNo, true);
            }
        } catch (Exception ex) {
            Log.e("p", "Exception : ", ex);
        }
    }

    public void trackAuthButton(int mode) {
        if (mode == 1) {
            try {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signup", true);
            } catch (Exception ex) {
                Log.e("p", "Exception : ", ex);
            }
        } else {
            try {
                Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, "signin", true);
            } catch (Exception ex) {
                Log.e("p", "Exception : ", ex);
            }
        }
    }
}
