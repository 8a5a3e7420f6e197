package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.ApiClient;

import java.text.DateFormat;

import pj.DaoSession;
import soltator.web.app.R;

/**
 * Moves between the app's entry screens and keeps the signed-in user; small view helpers the
 * screens share.
 */
public final class ActivityNavigator {
    public static final String TAG = "ActivityNavigator";
    /** The home screen, by name, so this class does not need its tabs to be built. */
    private static final String MAIN_ACTIVITY = "com.soltator.activities.MainActivity";
    public static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    public static final String[] FACEBOOK_PERMISSIONS = {"public_profile", "email", "user_friends"};

    /** The top list last opened from the top lists tab. */
    public static int topListId;

    /** The launcher again; rejected says the backend refused the social sign-in of that type. */
    public static void startSplash(Context context, SplashActivity.LoginType loginType, boolean rejected) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.putExtra("login_type", loginType);
        intent.putExtra("login_rejected", rejected);
        context.startActivity(intent);
    }

    /** A refused social sign-in: back to the launcher, which offers to create an account. */
    public static void handleSocialLoginRejected(Activity activity, SplashActivity.SocialNetwork network, boolean finish) {
        startSplash(activity, network == SplashActivity.SocialNetwork.GOOGLE ? SplashActivity.LoginType.GOOGLE : SplashActivity.LoginType.FB, true);
        if (finish) {
            activity.finish();
        }
    }

    public static void startMain(Context context, boolean clearTask, boolean logout, boolean newTask) {
        Intent intent = new Intent().setClassName(context, MAIN_ACTIVITY);
        intent.putExtra("logout", logout);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The home screen after a sign-in, with the link the signing-in screen was opened with. */
    public static void navigateAfterLogin(Activity activity, Uri data, boolean logout) {
        Intent intent = new Intent().setClassName(activity, MAIN_ACTIVITY);
        intent.setData(data);
        intent.putExtra("logout", logout);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /** Starts the app again from the launcher in a new task. */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /** The signed-in user as the backend sent it: kept by the client and stored locally. */
    public static void onUserLoaded(UserBackend userBackend) {
        ApiClient.setUser(userBackend);
        saveUser(userBackend);
    }

    /** Stores the user's profile in the local database, keeping the columns the backend did not send. */
    public static void saveUser(UserBackend userBackend) {
        User user = DaoSession.getUserDao().load(userBackend.getId());
        if (user == null) {
            user = new User(userBackend.getId());
        }
        user.setAlias(userBackend.getAlias());
        user.setEmail(userBackend.email);
        user.setBio(userBackend.getBio());
        user.setWebsite(userBackend.getWebsite());
        if (userBackend.getVisibility() != null) {
            user.setVisibility(userBackend.getVisibility());
        }
        DaoSession.getUserDao().insertOrReplace(user);
    }

    /** Forgets the signed-in user before another account's data is stored. */
    public static void reset() {
        ApiClient.setUser(null);
    }

    /**
     * A friend row for a user the backend returned: owner is the user whose list it belongs to,
     * followerRequest marks rows of that user's follow requests. The friend's user row (the name the
     * row shows) is stored too.
     */
    public static UsersFbFriends toFbFriend(UserBackend user, Long owner, Boolean followerRequest) {
        saveUser(user);
        UsersFbFriends friend = new UsersFbFriends();
        friend.setUser_id(owner);
        friend.setFriend_soltatorId(user.getId());
        friend.setVisibility(user.getVisibility());
        friend.setIs_following(user.relationship != null && Boolean.TRUE.equals(user.relationship.getIs_followed_by_me()));
        friend.setRequest_status(user.relationship != null && Boolean.TRUE.equals(user.relationship.getFollow_requested()) ? RequestStatusType.pending : RequestStatusType.none);
        if (followerRequest != null) {
            friend.setFollower_request_status(String.valueOf(followerRequest));
        }
        return friend;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void showAlert(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** Before a screen closes: the keyboard of its focused field goes away. */
    public static void prepareToClose(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity, focus);
        }
    }

    /** The English ordinal suffix of a placement: 1 gives "st", 12 gives "th", 22 gives "nd". */
    public static String formatPlacement(Context context, int placement) {
        int lastTwo = placement % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return "th";
        }
        switch (placement % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /** An arrow up for a better (lower) rank than before, down for a worse one, none when unchanged. */
    public static void setRankChangeIcon(ImageView imageView, int rank, int previousRank) {
        if (previousRank == 0 || rank == previousRank) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(rank < previousRank ? R.drawable.material_ic_menu_arrow_up_black_24dp : R.drawable.material_ic_menu_arrow_down_black_24dp);
        imageView.setVisibility(View.VISIBLE);
    }

    public static void setTopListId(int id) {
        topListId = id;
    }
}
