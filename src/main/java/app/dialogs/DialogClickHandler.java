/*
 * Single dialog click listener shared by several screens. Each constructor stores its target
 * together with an action code from 0 to 9 chosen by the target's type, and onClick casts target
 * back to that type and runs the matching branch. A branch either forwards to a callback on the
 * target, finishes or navigates from an activity, or deletes a review by scheduling a worker and
 * posting a VintagesUpdatedEvent.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import analytics.Analytics;

import app.viewmodels.WineDetailViewModel;

import com.soltator.activities.AddPriceActivity;
import com.soltator.activities.ReviewActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.checkout.activities.BillingAddressActivity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.SyncUserVintageJob;
import com.soltator.marketsection.activities.FetchVintageInfoActivity;
import com.soltator.marketsection.activities.UpsellingActivity;
import com.soltator.usercorrections.activities.EditWineSearchActivity;
import com.soltator.workers.DeleteReviewWorker;

import events.VintagesUpdatedEvent;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

/**
 * Reusable OnClickListener for AlertDialogs.
 */
public final class DialogClickHandler implements DialogInterface.OnClickListener {
	// Selects which behaviour onClick performs for the given target.
	public final int action;
	/**
	 * Kept as Object and cast in onClick according to action; for example, action 5 always comes
	 * with a BillingAddressActivity.
	 */
	public final Object target;

	public DialogClickHandler(AddPriceActivity activity) {
		this.action = 2;
		this.target = activity;
	}

	public DialogClickHandler(WineDetailViewModel viewModel) {
		this.action = 9;
		this.target = viewModel;
	}

	public DialogClickHandler(ReviewActivity activity) {
		this.action = 3;
		this.target = activity;
	}

	public DialogClickHandler(SignInActivity activity) {
		this.action = 4;
		this.target = activity;
	}

	public DialogClickHandler(BillingAddressActivity activity) {
		this.action = 5;
		this.target = activity;
	}

	public DialogClickHandler(FetchVintageInfoActivity activity) {
		this.action = 6;
		this.target = activity;
	}

	public DialogClickHandler(UpsellingActivity activity) {
		this.action = 7;
		this.target = activity;
	}

	public DialogClickHandler(EditWineSearchActivity activity) {
		this.action = 8;
		this.target = activity;
	}

	public DialogClickHandler(ConfirmDialog confirmDialog) {
		this.action = 0;
		this.target = confirmDialog;
	}

	public DialogClickHandler(PhotoSourceDialog photoSourceDialog) {
		this.action = 1;
		this.target = photoSourceDialog;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// There is no default branch, and the constructors only set codes 0 to 9, so every
		// instance reaches one case.
		switch (action) {
			case 0: {
				((ConfirmDialog) target).onConfirm.invoke();
				break;
			}

			// Maps the pressed item index to a callback: 0 takes a photo, 1 uses the last photo
			// and 2 opens the gallery; any other index invokes nothing.
			case 1: {
				PhotoPicker.Source selection = PhotoPicker.Source.TakePhoto;
				if (which == 0) ((PhotoSourceDialog) target).onTakePhoto.invoke();
				else {
					selection = PhotoPicker.Source.UseLastPhoto;
					if (which == 1) ((PhotoSourceDialog) target).onUseLastPhoto.invoke();
					else {
						selection = PhotoPicker.Source.Gallery;
						if (which == 2) ((PhotoSourceDialog) target).onGallery.invoke();
					}
				}
				break;
			}

			case 2: {
				AddPriceActivity activity = (AddPriceActivity) target;
				// Only an existing price is cleared: its price_id is set to null, saved with
				// update, and a SyncUserVintageJob is queued for the same vintage. A new price
				// skips this and only closes the screen.
				if (!activity.isNewPrice) {
					activity.userVintage.setPrice_id(null);
					activity.userVintage.update();
					SyncUserVintageJob job = new SyncUserVintageJob(activity.userVintage);
					activity.jobManager.addJob(job);
				}
				// The caller receives RESULT_OK with an ACTION_DELETE intent before the activity
				// finishes.
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DELETE);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.supportFinishAfterTransition();
				break;
			}

			case 3: {
				ReviewActivity activity = (ReviewActivity) target;
				UserVintage uv = activity.userVintage;
				// Deletion needs both a user vintage and a local review; otherwise nothing is
				// deleted and the activity stays open, but the dialog is still dismissed below.
				if (uv != null) {
					Review review = uv.getLocal_review();
					if (review != null) {
						DeleteReviewWorker.schedule(review);
						EventBus.getDefault().post(new VintagesUpdatedEvent(Collections.singletonList(activity.userVintage)));
						Intent intent = new Intent();
						// The deleted review's local id is returned to the caller under
						// "deleted_review_id".
						intent.putExtra("deleted_review_id", review.getLocal_id());
						activity.setResult(Activity.RESULT_OK, intent);
						activity.supportFinishAfterTransition();
					}
				}
				dialog.dismiss();
				break;
			}

			case 4: {
				((SignInActivity) target).onDialogConfirmed();
				break;
			}

			case 5: {
				BillingAddressActivity activity = (BillingAddressActivity) target;
				// Opens the system app-details screen for this app; for example, package name a.b
				// gives the URI package:a.b.
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				intent.setData(Uri.parse("package:" + activity.getPackageName()));
				activity.startActivity(intent);
				break;
			}

			case 6: {
				((FetchVintageInfoActivity) target).onBackPressed();
				break;
			}

			case 7: {
				((UpsellingActivity) target).supportFinishAfterTransition();
				// Logged after finishing is requested, with the pairs Band type = Warning dialog
				// and Action = Leave.
				Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.CART_UPSELL_BAND,
						"Band type", "Warning dialog", "Action", "Leave");
				break;
			}

			case 8: {
				((EditWineSearchActivity) target).onBackPressed();
				break;
			}

			case 9: {
				WineDetailViewModel vm = (WineDetailViewModel) target;
				// Same deletion as for ReviewActivity, but the review id is posted to
				// localVintageId instead of finishing an activity.
				if (vm.userVintage.getValue() != null) {
					Review review = vm.userVintage.getValue().getLocal_review();
					if (review != null) {
						DeleteReviewWorker.schedule(review);
						EventBus.getDefault().post(new VintagesUpdatedEvent(Collections.singletonList(vm.userVintage.getValue())));
						vm.localVintageId.postValue(review.getLocal_id());
					}
				}
				dialog.dismiss();
				break;
			}
		}
	}
}
