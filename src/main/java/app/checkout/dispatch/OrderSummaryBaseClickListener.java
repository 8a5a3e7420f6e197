package app.checkout.dispatch;

import android.content.DialogInterface;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.checkout.R$string;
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
            // The preference is written before the request. The local flag is true even if the
            // server update fails, since UserBackendCallback reacts to neither outcome.
            case 0: {
                // mark the user as age verified locally and on the server
                JsonObject user = new JsonObject();
                user.addProperty("is_age_verified", Boolean.TRUE);
                CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
                ApiClient.getInstance().getApi().updateUserSettings(ApiClient.getInstance().getUserId(), user)
                        .enqueue(new UserBackendCallback(activity));
                break;
            }
            case 1: {
                androidx.appcompat.app.e_2.a_2 builder = new androidx.appcompat.app.e_2.a_2(activity);
                builder.j(R$string.error);
                builder.d(R$string.you_must_be_of_valid_drinking_age);
                // The OK button reuses this class with kind 2, which falls into default and
                // finishes the activity.
                builder.h(android.R.string.ok, new OrderSummaryBaseClickListener(activity, 2));
                builder.a.n = false;
                builder.l();
                break;
            }
            // Any kind other than 0 or 1 finishes the activity.
            default: {
                activity.supportFinishAfterTransition();
                break;
            }
        }
    }
}
