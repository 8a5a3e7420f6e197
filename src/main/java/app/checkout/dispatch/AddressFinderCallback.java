/*
 * Picasso load callback for the address finder screen: a successful image load clears the
 * activity's search field, and a failed load leaves the screen unchanged.
 */
package app.checkout.dispatch;

import android.widget.TextView;

import com.soltator.checkout.activities.AddressFinderActivity;

import com.squareup.picasso.Callback;

public class AddressFinderCallback implements Callback {
    public final AddressFinderActivity activity;

    public AddressFinderCallback(AddressFinderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        ((TextView) activity.binding.searchField).setText(null);
    }

    @Override
    public void onError(Exception e) {
        // Errors are ignored.
    }
}
