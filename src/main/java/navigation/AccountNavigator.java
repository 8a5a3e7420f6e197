/*
 * Starts the screens about the user with explicit intents: a profile (optionally for a result with
 * a private flag), the decimal rating screen for a vintage, the capture camera, and a plain-text
 * share chooser. Extras are keyed by literal strings that the target activities read.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltator.activities.CaptureCameraActivity;
import com.soltator.activities.DecimalReviewActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.profile.UserProfileActivity;

import soltator.web.app.R;

/**
 * Opens the screens about the user: a profile, the rating screen, the camera, sharing the app.
 */
public final class AccountNavigator {

    public static void openUserProfile(Activity activity, Long userId, int requestCode, boolean isPrivateProfile) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        // The boxed id is unboxed here, so a null userId throws before any screen opens.
        intent.putExtra("arg_user_id", userId.longValue());
        intent.putExtra("ARG_USER_PRIVATE", isPrivateProfile);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openProfile(Activity activity, Long userId) {
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("arg_user_id", userId.longValue());
        activity.startActivity(intent);
    }

    /** Opens the rating screen for a vintage, with the user's row and earlier rating when known. */
    public static void startReview(Context context, UserVintage userVintage, Vintage vintage, Float rating) {
        Intent intent = new Intent(context, DecimalReviewActivity.class);
        intent.putExtra("VINTAGE_ID", vintage.getId());
        // Optional extras are added only when present, so the rating screen must cope with a
        // missing local row id or a missing rating.
        if (userVintage != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        if (rating != null) {
            intent.putExtra("rating", rating.floatValue());
        }
        context.startActivity(intent);
    }

    public static void openRating(Activity activity, UserVintage userVintage, Vintage vintage, float rating) {
        // The float is boxed into a non-null Float, so this path always sets the rating extra.
        startReview(activity, userVintage, vintage, rating);
    }

    public static void openCamera(Activity activity) {
        activity.startActivity(new Intent(activity, CaptureCameraActivity.class));
    }

    public static void shareApp(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The store link is built from the running package name, so it points at whichever build
        // shares it.
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share_app)));
    }
}
