/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. Each constructor
 * stores a fixed integer type plus two objects, owner and payload, and onClick switches on that
 * type, casts both objects back to the types that constructor accepted and runs the matching
 * action. Actions include launching activities with intent extras, returning a result and closing
 * the current screen, opening dialogs and bottom sheets, updating adapter selection and notifying
 * listeners. Instances hold no state beyond their three final fields, so one instance can serve
 * every click on the view it is attached to. The type set in a constructor and the case that reads
 * it must stay paired, because a mismatch makes the casts fail at click time.
 */
package app.wine.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentActivity;

import app.support.AddressResultHolder;
import app.support.DetailBuilder;
import app.support.FilterSearchRequest;
import app.support.ImageLoader;
import app.support.OnboardingCard;
import app.support.VintageActionDialog;
import app.support.VintageDetailHost;

import com.soltator.CoreApplication;
import com.soltator.activities.BuyingOptionsActivity;
import com.soltator.activities.DisplayInfoActivity;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyLogRelatedWines;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.VintageComparisonActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.camera.CameraMode;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.checkout.activities.AddressFinderAdapter;
import com.soltator.checkout.activities.IcePackInfoActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.fragments.FilterMerchantFragment;
import com.soltator.fragments.FilterSpecialFragment;
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment;
import com.soltator.fragments.ProfileHeaderAdapter;
import com.soltator.fragments.ProfileOnboardingPagerFragment;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.fragments.ZipCodeLookupCallback;
import com.soltator.jsonModels.AddressWSPayload;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.IxdaTix;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;
import com.soltator.marketsection.activities.RegionPageDetailActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixMainActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.IcePacksBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.restmanager.vivinomodels.ShippingOptionsBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.search.SoltatorSearchView2;
import com.soltator.usercorrections.activities.EditWineActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import adapters.AddressFormatAdapter;
import analytics.Analytics;
import app.callbacks3.AppUtils;
import app.callbacks3.ItemSortComparator;
import org.greenrobot.greendao.DaoException;
import dispatch.AppDispatchers;
import app.checkout.AddressFormManager;
import app.checkout.CartPresenter;
import holders.CarrierServiceItem;
import kotlinx.coroutines.BuildersKt;
import app.tasks.EventDispatcher;
import app.callbacks2.CallbackHub;
import navigation.AccountNavigator;
import app.checkout.dispatch.ShippingObserver;
import payments.AddressOption;
import pickers.FieldPickerPresenter;
import pickers.OptionPickerPresenter;
import common.ViewModelScopes;
import ui.BuyingOptionsPresenter;
import checkout.viewmodels.AddressFinderViewModel;
import viewmodels.PrefillAddressJob;

import soltator.web.app.R;

public final class ClickDispatcher implements View.OnClickListener {

    // Selects which click action onClick performs.
    public final int type;
    /**
     * Object the action reads from or calls into, such as an adapter, presenter, activity,
     * fragment or listener; onClick casts it to the class the constructor accepted for the current
     * type.
     */
    public final Object owner;
    /**
     * Second constructor argument, usually the clicked data item or view holder; it is cast
     * together with owner, so both must match the case chosen by type.
     */
    public final Object payload;

    /**
     * Type 0: the highlight's vintage id is what the bottle count picker is opened for, and the
     * button's parent activity supplies the fragment manager that shows it.
     */
    public ClickDispatcher(HighlightsPanel.HighlightsPanelButton button, WineHighlightBackend item) {
        type = 0;
        owner = button;
        payload = item;
    }

    /**
     * Type 3: the flavor list is passed on to the popup menu's item callback, so menu actions act
     * on the same list the presenter rendered.
     */
    public ClickDispatcher(VintagePresenter presenter, List<Flavor> list) {
        type = 3;
        owner = presenter;
        payload = list;
    }

    /**
     * Type 5: the view holder is kept so the comparison screen can open on the tab currently
     * selected in that holder.
     */
    public ClickDispatcher(VintageComparisonAdapter adapter, VintageComparisonAdapter.ComparisonViewHolder comparisonViewHolder) {
        type = 5;
        owner = adapter;
        payload = comparisonViewHolder;
    }

    /**
     * Type 4: the clicked flavor is sent to the reviews screen as the preselected filter.
     */
    public ClickDispatcher(VintagePresenter.VintageListAdapter vintageListAdapter, Flavor flavor) {
        type = 4;
        owner = vintageListAdapter;
        payload = flavor;
    }

    /**
     * Type 7: the region id is forwarded unchanged as the region page's object_id extra.
     */
    public ClickDispatcher(WineDetailPresenter presenter,
                    Long regionId) {
        type = 7;
        owner = presenter;
        payload = regionId;
    }

    /**
     * Type 8: shares its owner class with type 7; only the payload type picks the winery-info
     * action instead of the region page.
     */
    public ClickDispatcher(WineDetailPresenter presenter,
                    WineDetailPresenter.WineryLinkPresenter wineryLinkPresenter) {
        type = 8;
        owner = presenter;
        payload = wineryLinkPresenter;
    }

    /**
     * Type 6: the user vintage is refreshed from the database on every click before the editor is
     * opened.
     */
    public ClickDispatcher(VintageDetailPresenter presenter, final UserVintage vintage) {
        type = 6;
        owner = presenter;
        payload = vintage;
    }

    /**
     * Type 1: the list groups the log entries shown under one row; its size decides between the
     * detail screen and a related-wines list.
     */
    public ClickDispatcher(LogEntryAdapter adapter, final List<UserVintage> vintages) {
        type = 1;
        owner = adapter;
        payload = vintages;
    }

    /**
     * Type 2: owner may be null, in which case onClick builds the action dialog from the plain
     * vintage instead.
     */
    public ClickDispatcher(UserVintage vintage, Vintage localVintage) {
        type = 2;
        owner = vintage;
        payload = localVintage;
    }

    /**
     * Type 29 has no case of its own in onClick; it is served by the default branch, which is
     * reached only for this type because every other constructor value has a matching case.
     */
    public ClickDispatcher(String countryCode, Context context) {
        type = 29;
        owner = countryCode;
        payload = context;
    }

    /**
     * Type 11: the holder's adapter position is read at click time to pick the address result, so
     * a holder rebound to another row selects the new row.
     */
    public ClickDispatcher(AddressFinderAdapter addressFinderAdapter,
                    AddressFinderAdapter.AddressFinderHolder holder) {
        type = 11;
        owner = addressFinderAdapter;
        payload = holder;
    }

    /**
     * Type 13: the option is given the order summary's cart just before it is reported as the
     * chosen payment method.
     */
    public ClickDispatcher(OrderSummaryBaseActivity orderSummaryBaseActivity, AddressOption addressOption) {
        type = 13;
        owner = orderSummaryBaseActivity;
        payload = addressOption;
    }

    /**
     * Type 12: the cart supplies the id returned to the caller along with the ice pack acceptance
     * flag.
     */
    public ClickDispatcher(IcePackInfoActivity activity, CartBackend cartBackend) {
        type = 12;
        owner = activity;
        payload = cartBackend;
    }

    /**
     * Type 16: the holder position picks which option becomes the single selected one in the
     * adapter.
     */
    public ClickDispatcher(AddressFormatAdapter addressFormatAdapter, AddressFormatAdapter.AddressFormatHolder addressFormatHolder) {
        type = 16;
        owner = addressFormatAdapter;
        payload = addressFormatHolder;
    }

    /**
     * Type 14: takes the service directly, while the type 15 overload with the same owner class
     * looks the service up by position and skips reselecting the current one.
     */
    public ClickDispatcher(adapters.CarrierServicePresenter carrierServicePresenter, CarrierService item) {
        type = 14;
        owner = carrierServicePresenter;
        payload = item;
    }

    /**
     * Type 19: the sectioned counterpart of type 15, whose adapter position must be converted to
     * an item index before the lookup.
     */
    public ClickDispatcher(pickers.CarrierServicePresenter pickerPresenter, CarrierServiceItem carrierServiceItem) {
        type = 19;
        owner = pickerPresenter;
        payload = carrierServiceItem;
    }

    /**
     * Type 20: the service is reported to the listener without comparing it to the current
     * selection.
     */
    public ClickDispatcher(pickers.CarrierServicePresenter pickerPresenter, CarrierService item) {
        type = 20;
        owner = pickerPresenter;
        payload = item;
    }

    /**
     * Type 17: the holder's binding position is mapped through the section helper to find the
     * clicked option.
     */
    public ClickDispatcher(OptionPickerPresenter pickerPresenter,
                    OptionPickerPresenter.OptionPickerHolder holder) {

        type = 17;
        owner = pickerPresenter;
        payload = holder;
    }

    /**
     * Type 18: the holder position is mapped through the section helper to find the clicked entry
     * map.
     */
    public ClickDispatcher(FieldPickerPresenter pickerPresenter,
                    FieldPickerPresenter.FieldPickerHolder holder) {

        type = 18;
        owner = pickerPresenter;
        payload = holder;
    }

    public ClickDispatcher(adapters.CarrierServicePresenter carrierServicePresenter,
                    CarrierServiceItem carrierServicePresenter2) {
        type = 15;
        owner = carrierServicePresenter;
        payload = carrierServicePresenter2;
    }

    /**
     * Type 22: the field supplies the title and entries for the picker opened on click.
     */
    public ClickDispatcher(AddressFormManager formManager,
                    Field field) {
        type = 22;
        owner = formManager;
        payload = field;
    }

    /**
     * Type 23: the ice pack row either toggles its checkbox or, when ice packs are required, only
     * shows the bottle ceiling message.
     */
    public ClickDispatcher(CartPresenter cartPresenter,
                    CartPresenter.IcePackItem icePackItem) {
        type = 23;
        owner = cartPresenter;
        payload = icePackItem;
    }

    /**
     * Type 21: the chosen pickup location is returned to the hosting activity as its result.
     */
    public ClickDispatcher(PickupLocationFragment fragment, PickupLocation location) {
        type = 21;
        owner = fragment;
        payload = location;
    }

    /**
     * Type 24: the holder position indexes the facet's id strings to find the merchant to filter
     * by.
     */
    public ClickDispatcher(FilterMerchantFragment.MerchantAdapter adapter,
                    FilterMerchantFragment.MerchantViewHolder viewHolder) {
        type = 24;
        owner = adapter;
        payload = viewHolder;
    }

    /**
     * Type 25: the item position is offset by one against the presenter's values because row 0
     * stands for no selection.
     */
    public ClickDispatcher(FilterSpecialFragment.SpecialFilterPresenter presenter, FilterSpecialFragment.SpecialFilterItem specialFilterItem) {
        type = 25;
        owner = presenter;
        payload = specialFilterItem;
    }

    /**
     * Type 9: the presenter's current position identifies the row that is removed when the online
     * shops are shown.
     */
    public ClickDispatcher(BuyingOptionsPresenter presenter, BuyingOptionsActivity.BuyingOptionsAdapter adapter) {
        type = 9;
        owner = presenter;
        payload = adapter;
    }

    /**
     * Type 10: the activity is used as the starting point for opening the user's profile.
     */
    public ClickDispatcher(FragmentActivity fragmentActivity, User user) {
        type = 10;
        owner = fragmentActivity;
        payload = user;
    }

    /**
     * Type 26: the field's mask, if any, sets the exact length the entered zip code must have.
     */
    public ClickDispatcher(InputZipCodeBottomSheetDialogFragment.ZipCodeSubmitListener listener, Field field) {
        type = 26;
        owner = listener;
        payload = field;
    }

    /**
     * Type 27: the club object is both tracked and passed whole to the club screen.
     */
    public ClickDispatcher(ProfileHeaderAdapter profileHeaderAdapter, IxdaTix ixdaTix) {
        type = 27;
        owner = profileHeaderAdapter;
        payload = ixdaTix;
    }

    /**
     * Type 28: the card type's ordinal selects the onboarding action and its analytics label.
     */
    public ClickDispatcher(ProfileOnboardingPagerFragment fragment, OnboardingCard.OnboardingCardType cardType) {
        type = 28;
        owner = fragment;
        payload = cardType;
    }

    /**
     * Every case casts owner and payload to the classes its constructor took; cases end in break
     * unless they return early after closing a screen or after finding the fragment detached.
     */
    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                HighlightsPanel.HighlightsPanelButton button = (HighlightsPanel.HighlightsPanelButton) owner;
                WineHighlightBackend item = (WineHighlightBackend) payload;

                // The vintage id is passed in two argument positions; the picker is shown with the
                // activity's fragment manager, reached through the button's parent panel.
                QuantityPickerBottomSheetDialogFragment fragment = QuantityPickerBottomSheetDialogFragment.newInstanceForBottleCount(null, item.vintage_id, item.vintage_id, null, 25);
                fragment.show(button.parent.activity.getSupportFragmentManager(), fragment.getTag());
            }

            break;
            case 1: {
                LogEntryAdapter adapter = (LogEntryAdapter) owner;
                List<UserVintage> vintages = (List<UserVintage>) payload;
                // The first entry is read before the size check, so the list must hold at least
                // one item.
                UserVintage userVintage = vintages.get(0);
                if (vintages.size() == 1) {
                    // A single entry opens its detail screen directly, and the view's context must
                    // be an AppCompatActivity for the cast to hold.
                    AppCompatActivity activity = (AppCompatActivity) view.getContext();
                    DetailBuilder detailBuilder = new DetailBuilder(activity);
                    detailBuilder.setUserVintage(userVintage);
                    // Marks the detail screen as opened from the log so it can tell this source
                    // apart from others.
                    detailBuilder.source = ImageLoader.MYLOG;
                    detailBuilder.start();
                } else {
                    Intent intent = new Intent(view.getContext(), MyLogRelatedWines.class);
                    String vintageYear;
                    String wineName = null;
                    // Local corrections take precedence over the stored vintage data for both the
                    // year and the wine name, but only when the corrected value is non-empty.
                    if (userVintage.getLocal_corrections() != null
                            && !TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())) {
                        vintageYear = userVintage.getLocal_corrections().getVintage_year();
                    } else {
                        vintageYear = userVintage.getLocal_vintage().getYear();
                    }
                    if (userVintage.getLocal_corrections() != null
                            && !TextUtils.isEmpty(userVintage.getLocal_corrections().getWine_name())) {
                        wineName = userVintage.getLocal_corrections().getWine_name();
                    } else if (userVintage.getLocal_vintage().getLocal_wine() != null) {
                        wineName = userVintage.getLocal_vintage().getLocal_wine().getName();
                    }
                    // The title joins name and year with a space when a year exists, e.g. "Rioja"
                    // and "2015" give "Rioja 2015", while an empty year gives just "Rioja".
                    intent.putExtra("title", !TextUtils.isEmpty(vintageYear) ? wineName + " " + vintageYear : wineName);
                    intent.putExtra("arg_vintage_detail_type", VintageDetailsActivity.DetailType.TYPE_LOG_WISHLIST_OTHER);
                    intent.putExtra("VINTAGE_ID", userVintage.getVintage_id());
                    Vintage localVintage = userVintage.getLocal_vintage();
                    // wine_id is added only when the local vintage and its wine are both present.
                    if (localVintage != null && localVintage.getLocal_wine() != null) {
                        intent.putExtra("wine_id", localVintage.getLocal_wine().getId());
                    }
                    // Started for a result with request code 2010, so the log activity can react
                    // when the related list closes.
                    adapter.activity.startActivityForResult(intent, 2010);
                }
            }
            break;
            case 2: {
                UserVintage userVintage = (UserVintage) owner;
                Vintage vintage = (Vintage) payload;
                // A non-null user vintage gets the dialog built from it; otherwise the dialog is
                // built from the plain vintage with the extra arguments null and false.
                if (userVintage != null) {
                    new VintageActionDialog(userVintage).show();
                } else {
                    new VintageActionDialog(vintage, null, false).show();
                }
            }
            break;
            case 3: {
                VintagePresenter presenter = (VintagePresenter) owner;
                List<Flavor> list = (List<Flavor>) payload;
                // The popup is anchored to the clicked view and inflated into a MenuBuilder so the
                // presenter can configure the individual items.
                PopupMenu popupMenu = new PopupMenu(presenter.context, view, 0);
                MenuBuilder menu = (MenuBuilder) popupMenu.getMenu();
                popupMenu.getMenuInflater().inflate(R.menu.taste_characteristics_actions, menu);

                // Only the toggle for the mode not currently shown is set up, so the menu offers
                // average when showing the user's input and the user's input when showing the
                // average.
                if (presenter.tasteSettings.showingMyInput) {
                    presenter.setupMenuItem(menu, R.id.show_average);
                } else {
                    presenter.setupMenuItem(menu, R.id.show_my_input);
                }

                presenter.setupMenuItem(menu, R.id.edit);
                presenter.setupMenuItem(menu, R.id.delete);

                // The callback receives both the presenter and the flavor list, so it can act on
                // the same data the menu was opened for.
                popupMenu.setOnMenuItemClickListener(new CallbackHub(presenter, list));
                popupMenu.show();
            }
            break;
            case 4: {
                VintagePresenter.VintageListAdapter vintageListAdapter = (VintagePresenter.VintageListAdapter) owner;
                Flavor flavor = (Flavor) payload;
                Intent intent = new Intent(vintageListAdapter.context, ReviewsByTasteActivity.class);
                // host.screen must be a VintageDetailsActivity for this cast; the wine id comes
                // from that screen rather than from the flavor.
                intent.putExtra("wine_id", ((VintageDetailsActivity) vintageListAdapter.host.screen).getWineId());
                intent.putExtra("selected_flavor", flavor);
                vintageListAdapter.context.startActivity(intent);
            }
            break;
            case 5: {
                VintageComparisonAdapter adapter = (VintageComparisonAdapter) owner;
                VintageComparisonAdapter.ComparisonViewHolder holder = (VintageComparisonAdapter.ComparisonViewHolder) payload;
                Intent intent = new Intent(adapter.activity, VintageComparisonActivity.class);
                // The adapter's activity must implement VintageIdProvider, which supplies the
                // current vintage id for the comparison screen.
                intent.putExtra("ARG_CURRENT_VINTAGE_ID", ((VintageDetailHost.VintageIdProvider) adapter.activity).getCurrentVintageId());
                intent.putExtra("ARG_WINE_ID", adapter.wineId);
                // The selected tab position is copied so the comparison screen can open on the tab
                // the user was looking at.
                intent.putExtra("ARG_SELECTED_TAB", holder.tabLayout.getSelectedTabPosition());
                adapter.activity.startActivity(intent);
            }
            break;
            case 7: {
                WineDetailPresenter presenter = (WineDetailPresenter) owner;
                Long regionId = (Long) payload;
                Intent intent = new Intent(presenter.context, RegionPageDetailActivity.class);
                // The region id is forwarded as object_id, which the region page reads to load its
                // content.
                intent.putExtra("object_id", regionId);
                presenter.context.startActivity(intent);
            }
            break;
            case 8: {
                WineDetailPresenter presenter = (WineDetailPresenter) owner;
                WineDetailPresenter.WineryLinkPresenter holder = (WineDetailPresenter.WineryLinkPresenter) payload;
                // Tracked before the info screen opens, so the event is recorded on every click.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_WINERY, new Serializable[]{"Button", "Learn more"});
                // The intent is built from the holder's view context but started from the
                // presenter's context; the heading and detail come from the presenter's winery.
                Intent intent = new Intent(holder.itemView.getContext(), DisplayInfoActivity.class);
                intent.putExtra("HEADING", presenter.winery.getName());
                intent.putExtra("DETAIL", presenter.winery.getDescription());
                presenter.context.startActivity(intent);
            }
            break;
            case 6: {
                VintageDetailPresenter presenter = (VintageDetailPresenter) owner;
                UserVintage userVintage = (UserVintage) payload;
                // A DaoException is logged, the screen starts closing and the method returns,
                // so the editor does not open.
                try {
                    // Refreshing reloads the entity from the database so the edit check below sees
                    // current values.
                    userVintage.refresh();
                } catch (DaoException e) {
                    Log.e("s0", "DaoException: " + e);
                    presenter.activity.supportFinishAfterTransition();
                    return;
                }
                // The editor opens only when online and when the vintage has a database id;
                // otherwise the click does nothing further.
                if (AppUtils.isOnline() && userVintage.getId() != null) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_BUTTON_EDIT,
                            "Vintage id", userVintage.getVintage_id(),
                            "From", ImageLoader.SCAN.equals(presenter.activity.getIntent().getSerializableExtra("FROM_SCREEN")) ? "Scan" : "Wine list");
                    Intent intent = new Intent(presenter.activity, EditWineActivity.class);
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
                    // Request code 2005 lets the detail activity pick out the editor's result.
                    presenter.activity.startActivityForResult(intent, 2005);
                }
            }
            break;
            case 28: {
                ProfileOnboardingPagerFragment fragment = (ProfileOnboardingPagerFragment) owner;
                OnboardingCard.OnboardingCardType onboardingCardType = (OnboardingCard.OnboardingCardType) payload;
                // Bails out when the fragment is detached or its activity is closing, since every
                // action below needs a live context or activity.
                if (fragment.getActivity() == null || fragment.getActivity().isFinishing() || fragment.getContext() == null) {
                    return;
                }
                // Perform actions based on card type
                switch (onboardingCardType.ordinal()) {
                    case 0:
                        Intent registerIntent = new Intent(fragment.getContext(), RegisterActivity.class);
                        fragment.startActivity(registerIntent);
                        break;

                    case 1:
                        fragment.openCamera(CameraMode.SINGLE);
                        break;

                    case 2:
                        Intent mainIntent = new Intent(fragment.getContext(), MainActivity.class);
                        // show_tab 2 asks the main screen to open on a specific tab.
                        mainIntent.putExtra("show_tab", 2);
                        fragment.startActivity(mainIntent);
                        break;

                    case 3:
                    case 8:
                        Intent myWines = new Intent(fragment.getContext(), MyWinesActivity.class);
                        // The wine list opens for the currently signed-in user.
                        myWines.putExtra("arg_user_id", CoreApplication.getCurrentUserId());
                        fragment.startActivity(myWines);
                        break;

                    case 4:
                        Intent preferenceIntent = new Intent(fragment.getContext(), UserPreferenceActivity.class);
                        fragment.startActivity(preferenceIntent);
                        break;

                    case 5:
                        fragment.openCamera(CameraMode.WINE_LIST);
                        break;

                    case 6:
                        fragment.openCamera(CameraMode.QUICK_COMPARE);
                        break;

                    case 7:
                        Intent findFriendsIntent = new Intent(fragment.getContext(), FindFriendsActivity.class);
                        fragment.startActivity(findFriendsIntent);
                        break;

                    default:
                        break;
                }

                // Track analytics event
                Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.PROFILE_ONBOARDING_ACTION,
                        new Serializable[]{
                                "Type", onboardingCardType.category.label + " expanded",
                                "Card", OnboardingCard.getCardName(onboardingCardType),
                                "Action", getActionLabel(onboardingCardType)
                        }
                );
                break;
            }

            case 11: {
                AddressFinderAdapter adapter = (AddressFinderAdapter) owner;
                AddressFinderAdapter.AddressFinderHolder holder = (AddressFinderAdapter.AddressFinderHolder) payload;
                // The click position indexes the adapter's address list, so the list must not have
                // changed since the row was bound.
                final AddressWSPayload addressWSPayload = adapter.addresses.get(holder.getAdapterPosition());
                // The adapter's listener must be an EventDispatcher whose target is the address
                // finder activity.
                AddressFinderActivity activity = (AddressFinderActivity) ((EventDispatcher) adapter.listener).target;
                // A result without an address id is not final: a drill-down entry with no type
                // runs a new search scoped to that drill-down, and any other entry sets the
                // address type and puts its text into the search box.
                if (addressWSPayload.address_id == null) {
                    if (addressWSPayload.address_type == null && addressWSPayload.drilldown_id != null) {
                        // The search reuses the query text already in the search view and adds the
                        // drill-down id to narrow the results.
                        activity.addressSearch.search(((SoltatorSearchView2) activity.binding.searchView).getQuery().toString(), null, addressWSPayload.drilldown_id);
                    } else {
                        activity.addressType = addressWSPayload.address_type;
                        ((SoltatorSearchView2) activity.binding.searchView).setQuery(addressWSPayload.display_text, false);
                    }
                } else {
                    AddressFormManager.trackEvent(activity.cart, Analytics.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT);

                    // When the caller only wants the address text, the display text is returned
                    // and the screen closes before any loading or prefill starts.
                    if (activity.returnAddressOnly) {
                        Intent data = new Intent();
                        data.putExtra("address", addressWSPayload.display_text);
                        activity.setResult(Activity.RESULT_OK, data);
                        activity.supportFinishAfterTransition();
                        return;
                    }

                    activity.showLoading(true);

                    AddressFinderViewModel addressFinderViewModel = activity.viewModel;

                    // The shipping country comes from the cart when one exists, and otherwise from
                    // the activity's own value.
                    String shippingCountry = activity.cart != null ? activity.cart.shipping_country : activity.shippingCountry;

                    // Prefills the address on the IO dispatcher within the view model's scope, so
                    // the work is tied to the view model's lifetime.
                    BuildersKt.launch(ViewModelScopes.scopeOf(addressFinderViewModel), AppDispatchers.io, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new PrefillAddressJob(shippingCountry, addressWSPayload.address_id, addressFinderViewModel, null));

                    // The prefill result is observed with the activity as lifecycle owner, so
                    // updates are delivered only while the activity is active.
                    addressFinderViewModel.getPrefillResult().observe(activity, new ShippingObserver(activity, 1));
                }
            }

            break;
            case 13: {
                OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) owner;
                AddressOption paymentMethod = (AddressOption) payload;
                CartBackend cartBackend = activity.getCart2();
                // The cart is assigned even when it is null; totals, coupon discount and cart key
                // are filled in only when a cart exists.
                paymentMethod.cart = cartBackend;
                if (cartBackend != null) {
                    paymentMethod.setCartDetails(cartBackend.total_amount, cartBackend.coupon_discount,
                            AddressOption.keyFor(cartBackend.id), cartBackend.id);
                }
                // Offline, an error dialog replaces the selection, so the option is prepared but
                // never reported.
                if (!AppUtils.isOnline()) {
                    activity.showErrorDialog(activity.getString(com.soltator.checkout.R.string.no_network));
                } else {
                    activity.onPaymentMethodSelected(paymentMethod);
                }
            }
            break;
            case 12: {
                IcePackInfoActivity activity = (IcePackInfoActivity) owner;
                CartBackend cartBackend = (CartBackend) payload;
                Intent data = new Intent();
                // Returns the cart id together with an accepted flag, then closes; the caller
                // receives RESULT_OK.
                data.putExtra("ARG_SHOPPING_CART_ID", cartBackend.id);
                data.putExtra("ARG_ICE_PACK_ACCEPTED", true);
                activity.setResult(Activity.RESULT_OK, data);
                activity.supportFinishAfterTransition();
            }
            break;
            case 16: {
                AddressFormatAdapter adapter = (AddressFormatAdapter) owner;
                AddressFormatAdapter.AddressFormatHolder addressFormatHolder = (AddressFormatAdapter.AddressFormatHolder) payload;
                AddressOption paymentMethod = adapter.getOption(addressFormatHolder.getAdapterPosition());
                // Keeps one selected option: all selections are cleared, the clicked one is
                // marked, then every row is refreshed.
                adapter.clearSelection();
                paymentMethod.selected = true;
                // A non-null payload makes onBindViewHolder receive a non-empty payload list,
                // which lets the adapter update the selection state without a full rebind.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), new Object());
                AddressFormat addressFormat = adapter.addressFormat;
                // Binding is skipped while the adapter has no address format yet, leaving only the
                // selection change visible.
                if (addressFormat != null) {
                    paymentMethod.bind(adapter.host, adapter.cart, adapter.countryCode, adapter.fieldValues, addressFormat, adapter.listener);
                }
            }

            break;
            case 14: {
                adapters.CarrierServicePresenter presenter = (adapters.CarrierServicePresenter) owner;
                CarrierService service = (CarrierService) payload;
                presenter.listener.onCarrierServiceSelected(service);

                break;
            }
            case 15: {
                adapters.CarrierServicePresenter presenter = (adapters.CarrierServicePresenter) owner;
                CarrierServiceItem item = (CarrierServiceItem) payload;
                // The position indexes the presenter's services directly, so this list has no
                // section rows.
                CarrierService service = presenter.services.get(item.getAdapterPosition());

                // Clicking the already-selected service does nothing; e.g. with selection id
                // "std", clicking the "std" row sends no callback. The selection must be set for
                // this comparison.
                if (!service.carrierServiceSystemId.equals(presenter.selection.carrier_service_system_id)) {
                    presenter.listener.onCarrierServiceSelected(service);
                }

                break;
            }
            case 20: {
                pickers.CarrierServicePresenter presenter = (pickers.CarrierServicePresenter) owner;
                CarrierService service = (CarrierService) payload;
                presenter.listener.onCarrierServiceSelected(service);

                break;
            }
            case 19: {
                pickers.CarrierServicePresenter presenter = (pickers.CarrierServicePresenter) owner;
                CarrierServiceItem item = (CarrierServiceItem) payload;
                // The section helper turns the adapter position, which counts section rows, into
                // an index into the services list.
                CarrierService service = presenter.services.get(presenter.sectionHelper.toItemPosition(item.getAdapterPosition()));

                if (!service.carrierServiceSystemId.equals(presenter.selection.carrier_service_system_id)) {
                    presenter.listener.onCarrierServiceSelected(service);
                }

                break;
            }
            case 17: {
                OptionPickerPresenter presenter = (OptionPickerPresenter) owner;
                OptionPickerPresenter.OptionPickerHolder holder = (OptionPickerPresenter.OptionPickerHolder) payload;

                int pos = presenter.sectionHelper.toItemPosition(holder.getBindingAdapterPosition());
                OptionBackend option = presenter.options.get(pos);
                // An id of Integer.MAX_VALUE marks the entry that opens the custom option screen
                // instead of returning a choice.
                if (option.id == Integer.MAX_VALUE) {
                    AddressFormManager.showCustomOption(presenter.activity, option.name);
                } else {
                    Intent data = new Intent();
                    // Otherwise the option itself is returned as the result and the picker closes
                    // with finish, without a transition.
                    data.putExtra("ARG_SELECTED_OPTION", option);
                    presenter.activity.setResult(Activity.RESULT_OK, data);
                    presenter.activity.finish();
                }

                break;
            }
            case 18: {
                FieldPickerPresenter presenter = (FieldPickerPresenter) owner;
                FieldPickerPresenter.FieldPickerHolder holder = (FieldPickerPresenter.FieldPickerHolder) payload;

                // The adapter position is mapped to an item index so section rows do not shift the
                // lookup into entries.
                int pos = presenter.sectionHelper.toItemPosition(holder.getAdapterPosition());
                Map<String, String> item = presenter.entries.get(pos);

                // For a one-key map such as "CA" to "California", the result carries the field key
                // and "CA"; an empty map sets no result and leaves the picker open.
                for (String selected : item.keySet()) {
                    Intent data = new Intent();
                    data.putExtra("ARG_FIELD_KEY", presenter.fieldKey);
                    data.putExtra("ARG_SELECTED_KEY", selected);
                    presenter.activity.setResult(Activity.RESULT_OK, data);
                    presenter.activity.supportFinishAfterTransition();
                }
                break;
            }

            case 22: {
                AddressFormManager formManager = (AddressFormManager) owner;
                Field field = (Field) payload;

                // Opens the picker under the key "state", with the field's title and its list
                // entries.
                formManager.showPicker("state", field.title,
                        field.list.entries, true);
                break;
            }
            case 23: {
                CartPresenter cartPresenter = (CartPresenter) owner;
                CartPresenter.IcePackItem icePackItem = (CartPresenter.IcePackItem) payload;
                // When ice packs are required the checkbox is never toggled; the click only
                // explains the bottle threshold that makes them mandatory.
                if (cartPresenter.isIcePackRequired()) {
                    // The cart is fetched by id from the shared holder; a missing merchant,
                    // shipping options, ice packs or prices skips the message.
                    CartBackend cartBackend = AddressResultHolder.getCart(cartPresenter.cartId);
                    int totalBottleCount = cartBackend.total_bottle_count;
                    MerchantBackend merchantBackend = cartBackend.merchant;
                    if (merchantBackend != null) {
                        ShippingOptionsBackend shippingOptionsBackend = merchantBackend.shipping_options;
                        if (shippingOptionsBackend != null) {
                            IcePacksBackend icePacksBackend = shippingOptionsBackend.ice_packs;
                            if (icePacksBackend != null) {
                                List<IcePacksBackend.Price> prices = icePacksBackend.prices;
                                if (prices != null) {
                                    // Sorts the price list in place on the cart object, so the new
                                    // order stays visible to other users of that cart.
                                    Collections.sort(prices, ItemSortComparator.ICE_PACK_ORDER);
                                    IcePacksBackend.Price priceToUse = null;
                                    // Keeps the last price in sorted order whose ceiling the
                                    // bottle count reaches; with ceilings sorted as 0, 6, 12 and 8
                                    // bottles, the tier with ceiling 6 is chosen.
                                    for (IcePacksBackend.Price price : prices) {
                                        if (totalBottleCount >= price.bottles_ceiling) {
                                            priceToUse = price;
                                        }
                                    }
                                    // A chosen tier with ceiling 0 shows no message; e.g. 3
                                    // bottles against ceilings 0, 6, 12 picks ceiling 0, so
                                    // nothing is shown.
                                    if (priceToUse != null && priceToUse.bottles_ceiling > 0) {
                                        Toast.makeText(cartPresenter.context, cartPresenter.context
                                                .getString(com.soltator.checkout.R.string.ice_packs_bottles_ceiling,
                                                        priceToUse.bottles_ceiling), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Toggles first, then reports the new checked state, so the listener gets the
                    // value after the click.
                    icePackItem.checkBox.toggle();
                    cartPresenter.listener.onIcePackToggled(icePackItem.checkBox.isChecked());
                }
                break;
            }
            case 21: {
                PickupLocationFragment fragment = (PickupLocationFragment) owner;
                PickupLocation pickupLocation = (PickupLocation) payload;
                // Tracked before the result is set, with the location id as a property.
                Analytics.getInstance()
                        .track(Analytics.AnalyticsEvent.CHECKOUT_PICKUP_LOCATIONS_ACTION,
                                "Type", "Select location",
                                "Location ID", pickupLocation.id);

                Intent data = new Intent();
                data.putExtra("pickup_location", pickupLocation);
                // The fragment's activity receives the location as its result and then closes.
                fragment.getActivity().setResult(Activity.RESULT_OK, data);
                fragment.getActivity().supportFinishAfterTransition();
                break;
            }
            case 24: {
                FilterMerchantFragment.MerchantAdapter adapter = (FilterMerchantFragment.MerchantAdapter) owner;
                FilterMerchantFragment.MerchantViewHolder viewHolder = (FilterMerchantFragment.MerchantViewHolder) payload;
                // Facet ids are strings, so each is parsed to a long; a non-numeric id throws
                // NumberFormatException.
                long merchantId = Long.parseLong(adapter.facet.ids.get(viewHolder.getBindingAdapterPosition()));

                // The current search state comes from the host's search provider and is copied
                // field by field into the request.
                WineExplorerSearch search = adapter.host.searchProvider.getSearch();

                FragmentActivity activity = adapter.host.getActivity();


                // Filter initialization
                FilterSearchRequest filterSearchRequest = new FilterSearchRequest(activity);
                filterSearchRequest.wineStyleIds = search.getWine_style_ids();
                filterSearchRequest.wineTypes = search.getWine_types();
                filterSearchRequest.countryCodes = search.getCountry_codes();
                filterSearchRequest.grapeIds = search.getGrape_ids();
                filterSearchRequest.foodPairingIds = search.getFood_pairing_ids();
                filterSearchRequest.regionIds = search.getRegion_ids();
                filterSearchRequest.bottleSizeIds = search.getBottle_size_ids();
                // Only the merchant is replaced; every other filter keeps its value from the
                // current search, and the merchant is set both as filter and as selected id.
                filterSearchRequest.merchantId = merchantId;
                filterSearchRequest.selectedMerchantId = merchantId;
                filterSearchRequest.averageRating = search.getAverage_rating();
                filterSearchRequest.wineYears = search.getWine_years();
                filterSearchRequest.wsa = search.getWsa();
                filterSearchRequest.wsaYear = search.getWsa_year();
                filterSearchRequest.natural = search.getNatural();
                filterSearchRequest.priceRangeMinimum = search.getPrice_range_minimum();
                filterSearchRequest.priceRangeMaximum = search.getPrice_range_maximum();

                // Filter params
                filterSearchRequest.search = search;
                filterSearchRequest.currency = search.getCurrency();
                // The new results screen is started with FLAG_ACTIVITY_NEW_TASK.
                filterSearchRequest.flags = Intent.FLAG_ACTIVITY_NEW_TASK;

                filterSearchRequest.start();

                // The analytics value is the merchant's name when the adapter knows the merchant,
                // and the numeric id otherwise.
                Merchant merchant = adapter.merchantsById.get(merchantId);
                Analytics.getInstance().track(Analytics.AnalyticsEvent.FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
                        "Filter", "Merchant",
                        "Value", merchant != null ? merchant.getName() : Long.valueOf(merchantId));
                break;
            }
            case 25: {
                FilterSpecialFragment.SpecialFilterPresenter presenter = (FilterSpecialFragment.SpecialFilterPresenter) owner;
                FilterSpecialFragment.SpecialFilterItem item = (FilterSpecialFragment.SpecialFilterItem) payload;
                int pos = item.getAdapterPosition();
                // Row 0 clears the filter, and any later row maps to the value one place before
                // it; e.g. position 3 selects values.get(2).
                if (pos == 0) {
                    presenter.select(null);
                } else {
                    presenter.select(presenter.values.get(pos - 1));
                }
                break;
            }
            case 27: {
                ProfileHeaderAdapter adapter = (ProfileHeaderAdapter) owner;
                IxdaTix ixdaTix = (IxdaTix)payload;
                // Tracked as a join action before the club screen is opened.
                Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.PROFILE_BAND_ACTION,
                        "Band type", "Wine Club",
                        "Club ID", ixdaTix.id,
                        "Action", "Join"
                );
                Intent ixdaTixIntent = new Intent(adapter.fragment.getContext(), IxdaTixMainActivity.class);
                ixdaTixIntent.putExtra("wine_club_id", ixdaTix.id);
                // The club is passed both by id and as the full object.
                ixdaTixIntent.putExtra("wine_club", ixdaTix);
                adapter.fragment.getActivity().startActivity(ixdaTixIntent);
                break;
            }
            case 26: {
                InputZipCodeBottomSheetDialogFragment.ZipCodeSubmitListener listener = (InputZipCodeBottomSheetDialogFragment.ZipCodeSubmitListener) owner;
                Field field = (Field) payload;
                String value = listener.host.zipInput.getEditText().getText().toString();
                boolean hasError = false;
                // An empty value gets the required error; a non-empty mask demands the same
                // length, e.g. mask "#####" rejects "1234" with the format error.
                if (TextUtils.isEmpty(value)) {
                    listener.host.zipInput.setError(listener.host.getString(com.soltator.views.R.string.required));
                    hasError = true;
                } else if (!TextUtils.isEmpty(field.mask) && field.mask.length() != value.length()) {
                    listener.host.zipInput.setError(listener.host.getString(com.soltator.views.R.string.error_required_format, field.mask));
                    hasError = true;
                }
                if (!hasError) {
                    // A zip code for the country stored in preferences is looked up remotely with
                    // a progress indicator; a null or different country submits the value
                    // directly.
                    if (listener.host.countryCode != null && listener.host.countryCode.equals(CoreApplication.instance.getPreferences().getString("pref_key_country", null))) {
                        listener.host.progressView.setVisibility(View.VISIBLE);
                        // The lookup callback receives the listener and the entered value, so it
                        // can finish the submission once the lookup returns.
                        AddressResultHolder.lookupAddress(listener.host.getActivity(), listener.host.countryCode, "zip", value, null, new ZipCodeLookupCallback(listener, value));
                    } else {
                        InputZipCodeBottomSheetDialogFragment.submitZip(listener.host, value);
                    }
                }
                break;
            }
            case 10: {
                FragmentActivity activity2 = (FragmentActivity) owner;
                User user = (User) payload;
                // Opens the profile of the clicked user by id, starting from the given activity.
                AccountNavigator.openProfile(activity2, user.getId());
                break;
            }
            case 9: {
                BuyingOptionsPresenter presenter = (BuyingOptionsPresenter) owner;
                BuyingOptionsActivity.BuyingOptionsAdapter adapter = (BuyingOptionsActivity.BuyingOptionsAdapter) payload;

                Analytics.getInstance().track(Analytics.AnalyticsEvent.BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS);

                // Locks the adapter while its sections are changed, so code that also synchronizes
                // on the adapter does not interleave with the removal.
                synchronized (adapter) {
                    // The flat adapter position is turned into an index inside one section by
                    // subtracting each earlier section's size, in the map's iteration order.
                    int adapterPosition = presenter.getAdapterPosition();
                    // Remove the clicked item from the section that holds it
                    for (Map.Entry<BuyingOptionsActivity.SectionType, List<BuyingOptionsActivity.BuyingOptionItem>> entry : adapter.sections.entrySet()) {
                        // E.g. with section sizes 2 and 3, position 3 skips the first section (3
                        // is not less than 2), becomes 1 and removes index 1 of the second
                        // section.
                        if (adapterPosition < entry.getValue().size() && adapterPosition != -1) {
                            entry.getValue().remove(adapterPosition);
                            // The removal is announced with the flat position again, which is what
                            // the RecyclerView expects.
                            adapter.notifyItemRemoved(presenter.getAdapterPosition());
                            break;
                        }
                        adapterPosition -= entry.getValue().size();
                    }
                }

                // Adds the merchant count and sort-by row, then switches the adapter to show the
                // online shops.
                adapter.addItem(new BuyingOptionsActivity.BuyingOptionItem(BuyingOptionsActivity.SectionType.MERCHANT_COUNT_AND_SORT_BY,
                        R.layout.buying_option_merchant_count_and_sorting_option, null), true);

                adapter.setShowOnlineShops(true);

                break;
            }
            default: {
                // Reached only by type 29, where owner is a country code and payload is a context.
                String countryCode = (String) owner;
                Context context = (Context) payload;
                InputZipCodeBottomSheetDialogFragment fragment = InputZipCodeBottomSheetDialogFragment.newInstance(null, "Ship-to", countryCode, true, null);
                // The zip code sheet is shown only when the context is a FragmentActivity, since
                // only that provides the fragment manager; any other context does nothing.
                if (context instanceof FragmentActivity) {
                    fragment.show(((FragmentActivity) context).getSupportFragmentManager(), fragment.getTag());
                }
            }
            break;
        }
    }

    /**
     * Maps the card type's ordinal to the label tracked in the onboarding event; ordinal 0 and any
     * unknown ordinal fall to the default "CTA create profile", and the cases must stay aligned
     * with the enum's declaration order.
     */
    private static String getActionLabel(OnboardingCard.OnboardingCardType type) {
        switch (type.ordinal()) {
            case 1: return "CTA scan label";
            case 2: return "CTA search wine";
            case 3: return "CTA rate wine";
            case 4: return "CTA set preferences";
            case 5: return "CTA scan list";
            case 6: return "CTA compare wines";
            case 7: return "CTA follow user";
            case 8: return "CTA wishlist wine";
            default: return "CTA create profile";
        }
    }

}
