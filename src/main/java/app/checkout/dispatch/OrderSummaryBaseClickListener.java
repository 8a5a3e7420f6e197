/*
 * Handles the buttons of the drinking-age dialogs in the order summary. Kind 0 records the age as
 * verified in preferences and sends it to the server. Kind 1 shows an error dialog that cannot be
 * cancelled, with its OK button wired to kind 2. Any other kind, including 2, closes the activity.
 * The which argument is never read, so the kind fixed at construction alone decides the action.
 */
package app.checkout.dispatch;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.checkout.R;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.retrofit.ApiClient;

/**
 * Click listener for OrderSummaryBaseActivity dialogs.
 * Uses a single class with 'kind' field to differentiate dialog button actions.
 */
public final class OrderSummaryBaseClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final OrderSummaryBaseActivity activity;

    public OrderSummaryBaseClickListener(OrderSummaryBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // mark the user as age verified locally and on the server
                JsonObject user = new JsonObject();
                user.addProperty("is_age_verified", Boolean.TRUE);
                // The preference is written before the request is sent and whatever its outcome,
                // since UserBackendCallback does not act on the response.
                CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
                ApiClient.getInstance().getApi().updateUserSettings(ApiClient.getInstance().getUserId(), user)
                        .enqueue(new UserBackendCallback(activity));
                break;
            }
            case 1: {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
                builder.setTitle(R.string.error);
                builder.setMessage(R.string.you_must_be_of_valid_drinking_age);
                // Kind 2 falls to the default branch, so OK closes the order summary. Because of
                // setCancelable(false), back presses and outside taps do not dismiss this dialog.
                builder.setPositiveButton(android.R.string.ok, new OrderSummaryBaseClickListener(activity, 2));
                builder.setCancelable(false);
                builder.show();
                break;
            }
            default: {
                activity.supportFinishAfterTransition();
                break;
            }
        }
    }
}
