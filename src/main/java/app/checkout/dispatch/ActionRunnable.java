/*
 * Packs many small tasks for different screens into one Runnable type. Each constructor stores a
 * target object and a fixed kind number, and run() switches on that number, casts the target back
 * and does that target's task. The tasks include view updates (hiding loaders, animating a warning
 * group, sizing a seek bar thumb or a list item), starting searches, fetching subscription info or
 * list items and passing them to the UI thread, opening an activity, and restarting the process.
 * An instance never changes after construction, so running it again repeats the same action on the
 * same target. Each run touches only its target, objects reached from it, and app-wide objects
 * such as CoreApplication.instance.
 */
package app.checkout.dispatch;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.DefaultPriceCallback;
import app.network2.ApiSetup;
import app.support.AddressFinderClient;
import app.support.AddressResponseCallback;
import app.support.ConfirmationFlow;
import app.support.FindFriendsController;
import app.support.FriendsSearchObserver;
import app.support.MentionSuggester;
import app.support.OnboardingCard;
import app.support.PriceAvailabilityHelper;
import app.support.UriResolver;
import app.support.UserSearchObserver;

import com.soltator.CoreApplication;
import com.soltator.checkout.activities.OrderConfirmationActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.databasemanager.vivinomodels.Volume;
import com.soltator.fragments.FilterTypeFragment;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ReviewActionsFragment;
import com.soltator.jsonModels.IxdaTixSubscriptionInfo;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.MixedCaseActivity;
import com.soltator.marketsection.activities.TasteCharacteristicsStructureFeedbackFragment;
import com.soltator.marketsection.activities.TasteProfileSearchSignalBaseActivity;
import com.soltator.marketsection.activities.TasteProfileSearchSignalExplainerActivity;
import com.soltator.marketsection.activities.IxdaTixPreviewBaseActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.marketsection.fragments.BaseUPPFragment;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.usercorrections.fragments.SearchVintageResultsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.SoltatorSwipeRefreshLayout;

import ixdatix.IxdaTixOptionIndex;

import java.io.File;
import java.util.List;

import market.callbacks.SubscriptionSaveCallback;
import market.callbacks.SubscriptionUpdateCallback;
import market.callbacks.TaskRunnable;

import app.shop.CollectionSection;
import app.shop.FeaturedSection;
import app.shop.ShopOnboardingHolder;

import app.onboarding.OnboardingStateRunnable;

import payments.AddressOption;

import models.ListItemModel;

import app.corrections.VintageSearchListener;

import ixdatix.UserTasteSyncViewModel;

import app.images.ImageDownloader;

import app.bands.ProfileBand;

import androidx.core.app.ActivityOptionsCompat;

/**
 * Runnable that dispatches to one of several actions selected by the 'kind' parameter.
 */
public final class ActionRunnable implements Runnable {

    /**
     * Picks the branch of run(). Each constructor fixes it to one value from 0 to 30, and target
     * is always the type that branch casts to. A new constructor needs an unused value and a
     * matching case, because the switch has no default.
     */
    public final int kind;
    /**
     * The object given to the constructor, stored as Object. run() casts it back to the type that
     * matches kind, so each pair set by a constructor always casts without error.
     */
    public final Object target;

    public ActionRunnable(OrderConfirmationActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ActionRunnable(OrderSummaryBaseActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActionRunnable(OrderSummaryTask activity) {
        this.kind = 2;
        this.target = activity;
    }

    public ActionRunnable(ApiSetup.HeaderInterceptor interceptor) {
        this.kind = 3;
        this.target = interceptor;
    }

    public ActionRunnable(FilterTypeFragment fragment) {
        this.kind = 4;
        this.target = fragment;
    }

    public ActionRunnable(FeaturedSection fragmentHolder) {
        this.kind = 5;
        this.target = fragmentHolder;
    }

    public ActionRunnable(CollectionSection fragmentHolder) {
        this.kind = 6;
        this.target = fragmentHolder;
    }

    public ActionRunnable(ProfileOnboardingPagerFragment fragment) {
        this.kind = 7;
        this.target = fragment;
    }

    public ActionRunnable(QuantityPickerBottomSheetDialogFragment fragment) {
        this.kind = 8;
        this.target = fragment;
    }

    public ActionRunnable(ReviewActionsFragment fragment) {
        this.kind = 9;
        this.target = fragment;
    }

    public ActionRunnable(View view) {
        this.kind = 10;
        this.target = view;
    }

    public ActionRunnable(AddressFinderClient client) {
        this.kind = 11;
        this.target = client;
    }

    public ActionRunnable(MentionSuggester suggester) {
        this.kind = 12;
        this.target = suggester;
    }

    public ActionRunnable(PriceAvailabilityHelper.SimpleCallback callback) {
        this.kind = 13;
        this.target = callback;
    }

    public ActionRunnable(FindFriendsController controller) {
        this.kind = 14;
        this.target = controller;
    }

    public ActionRunnable(OrderHistoryOverviewFragment.LoadCallback callback) {
        this.kind = 15;
        this.target = callback;
    }

    public ActionRunnable(MixedCaseActivity.LoadCallback callback) {
        this.kind = 16;
        this.target = callback;
    }

    public ActionRunnable(TasteCharacteristicsStructureFeedbackFragment.StructureAdapter.ThumbHolder holder) {
        this.kind = 17;
        this.target = holder;
    }

    public ActionRunnable(TasteProfileSearchSignalBaseActivity activity) {
        this.kind = 18;
        this.target = activity;
    }

    public ActionRunnable(IxdaTixPreviewBaseActivity activity) {
        this.kind = 19;
        this.target = activity;
    }

    public ActionRunnable(IxdaTixSubscriptionManagementActivity activity) {
        this.kind = 20;
        this.target = activity;
    }
    public ActionRunnable(SubscriptionSaveCallback callback) {
        this.kind = 21;
        this.target = callback;
    }

    public ActionRunnable(SubscriptionUpdateCallback callback) {
        this.kind = 22;
        this.target = callback;
    }

    public ActionRunnable(ShopOnboardingHolder.ItemHolder holder) {
        this.kind = 23;
        this.target = holder;
    }

    public ActionRunnable(android.widget.ViewAnimator animator) {
        this.kind = 24;
        this.target = animator;
    }

    public ActionRunnable(BaseUPPFragment fragment) {
        this.kind = 25;
        this.target = fragment;
    }

    public ActionRunnable(UserTasteSyncViewModel taste){
        kind = 26;
        target = taste;
    }

    public ActionRunnable(SettingsBaseFragment.RestartCallback fragment) {
        this.kind = 27;
        this.target = fragment;
    }
    public ActionRunnable(SearchVintageResultsFragment fragment) {
        this.kind = 28;
        this.target = fragment;
    }

    public ActionRunnable(SearchVintageResultsFragment.SearchCallback callback) {
        this.kind = 29;
        this.target = callback;
    }

    public ActionRunnable(ProfileBand band) {
        this.kind = 30;
        this.target = band;
    }

    /**
     * Does one action per call, chosen by kind. Callers must pick the right thread for the kind:
     * kinds that change views directly, such as 1, 4, 8, 17 and 23, need the UI thread, while
     * kinds 20 to 22 and 25 fetch data first and then reach the UI thread through runOnUiThread.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                OrderConfirmationActivity activity = (OrderConfirmationActivity) target;
                // Each run creates a new ConfirmationFlow, prepares it with the activity and the
                // order from its confirmation, passes false as the third argument, and starts it
                // at once.
                new ConfirmationFlow().prepare(activity, activity.confirmation.order, false).start();
                break;
            }
            case 1: {
                OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) target;
                // The loader is hidden only when loadingCount reads 0. Any other count leaves the
                // loader as it is.
                if (activity.loadingCount.get() == 0) {
                    activity.loadingView.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                OrderSummaryTask holder = (OrderSummaryTask) target;
                try {
                    // If no payment option is selected, nothing happens. Otherwise the selected
                    // option pays for the activity's cart and reports through the activity's
                    // paymentHandler.
                    AddressOption option = holder.activity.paymentMethodsAdapter.getSelected();
                    if (option != null) {
                        CartBackend cart = holder.activity.getCart2();
                        OrderSummaryBaseActivity activity = holder.activity;
                        option.pay(cart, activity.paymentHandler, activity);
                    }
                } catch (Exception e) {
                    // a failure is reported as the payment's error: loading ends and the error shows
                    holder.activity.paymentHandler.onError();
                }
                break;
            }
            case 3: {
                ApiSetup.HeaderInterceptor interceptor = (ApiSetup.HeaderInterceptor) target;
                // Releases the interceptor's lock, so a thread waiting to acquire it can go on.
                interceptor.lock.release();
                break;
            }
            case 4: {
                FilterTypeFragment fragment = (FilterTypeFragment) target;
                // Redraws the whole filter list. The recycler view must already have an adapter
                // when this runs.
                fragment.recyclerView.getAdapter().notifyDataSetChanged();
                break;
            }
            case 5: {
                FeaturedSection fragmentHolder = (FeaturedSection) target;
                // loaded is set before refresh(0) is called. The collection section in kind 6
                // follows the same order.
                fragmentHolder.loaded = true;
                fragmentHolder.refresh(0);
                break;
            }
            case 6: {
                CollectionSection fragmentHolder = (CollectionSection) target;
                fragmentHolder.loaded = true;
                fragmentHolder.refresh(0);
                break;
            }
            case 7: {
                ProfileOnboardingPagerFragment fragment = (ProfileOnboardingPagerFragment) target;
                // The decision is made on the thread running this task. Only the boolean result is
                // posted to the fragment's handler, and OnboardingStateRunnable applies it there.
                boolean shouldShow = OnboardingCard.shouldShow(fragment.profile);
                fragment.handler.post(new OnboardingStateRunnable(fragment, shouldShow));
                break;
            }
            case 8: {
                QuantityPickerBottomSheetDialogFragment fragment = (QuantityPickerBottomSheetDialogFragment) target;
                // The group is made visible before its views are animated, so the fade-in can be
                // seen.
                fragment.binding.bottleWarningGroup.setVisibility(View.VISIBLE);
                // slide and fade in every view of the warning group
                int[] referencedIds = fragment.binding.bottleWarningGroup.getReferencedIds();
                for (int id : referencedIds) {
                    View view = fragment.binding.getRoot().findViewById(id);
                    // Each view starts 20 pixels higher than its laid-out place and fully
                    // transparent. It then animates back to its place and to full opacity.
                    view.setTranslationY(-20.0F);
                    view.setAlpha(0.0F);
                    view.animate().translationY(0.0F).alpha(1.0F).start();
                }
                Volume volume = fragment.volume;
                // When no volume is set, the label is cleared instead of keeping older text.
                if (volume != null) {
                    fragment.binding.bottleType.setText(volume.getName());
                } else {
                    fragment.binding.bottleType.setText(null);
                }
                break;
            }
            case 9: {
                ReviewActionsFragment fragment = (ReviewActionsFragment) target;
                try {
                    // The child path "/tmp" resolves to a tmp folder inside the cache directory.
                    // mkdir creates only that one level.
                    File dir = new File(CoreApplication.instance.getCacheDir(), "/tmp");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    // createTempFile picks a new unique name starting with image_ and ending in
                    // .jpg on each run, so an earlier photo file is not reused.
                    fragment.photoFile = File.createTempFile("image_", ".jpg", dir);
                    // The image id comes from the user vintage's label scan when userVintage has a
                    // value, otherwise from labelScan. If both are null, the empty temp file is
                    // kept and nothing is downloaded.
                    if (fragment.viewModel.userVintage.getValue() != null) {
                        ImageDownloader.download(fragment.photoFile,
                                UriResolver.toSchemeUri(fragment.viewModel.userVintage.getValue().getLabelScan().getImage_id()));
                    } else if (fragment.viewModel.labelScan.getValue() != null) {
                        ImageDownloader.download(fragment.photoFile,
                                UriResolver.toSchemeUri(fragment.viewModel.labelScan.getValue().getImage_id()));
                    }
                } catch (Exception e) {
                    // on failure no photo file is kept
                    fragment.photoFile = null;
                }
                break;
            }
            case 10: {
                View view = (View) target;
                AnimationUtils.hideView(view);
                break;
            }
            case 11: {
                AddressFinderClient client = (AddressFinderClient) target;
                // Runs on the client's own background thread and subscribes the listener to the
                // socket's address responses.
                client.service.findAddress().start(new AddressResponseCallback(client));
                break;
            }
            case 12: {
                MentionSuggester suggester = (MentionSuggester) target;
                // Starts the mention search. The results go to a UserSearchObserver built around
                // this suggester.
                suggester.searchCall.fetchSearch().start(new UserSearchObserver(suggester));
                break;
            }
            case 13: {
                PriceAvailabilityHelper.SimpleCallback callback = (PriceAvailabilityHelper.SimpleCallback) target;
                ((DefaultPriceCallback) callback).onResult(null, null);
                break;
            }
            case 14: {
                FindFriendsController controller = (FindFriendsController) target;
                // Follows the same pattern as kind 12, but for the friend search, with results
                // going to FriendsSearchObserver.
                controller.socket.fetchSearch().start(new FriendsSearchObserver(controller));
                break;
            }
            case 15: {
                // The callback is used only to reach its enclosing fragment through outer.
                OrderHistoryOverviewFragment fragment = ((OrderHistoryOverviewFragment.LoadCallback) target).outer;
                SoltatorSwipeRefreshLayout refreshLayout = fragment.swipeRefreshLayout;
                // The refresh state is switched off only when the layout exists and is still
                // refreshing. A null layout leaves nothing to reset.
                if (refreshLayout != null && refreshLayout.isInRefreshState()) {
                    fragment.swipeRefreshLayout.setInRefreshState(false);
                }
                break;
            }
            case 16: {
                MixedCaseActivity.LoadCallback callback = (MixedCaseActivity.LoadCallback) target;
                // Dismisses the loading indicator of the activity that owns the callback.
                callback.outer.loadingIndicator.dismiss();
                break;
            }
            case 17: {
                TasteCharacteristicsStructureFeedbackFragment.StructureAdapter.ThumbHolder holder =
                        (TasteCharacteristicsStructureFeedbackFragment.StructureAdapter.ThumbHolder) target;
                TasteCharacteristicsStructureFeedbackFragment.StructureAdapter adapter = holder.outer;
                SeekBar seekBar = holder.seekBar;
                // Converts 8 dp to pixels for this screen. At a density of 2 this gives 16 px.
                float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0F,
                        adapter.context.getResources().getDisplayMetrics());
                // Eight equal radii round all four corners of the thumb. With no inner rectangle,
                // the whole shape is filled.
                RoundRectShape shape = new RoundRectShape(new float[]{radius, radius,
                        radius, radius, radius, radius, radius,
                        radius}, null, null);
                ShapeDrawable thumb = new ShapeDrawable(shape);
                thumb.getPaint().setColor(seekBar.getResources().getColor(R.color.ruby_bold_247));
                // The height is twice the radius, 32 px at density 2. The width is one fifth of
                // the seek bar, 100 px for a 500 px bar. The bar must already be measured, because
                // a width of 0 gives a thumb and paddings of 0.
                thumb.setIntrinsicHeight((int) (radius * 2.0F));
                thumb.setIntrinsicWidth(seekBar.getWidth() / 5);
                // The horizontal padding is half the thumb width, so the thumb fits at both ends
                // of the track. The vertical padding is that value divided by 1.5 and truncated:
                // 50 px gives 33 px.
                int horizontalPadding = thumb.getIntrinsicWidth() / 2;
                int verticalPadding = (int) (horizontalPadding / 1.5F);
                seekBar.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                seekBar.setThumb(thumb);
                break;
            }
            case 18: {
                TasteProfileSearchSignalBaseActivity activity = (TasteProfileSearchSignalBaseActivity) target;
                // The bundle from makeSceneTransitionAnimation makes the explainer open with this
                // activity's scene transition.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle();
                Intent intent = new Intent(activity, TasteProfileSearchSignalExplainerActivity.class);
                // The explainer gets the three tracking values and the search type under these
                // keys. The receiving screen must read the same keys.
                intent.putExtra("TRACKING_EVENT_SHOW", activity.getShowEvent());
                intent.putExtra("TRACKING_EVENT_ACTION", activity.getActionEvent());
                intent.putExtra("TRACKING_TYPE_NAME", activity.getTrackingTypeName());
                intent.putExtra("SEARCH_TYPE", activity.searchType);
                activity.startActivity(intent, bundle);
                break;
            }
            case 19: {
                IxdaTixPreviewBaseActivity activity = (IxdaTixPreviewBaseActivity) target;
                activity.showStep(1);
                break;
            }
            case 20: {
                IxdaTixSubscriptionManagementActivity activity = (IxdaTixSubscriptionManagementActivity) target;
                IxdaTixSubscriptionInfo info =
                        IxdaTixOptionIndex.fetchSubscriptionInfo(activity.ixdaTix.id, activity.subscription.id);
                activity.runOnUiThread(new TaskRunnable(activity, info));
                break;
            }
            case 21: {
                SubscriptionSaveCallback callback = (SubscriptionSaveCallback) target;
                IxdaTixSubscriptionManagementActivity activity = callback.activity;
                // Works like kind 20, except the TaskRunnable gets the save callback instead of
                // the activity.
                IxdaTixSubscriptionInfo info =
                        IxdaTixOptionIndex.fetchSubscriptionInfo(activity.ixdaTix.id, activity.subscription.id);
                callback.activity.runOnUiThread(new TaskRunnable(callback, info));
                break;
            }
            case 22: {
                SubscriptionUpdateCallback callback = (SubscriptionUpdateCallback) target;
                IxdaTixSubscriptionManagementActivity activity = callback.activity;
                // Works like kind 21, but carries the update callback.
                IxdaTixSubscriptionInfo info =
                        IxdaTixOptionIndex.fetchSubscriptionInfo(activity.ixdaTix.id, activity.subscription.id);
                callback.activity.runOnUiThread(new TaskRunnable(callback, info));
                break;
            }
            case 23: {
                // The holder is handled as a plain RecyclerView.ViewHolder, because only its
                // itemView is needed.
                RecyclerView.ViewHolder holder = (ShopOnboardingHolder.ItemHolder) target;
                // Casting null is allowed, so a detached item gets past the cast and stops at the
                // null check. A parent that is not a RecyclerView would fail the cast.
                ViewGroup parent = (RecyclerView) holder.itemView.getParent();
                if (parent != null) {
                    int totalHeight = parent.getHeight();
                    // The item is only stretched, never shrunk. In a 1200 px list, an 800 px item
                    // becomes 1200 px, while a 1500 px item keeps its height.
                    if (holder.itemView.getHeight() < totalHeight) {
                        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                        params.height = totalHeight;
                        holder.itemView.setLayoutParams(params);
                    }
                }
                break;
            }
            case 24: {
                android.widget.ViewAnimator animator = (android.widget.ViewAnimator) target;
                // Shows the animator's next child. ViewAnimator wraps from the last child back to
                // the first.
                animator.showNext();
                break;
            }
            case 25: {
                BaseUPPFragment fragment = (BaseUPPFragment) target;
                // Items for the fragment's objectType are loaded on the thread running this task.
                final List<ListItemModel> items = fragment.loadItems(fragment.objectType);

                // If the list view or the host activity is gone, the loaded items are dropped and
                // nothing is posted.
                if (fragment.recyclerView != null && fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new TaskRunnable(fragment, items));
                }
                break;
            }
            case 26: {
                UserTasteSyncViewModel tasteSyncViewModel = (UserTasteSyncViewModel) target;
                // Refreshes the tastes for the user who is current when this runs, then posts null
                // on refreshSignal. postValue delivers on the main thread, so this step can run on
                // any thread.
                UserTasteSyncViewModel.refreshUserTastes(CoreApplication.getCurrentUserId());
                tasteSyncViewModel.refreshSignal.postValue(null);
                break;
            }

            case 27: {
                SettingsBaseFragment fragment = ((SettingsBaseFragment.RestartCallback) target).outer;
                // Builds an intent that restarts the app's launch activity in a new task. This
                // relies on the package having a launch intent.
                Intent mStartActivity = Intent.makeRestartActivityTask(fragment.getContext().getPackageManager()
                        .getLaunchIntentForPackage(fragment.getContext().getPackageName()).getComponent());
                fragment.getContext().startActivity(mStartActivity);
                // exit(0) ends the process right after the new task is started, so the break below
                // is never reached.
                Runtime.getRuntime().exit(0);
                break;
            }
            case 28: {
                SearchVintageResultsFragment fragment = (SearchVintageResultsFragment) target;
                ((VintageSearchListener) fragment.searchListener).setSearching(true);
                break;
            }
            case 29: {
                SearchVintageResultsFragment.SearchCallback callback = (SearchVintageResultsFragment.SearchCallback) target;
                ((VintageSearchListener) callback.outer.searchListener).setSearching(false);
                break;
            }
            case 30: {
                ((ProfileBand) target).showBand();
                break;
            }
        }
    }
}
