package payments;

import android.app.Activity;

/**
 * Asks whether Google Pay can be used on this device. The wallet library is not part of this
 * build, so the answer is always "not available".
 */
public final class PayAvailabilityChecker {
    private static final PayAvailabilityChecker INSTANCE = new PayAvailabilityChecker();

    public interface Listener {
        void onSuccess();

        void onFailure();
    }

    public static PayAvailabilityChecker getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity, Listener listener) {
        listener.onFailure();
    }
}
