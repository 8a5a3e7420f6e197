/*
 * Handles dialog button presses in two roles. Type 0 signs the user in from the profile screen: it
 * logs the tap, shows a progress dialog, stores the pending credentials on the activity and starts
 * a SignInThread. Type 1, handled by the default branch, opens the tracking URL of the shipment
 * picked from a list. name holds the username or the URL, and payload holds the password or the
 * shipment list.
 */
package app.callbacks3;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.NewProfileActivity;
import com.soltator.jsonModels.Shipment;

import java.util.List;

import soltator.web.app.R;

import analytics.Analytics;
import app.login.SignInThread;
import app.taltavo.CartInfoBinder;

public final class ProfileDialogClickListener implements DialogInterface.OnClickListener
{
	public final Object owner;
	public final String name;
	public final Object payload;
	public final int type;

	public ProfileDialogClickListener(NewProfileActivity activity, String user, String password)
	{
		type = 0;
		owner = activity;
		name = user;
		payload = password;
	}

	public ProfileDialogClickListener(FragmentActivity activity, String url, List trackingUrlList)
	{
		type = 1;
		owner = activity;
		name = url;
		payload = trackingUrlList;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch (type)
		{
			default:
				// which is used directly as a list index, so the dialog items must be in the same
				// order as the list, and every element must be a Shipment.
				CartInfoBinder.openTrackingUrl(((FragmentActivity) owner), name, ((Shipment) ((List) payload).get(which)).tracking_url);
				break;
			case 0:
			{
				NewProfileActivity activity = (NewProfileActivity) owner;
				String password = (String) payload;
				Analytics.getInstance().track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_LOGIN);
				(activity.progressDialog = new ProgressDialog(activity)).setTitle(activity.getResources().getString(R.string.signing_in_txt));
				activity.progressDialog.setMessage(activity.getResources().getString(R.string.please_wait));
				activity.progressDialog.setIndeterminate(false);
				activity.progressDialog.setCancelable(false);
				activity.progressDialog.show();
				// The credentials are stored on the activity before the thread starts, so they are
				// already set when sign-in begins running.
				activity.pendingUsername = name;
				activity.pendingPassword = password;
				new SignInThread(name, password, true).start();
				break;
			}
		}
	}
}
