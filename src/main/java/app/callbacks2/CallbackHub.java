/*
 * Bundles callbacks for several screens into one class. It covers a Facebook profile request, a
 * confirmation listener, a taste popup menu, an Rx action for stored notifications and a Retrofit
 * call for friends. Each public constructor fixes a type code together with the target's class.
 * Each callback casts the target on the assumption that a matching constructor built this hub, so
 * a hub must be registered only where its own screen's callback fires; otherwise the cast throws
 * ClassCastException.
 */
package app.callbacks2;

import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.checkout.TermsLinkHelper;
import app.tasks.SocialFriendsAdapter;
import app.wine.detail.VintagePresenter;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.CoreApplication;
import com.soltator.activities.NotificationsActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.fragments.FindFriendsFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.SendFriendActionWorker;

import org.json.JSONObject;

import java.util.List;

import payments.AddressOption;

import app.support.DialogHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.functions.Action1;
import soltator.web.app.R;

/**
 * One class serves several listener interfaces. Each constructor stores a target, a payload and a
 * type code, and each callback casts target to the class it expects.
 */
public final class CallbackHub implements GraphRequest.GraphJSONObjectCallback, DialogHelper.Listener,
        PopupMenu.OnMenuItemClickListener, Action1<Object>, Callback<List<UserBackend>>, TermsLinkHelper.Listener {
    /**
     * The screen, adapter or presenter acted on. Its class is fixed by the constructor that set
     * type.
     */
    public final Object target;
    /**
     * Extra data whose kind depends on type: an access token, the clicked row view, flavors, a
     * follow-up Handler.Callback, a URL or an address option.
     */
    public final Object payload;
    /**
     * Constructor codes: 0 to 2 are the Facebook callers, 3 the social friends row, 4 the taste
     * presenter, 5 notifications, 6 friends by URL and 7 the order summary.
     */
    public final int type;

    public CallbackHub(FindFriendsFragment target, AccessToken accessToken) {
        this(target, accessToken, 0);
    }

    public CallbackHub(ReviewActivity target, AccessToken accessToken) {
        this(target, accessToken, 1);
    }

    public CallbackHub(ReviewActionsFragment target, AccessToken accessToken) {
        this(target, accessToken, 2);
    }

    public CallbackHub(SocialFriendsAdapter target, View view) {
        this(target, view, 3);
    }

    public CallbackHub(VintagePresenter target, List flavors) {
        this(target, flavors, 4);
    }

    public CallbackHub(NotificationsActivity target, Handler.Callback callback) {
        this(target, callback, 5);
    }

    public CallbackHub(FindFriendsFragment target, String url) {
        this(target, url, 6);
    }

    public CallbackHub(OrderSummaryActivity target, AddressOption option) {
        this(target, option, 7);
    }

    /**
     * Private, so every hub comes from a typed constructor and type always agrees with the
     * target's class.
     */
    private CallbackHub(Object target, Object payload, int type) {
        this.target = target;
        this.payload = payload;
        this.type = type;
    }

    /** The Facebook "me" request: the user's data is stored, then the screen goes on. */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        // The profile fields are stored only for a non-null object with no error. optString keeps
        // missing keys from throwing.
        boolean loaded = object != null && response.getError() == null;
        if (loaded) {
            CoreApplication.instance.getPreferences().edit()
                    .putString("facebook_user_id", object.optString("id"))
                    .putString("facebook_user_name", object.optString("first_name"))
                    .putString("facebook_user_lastname", object.optString("last_name"))
                    .putString("facebook_user_locale", object.optString("locale"))
                    .putString("facebook_email", object.optString("email"))
                    .apply();
        }
        // Every caller continues whether or not loading worked. Type 1 re-enables publishing
        // either way.
        switch (type) {
            case 0:
                // Without the user's data the friends can't be asked for, and the network is left.
                ((FindFriendsFragment) target).loadFacebookFriends(loaded);
                break;
            case 1:
                ((ReviewActivity) target).publishButton.setEnabled(true);
                break;
            // Every type other than 0 and 1 lands here and is cast to ReviewActionsFragment.
            // Adapter position 2 is redrawn with the new Facebook state.
            default:
                ReviewActionsFragment fragment = (ReviewActionsFragment) target;
                fragment.adapter.facebookChecked = loaded;
                fragment.adapter.notifyItemChanged(2);
                break;
        }
    }

    /**
     * Follow button of a social friends row, once the user may follow; or, on the order summary,
     * the accepted terms: the chosen option pays.
     */
    @Override
    public void onSuccess() {
        // Type 7 pays with the chosen address option, using the activity's cart and payment
        // handler. Every other type is handled as a social friends row.
        if (type == 7) {
            OrderSummaryActivity activity = (OrderSummaryActivity) target;
            ((AddressOption) payload).pay(activity.getCart2(), activity.paymentHandler, activity);
            return;
        }
        SocialFriendsAdapter adapter = (SocialFriendsAdapter) target;
        // The row's position is read from the clicked view's tag to find its user in the adapter.
        UserBackend user = (UserBackend) adapter.getItem((int) ((View) payload).getTag(R.id.position));
        // Private (authorized) profiles get a follow request, the others a follow.
        boolean request = UserVisibility.authorized.equals(user.getVisibility());
        // The relationship flags change locally before the worker is queued, so the redraw below
        // shows the new state at once.
        user.relationship.setFollow_requested(request);
        user.relationship.setIs_followed_by_me(!request);
        SendFriendActionWorker.enqueue(user.getId(), request ? SendFriendActionWorker.FriendAction.REQUESTED : SendFriendActionWorker.FriendAction.FOLLOWING);
        adapter.notifyDataSetChanged();
    }

    /** The taste section's menu: switches between the average and the user's own input. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        VintagePresenter presenter = (VintagePresenter) target;
        if (item.getItemId() == R.id.show_average || item.getItemId() == R.id.show_my_input) {
            // Both view items share one path: the flag records which item was chosen, then the
            // page state is applied again.
            presenter.tasteSettings.showingMyInput = item.getItemId() == R.id.show_my_input;
            ((VintageDetailsActivity) presenter.activity).applyState(presenter.filterState);
            return true;
        }
        if (item.getItemId() == R.id.edit) {
            // The user's own structure of the wine, in the bottom sheet that saves it and redraws the page.
            VintageDetailsActivity page = (VintageDetailsActivity) presenter.activity;
            TasteCharacteristicsStructureFeedbackFragment editor = TasteCharacteristicsStructureFeedbackFragment.newInstance(page.vintageId, presenter.localVintageId, false);
            editor.listener = new VintageDetailsActivity.VintageDetailsSaveListener(page);
            editor.show(page.getSupportFragmentManager(), editor.getTag());
            return true;
        }
        if (item.getItemId() == R.id.delete) {
            // The user's input is no longer shown; the average is.
            presenter.filterState.structure = null;
            presenter.tasteSettings.showingMyInput = false;
            ((VintageDetailsActivity) presenter.activity).applyState(presenter.filterState);
            return true;
        }
        // Unhandled items return false so the menu can pass them on.
        return false;
    }

    /** Stored notifications, loaded for the notifications screen. */
    @Override
    public void call(Object notifications) {
        ((NotificationsActivity) target).addNotifications((List<UserNotification>) notifications, true);
        ((Handler.Callback) payload).handleMessage(Message.obtain());
    }

    /** The Google friends of the find friends screen. */
    @Override
    public void onResponse(Call<List<UserBackend>> call, Response<List<UserBackend>> response) {
        FindFriendsFragment fragment = (FindFriendsFragment) target;
        // A fragment that is detached or whose activity is finishing is left untouched.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // There are three outcomes. A non-empty list shows the users; a successful empty or
        // missing body shows the empty state; an HTTP error goes through onFailure with a null
        // throwable.
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            FindFriendsFragment.onUsersLoaded(fragment, response.body(), true);
        } else if (response.isSuccessful()) {
            FindFriendsFragment.showEmptyState(fragment);
        } else {
            onFailure(call, null);
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable throwable) {
        FindFriendsFragment fragment = (FindFriendsFragment) target;
        // Same guard as onResponse. An error toast is shown and the empty state replaces the list.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            CoreApplication.showToast(R.string.error);
            FindFriendsFragment.showEmptyState(fragment);
        }
    }
}
