package app.checkout.dispatch;

import com.soltator.checkout.activities.AddressFinderActivity;

/**
 * Follows a lookup of the device's address for the address finder screen.
 */
public class AddressFinderController {
    public final AddressFinderActivity activity;

    public AddressFinderController(AddressFinderActivity activity) {
        this.activity = activity;
    }

    /** The country check of the found address has answered. */
    public void clearPending() {
        activity.showProgress(false);
    }

    /** The lookup has ended: typing searches again. */
    public void onFinished() {
        activity.setSearching(false);
    }
}
