/*
 * Reacts to observed value changes with one of six UI behaviours, chosen by the kind code that
 * each constructor fixes. onChanged casts target, argument and the emitted value to the types that
 * branch expects. The branches fill a vintage action row, validate a picked address, route the
 * IxdaTix intermediate screen, toggle download progress and retry views, show a quote error
 * dialog, or open a profile. An instance therefore serves exactly one branch, and a value of the
 * wrong type for that branch fails with a ClassCastException at the cast. All three fields are
 * final and set only by the constructors.
 */
package app.tasks;

import android.content.Intent;
import android.location.Address;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.checkout.dispatch.AddressFinderController;
import app.checkout.dispatch.AddressResultListener;
import app.support.AddressResultHolder;
import app.support.AddressValidationTask;
import app.support.AppLog;
import app.support.Result;
import app.support.UriResolver;
import app.support.VintageUtils;

import checkout.viewmodels.AddressFinderViewModel;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import pj.DaoSession;
import state.DownloadState;
import app.network.ErrorParser;
import retrofit2.Response;
import labels.PreferenceKeys;
import profile.ProfileController;
import scanning.StatusTextFormatter;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.IxdaTixIntermediateActivity;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.PicassoHelper;

import java.util.ArrayList;

import soltator.web.app.R;

/**
 * Observer shared by several screens; {@code kind} selects which behaviour runs on a change.
 */
public final class ChangeObserver implements Observer {
    /**
     * Branch selector that onChanged switches on: 0 vintage row, 1 address result, 2 IxdaTix
     * routing, 3 download state, 4 error response; 5, like any unmatched value, falls to the
     * profile branch.
     */
    public final int kind;
    /**
     * First context object; its runtime type depends on kind and is recovered by a cast in the
     * matching branch.
     */
    public final Object target;
    /**
     * Second context object, cast per branch like target; it may be null only where the branch
     * checks for it (the retry button in kind 3).
     */
    public final Object argument;

    @Override
    public final void onChanged(Object obj) {
        int currentKind = this.kind;
        // Shared scratch string: kind 0 fills it with the wine name, and kind 4 uses it unchanged
        // as the dialog title when no activity was given, so that title is then empty.
        String text = "";
        switch (currentKind) {
            case 0: {
                UserVintage userVintage = (UserVintage) this.target;
                VintageRowBinder.ActionRow.ActionItem actionItem = (VintageRowBinder.ActionRow.ActionItem) this.argument;
                LabelScan scan = (LabelScan) obj;
                // A null emission falls back to the first scan stored locally for this user
                // vintage; an unsaved vintage (null id) skips the query and keeps scan null.
                if (scan == null && userVintage.getId() != null) {
                    QueryBuilder queryBuilder = DaoSession.getLabelScanDao().queryBuilder();
                    WhereCondition condition = LabelScanDao.Properties.User_vintage_id.eq(userVintage.getId());
                    // where() takes varargs after the first condition, so an empty array means no
                    // further conditions.
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    queryBuilder.where(condition, moreConditions);
                    // limit(1) keeps unique() to a single row even when several scans reference
                    // the same user vintage.
                    queryBuilder.limit(1);
                    scan = (LabelScan) queryBuilder.unique();
                }
                // Wine details are shown when there is no scan, the scan is matched, or the user
                // vintage is already linked to a vintage; only an unmatched, unlinked scan shows
                // scan status instead.
                if (scan == null || MatchStatus.Matched.equals(scan.getMatch_status()) || userVintage.getVintage_id() != null) {
                    actionItem.title.setText(PreferenceKeys.wineTitle(userVintage));
                    String vintageYear = "";
                    // A non-empty locally corrected year wins over the year derived from the
                    // linked vintage; if neither exists the year stays empty.
                    if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) {
                        vintageYear = userVintage.getLocal_corrections().getVintage_year();
                    } else {
                        Integer year = VintageUtils.vintageYear(userVintage.getLocal_vintage());
                        if (year != null) {
                            try {
                                String yearText = Integer.toString(year);
                                vintageYear = yearText;
                            }
                            catch (Exception e) {}
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    // The corrected wine name likewise wins over the wine's own name. Example:
                    // name "Barolo", year 2015 gives "Barolo 2015"; with no year the subtitle is
                    // "Barolo " with a trailing space, and with no name it starts with a space.
                    if (userVintage.getLocal_corrections() != null && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
                        text = userVintage.getLocal_corrections().getWine_name();
                    } else {
                        Vintage vintage = userVintage.getLocal_vintage();
                        if (vintage != null && vintage.getLocal_wine() != null) {
                            text = vintage.getLocal_wine().getName();
                        }
                    }
                    String subtitle = builder.append(text).append(" ").append(vintageYear).toString();
                    actionItem.subtitle.setText(subtitle);
                } else {
                    // Unmatched scans clear the title and show the scan's match message title, or
                    // else status text formatted from the match status, with MatchStatus.None
                    // substituted for a null status.
                    actionItem.title.setText(null);
                    if (scan.getMatch_message() != null) {
                        actionItem.subtitle.setText(scan.getMatch_message().title);
                    } else {
                        actionItem.subtitle.setText(StatusTextFormatter.format(actionItem.subtitle.getResources(), scan.getMatch_status() != null ? scan.getMatch_status() : MatchStatus.None, scan).text);
                    }
                }
                // Without a scan there is no image id to load, so the placeholder is set and
                // onChanged returns immediately.
                if (scan == null) {
                    actionItem.image.setImageResource(R.drawable.thumbnail_placeholder);
                    return;
                }
                // The image id is turned into a scheme URI and loaded through Picasso with the
                // wine transformation; fit and centerCrop size the bitmap to the ImageView, and
                // the placeholder shows until the load completes.
                String imageUri = UriResolver.toSchemeUri(scan.getImage_id());
                RequestCreator request = Picasso.get().load(imageUri);
                request.transform(PicassoHelper.wineImageTransformation);
                request.placeholder(R.drawable.thumbnail_placeholder);
                request.fit();
                request.centerCrop();
                request.into(actionItem.image, null);
                break;
            }
            case 1: {
                AddressFinderController controller = (AddressFinderController) this.target;
                Address address = (Address) this.argument;
                Result result = (Result) obj;
                // Pending state is cleared before the result is inspected, so it ends whatever the
                // outcome.
                controller.clearPending();
                if (result instanceof Result.Success) {
                    // A success carries a kotlin Pair whose first element is the country support
                    // value; a first value that is neither supported nor unsupported produces no
                    // action.
                    kotlin.Pair payload = (kotlin.Pair) ((Result.Success) result).value;
                    if (payload.getFirst() == AddressFinderViewModel.CountrySupport.COUNTRY_SUPPORTED) {
                        AddressFinderActivity activity = controller.activity;
                        CartBackend cartBackend = activity.cartBackend;
                        String countryCode = address.getCountryCode();
                        // The state code is derived from the address's admin area and country
                        // code, using the activity's resources.
                        String stateCode = com.soltator.databasemanager.othermodels.Address.getStateCode(address.getAdminArea(), address.getCountryCode(), activity.getResources());
                        String postalCode = address.getPostalCode();
                        AddressResultListener listener = new AddressResultListener(activity, cartBackend, address);
                        ArrayList<CartBackend> results = AddressResultHolder.results;
                        // Validation runs on a newly started plain thread and reports through the
                        // listener, so onChanged returns without waiting for it.
                        new Thread(new AddressValidationTask(cartBackend, countryCode, stateCode, postalCode, activity, listener)).start();
                    } else if (payload.getFirst() == AddressFinderViewModel.CountrySupport.COUNTRY_NOT_SUPPORTED) {
                        AddressFinderActivity activity = controller.activity;
                        AppLog.show(activity, activity.getString(com.soltator.checkout.R.string.cart_country_not_supported));
                    }
                } else if (result instanceof Result.Failure) {
                    String failureMessage = ((Result.Failure) result).message;
                    // A failure with a null or empty message falls back to the generic oops
                    // string.
                    String message = TextUtils.isEmpty(failureMessage) ? controller.activity.getString(com.soltator.checkout.R.string.oops_error) : failureMessage;
                    AppLog.show(controller.activity, message);
                } else {
                    // Any other result, including null (instanceof is false for null), shows the
                    // generic error string.
                    AddressFinderActivity activity = controller.activity;
                    AppLog.show(activity, activity.getString(com.soltator.checkout.R.string.error));
                }
                break;
            }
            case 2: {
                IxdaTixIntermediateActivity activity = (IxdaTixIntermediateActivity) this.target;
                IxdaTix ixdaTix = (IxdaTix) this.argument;
                Result result = (Result) obj;
                int defaultCode = IxdaTixIntermediateActivity.DEFAULT_CODE;
                if (result instanceof Result.Success) {
                    // The success value is unboxed as a Boolean: false opens the preview screen,
                    // true opens subscription management; a null value would throw on unboxing.
                    if (!(Boolean) ((Result.Success) result).value) {
                        Intent previewIntent = new Intent();
                        // The destination is named by class-name string, and the IxdaTix id
                        // travels under the "wine_club_id" extra.
                        previewIntent.setClassName(activity, "com.soltator.marketsection.activities.IxdaTixPreviewActivity");
                        previewIntent.putExtra("wine_club_id", ixdaTix.id);
                        activity.startActivity(previewIntent);
                        // Finishing after the launch removes this intermediate screen from the
                        // back stack.
                        activity.supportFinishAfterTransition();
                    } else {
                        Intent managementIntent = new Intent();
                        managementIntent.setClassName(activity, "com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity");
                        managementIntent.putExtra("wine_club_id", ixdaTix.id);
                        activity.startActivity(managementIntent);
                        activity.supportFinishAfterTransition();
                    }
                } else {
                    // Any non-success result, including null, sends the user to the main activity
                    // instead.
                    activity.openMainActivity();
                }
                break;
            }
            case 3: {
                View progressView = (View) this.target;
                Button retryButton = (Button) this.argument;
                DownloadState state = (DownloadState) obj;
                int noValue = QuantityPickerBottomSheetDialogFragment.NO_VALUE;
                // The constants are the receivers of equals, so a null state counts as neither
                // running nor failed: progress hidden, retry disabled.
                boolean isRunning = DownloadState.RUNNING.equals(state);
                boolean isFailure = DownloadState.FAILED.equals(state);
                if (isRunning) {
                    // 0 and 8 are View.VISIBLE and View.GONE; progress is visible only while
                    // RUNNING.
                    progressView.setVisibility(0);
                } else {
                    progressView.setVisibility(8);
                }
                // The retry button is optional and is enabled only in the FAILED state.
                if (retryButton != null) {
                    retryButton.setEnabled(isFailure);
                }
                break;
            }
            case 4: {
                Fragment dialogFragment = (DialogFragment) this.target;
                AppCompatActivity activity = (AppCompatActivity) this.argument;
                Response response = (Response) obj;
                int noValue = QuantityPickerBottomSheetDialogFragment.NO_VALUE;
                // A null response is ignored entirely.
                if (response != null) {
                    FragmentManager fragmentManager;
                    ErrorResponse errorResponse = ErrorParser.parse(response);
                    // The message comes from the parsed error body and is null when parsing yields
                    // nothing or the body has no error.
                    String message = errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : null;
                    if (!TextUtils.isEmpty(message)) {
                        // Inside a dialog the child fragment manager nests the error dialog in it;
                        // otherwise the activity's manager is used, so at least one of the two
                        // must be non-null.
                        if (dialogFragment != null) {
                            fragmentManager = dialogFragment.getChildFragmentManager();
                        } else {
                            fragmentManager = activity.getSupportFragmentManager();
                        }
                        if (fragmentManager != null) {
                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // An earlier dialog with the same tag is removed in the same
                            // transaction, so only one quote error dialog is on screen.
                            Fragment existing = fragmentManager.findFragmentByTag("quoteErrorDialog");
                            if (existing != null) {
                                transaction.remove(existing);
                            }
                            // Adding to the back stack lets Back pop the dialog transaction.
                            transaction.addToBackStack(null);
                            String title = activity != null ? activity.getString(com.soltator.views.R.string.error) : text;
                            // show(transaction, tag) commits the prepared transaction, carrying
                            // out the removal and the add together.
                            NotificationDialogFragment.newInstance(title, message, 1).show(transaction, "quoteErrorDialog");
                        }
                    } else {
                        // Without a usable message, a toast with the generic error string is shown
                        // instead of a dialog.
                        CoreApplication.showToast(com.soltator.views.R.string.error);
                    }
                }
                break;
            }
            default: {
                // The emitted user's id and SEO name are copied onto the controller's screen
                // before showProfile is called with the stored string.
                ProfileController controller = (ProfileController) this.target;
                String value = (String) this.argument;
                User user = (User) obj;
                controller.screen.userId = user.getId();
                controller.screen.seoName = user.getSeo_name();
                controller.screen.showProfile(value);
            }
        }
    }

    public ChangeObserver(UserVintage userVintage, VintageRowBinder.ActionRow.ActionItem actionItem) {
        this.kind = 0;
        this.target = userVintage;
        this.argument = actionItem;
    }

    public ChangeObserver(AddressFinderController controller, Address address) {
        this.kind = 1;
        this.target = controller;
        this.argument = address;
    }

    public ChangeObserver(IxdaTixIntermediateActivity activity, IxdaTix ixdaTix) {
        this.kind = 2;
        this.target = activity;
        this.argument = ixdaTix;
    }

    public ChangeObserver(View progressView, Button retryButton) {
        this.kind = 3;
        this.target = progressView;
        this.argument = retryButton;
    }

    public ChangeObserver(DialogFragment dialogFragment, AppCompatActivity activity) {
        this.kind = 4;
        this.target = dialogFragment;
        this.argument = activity;
    }

    /**
     * No case label matches 5; this instance is handled by the default branch.
     */
    public ChangeObserver(ProfileController controller, String value) {
        this.kind = 5;
        this.target = controller;
        this.argument = value;
    }
}
