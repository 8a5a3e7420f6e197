/*
 * Handles the buttons of the quantity picker bottom sheet, with action choosing the button. Action
 * 0 confirms, 1 and 2 step the bottle count up and down within its limits, 3 starts add-to-cart, 4
 * cancels, 5 toggles the bottle-type list, and any other value closes that list. Every branch
 * works on the one QuantityPickerBottomSheetDialogFragment it holds, so that fragment's
 * bottleCount, bottleIncrement, limits and binding must be set before clicks arrive. Add-to-cart
 * gathers the fragment's state into AddToCartArgs and passes it, through a shipping address check,
 * to AddToCartAddressCallback.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import analytics.Analytics;
import app.callbacks3.AppUtils;
import session.UserSession;
import app.support.AddressResultHolder;
import app.support.AppInitializer;
import app.support.ImageLoader;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.AddToCartAddressCallback;
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment;
import com.soltator.views.R;

public final class QuantityPickerClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values above 5 all fall to the branch that closes the
     * bottle-type list.
     */
    public final int action;
    public final QuantityPickerBottomSheetDialogFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment4 = this.fragment;
                // Confirm reports the current cart item, price and count to the listener before
                // dismissing the sheet.
                quantityPickerBottomSheetDialogFragment4.listener.onQuantityChosen(quantityPickerBottomSheetDialogFragment4.cartItemBackend, quantityPickerBottomSheetDialogFragment4.checkoutPrice, quantityPickerBottomSheetDialogFragment4.bottleCount);
                quantityPickerBottomSheetDialogFragment4.dismiss();
                return;
            }
            case 1: {
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment2 = this.fragment;
                // The plus step is refused when it would pass unsetBottleCount. For example, count
                // 12, increment 6 and limit 12 give 18 > 12, so showMaxReached is called instead
                // of updateBottleCount.
                if (quantityPickerBottomSheetDialogFragment2.bottleCount + quantityPickerBottomSheetDialogFragment2.bottleIncrement > quantityPickerBottomSheetDialogFragment2.unsetBottleCount) {
                    quantityPickerBottomSheetDialogFragment2.showMaxReached();
                } else {
                    quantityPickerBottomSheetDialogFragment2.updateBottleCount(1);
                }
                return;
            }
            case 2: {
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment3 = this.fragment;
                // The minus step is refused when it would drop below minimumBottleCount. For
                // example, count 6, increment 6 and minimum 6 give 0 < 6, so the minus button is
                // dimmed to half alpha and disabled.
                if (quantityPickerBottomSheetDialogFragment3.bottleCount - quantityPickerBottomSheetDialogFragment3.bottleIncrement < quantityPickerBottomSheetDialogFragment3.minimumBottleCount) {
                    quantityPickerBottomSheetDialogFragment3.binding.minus.setAlpha(0.5f);
                    quantityPickerBottomSheetDialogFragment3.binding.minus.setEnabled(false);
                    // The minimum-order notice is recoloured ruby and faded in from zero only when
                    // more than one bottle is selected.
                    if (quantityPickerBottomSheetDialogFragment3.bottleCount > 1) {
                        quantityPickerBottomSheetDialogFragment3.binding.minimumOrder.setAlpha(0.0f);
                        TextView textView2 = quantityPickerBottomSheetDialogFragment3.binding.minimumOrder;
                        Context context2 = textView2.getContext();
                        textView2.setTextColor(androidx.core.content.ContextCompat.getColor(context2, R.color.ruby));
                        quantityPickerBottomSheetDialogFragment3.binding.minimumOrder.animate().alpha(1.0f);
                    }
                } else {
                    quantityPickerBottomSheetDialogFragment3.updateBottleCount(-1);
                }
                return;
            }
            case 3: {
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment5 = this.fragment;
                // The tap is tracked first, so it is recorded even when the device turns out to be
                // offline.
                AppInitializer.Event.ADD_TO_CART_BUTTON_TAPPED.track(quantityPickerBottomSheetDialogFragment5.merchandisingBandViewType);
                String b = UserSession.getSessionId();
                User a = UserSession.getCurrentUser();
                Address address;
                String country;
                String str;
                // The shipping state only applies when the user's address is in the selected country
                if (a != null && (address = a.getAddress()) != null && (country = address.country) != null
                        && country.equals(CoreApplication.instance.getPreferences().getString("pref_key_country", ""))) {
                    str = address.state;
                } else {
                    // With no user, no address, no country, or a country other than the stored
                    // one, no state is passed to the callback.
                    str = null;
                }
                // A missing fromScreen is replaced by ImageLoader.UNKNOWN so that its event name
                // can be read below without a null check.
                if (quantityPickerBottomSheetDialogFragment5.fromScreen == null) {
                    quantityPickerBottomSheetDialogFragment5.fromScreen = ImageLoader.UNKNOWN;
                }
                String eventName = quantityPickerBottomSheetDialogFragment5.eventNameOverride;
                // eventNameOverride wins when it is set; otherwise the event name comes from
                // fromScreen.
                QuantityPickerBottomSheetDialogFragment.AddToCartArgs addToCartArgs = new QuantityPickerBottomSheetDialogFragment.AddToCartArgs(quantityPickerBottomSheetDialogFragment5.cartBackend, quantityPickerBottomSheetDialogFragment5.vintageId, quantityPickerBottomSheetDialogFragment5.minimumOrderMessage, quantityPickerBottomSheetDialogFragment5.checkoutPrice, quantityPickerBottomSheetDialogFragment5.bottleCount, quantityPickerBottomSheetDialogFragment5.shippingCountry, quantityPickerBottomSheetDialogFragment5.shippingState, b, eventName == null ? quantityPickerBottomSheetDialogFragment5.fromScreen.eventName : eventName, quantityPickerBottomSheetDialogFragment5.merchantId, quantityPickerBottomSheetDialogFragment5.merchandisingBandViewType);
                // Offline, only a toast is shown and the built args go nowhere. Online, the args,
                // the resolved state and the session id reach AddToCartAddressCallback through the
                // address check for shippingCountry.
                if (AppUtils.isOnline()) {
                    AddressResultHolder.checkShippingAddress(quantityPickerBottomSheetDialogFragment5.getActivity(), quantityPickerBottomSheetDialogFragment5.shippingCountry, new AddToCartAddressCallback(quantityPickerBottomSheetDialogFragment5, str, addToCartArgs, b));
                } else {
                    CoreApplication.showToast(R.string.no_internet_connection);
                }
                return;
            }
            case 4: {
                BottomSheetDialogFragment bottomSheetDialogFragment = this.fragment;
                int i1 = QuantityPickerBottomSheetDialogFragment.NO_VALUE;
                // Cancel is tracked before the sheet is dismissed.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.QUANTITY_PICKER_BUTTON_CANCEL);
                bottomSheetDialogFragment.dismiss();
                return;
            }
            case 5: {
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment = this.fragment;
                // 0 is VISIBLE: an open list is hidden and its label greyed with smoke, while a
                // hidden list is shown and its label highlighted with ruby_bold.
                if (quantityPickerBottomSheetDialogFragment.binding.bottleTypes.getVisibility() == 0) {
                    TextView bottleType = quantityPickerBottomSheetDialogFragment.binding.bottleType;
                    Context context = bottleType.getContext();
                    bottleType.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.smoke));
                    quantityPickerBottomSheetDialogFragment.binding.bottleTypes.setVisibility(8);
                } else {
                    TextView bottleType = quantityPickerBottomSheetDialogFragment.binding.bottleType;
                    Context context = bottleType.getContext();
                    bottleType.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.ruby_bold));
                    quantityPickerBottomSheetDialogFragment.binding.bottleTypes.setVisibility(0);
                }
                // State 3 is STATE_EXPANDED, so the sheet expands after either toggle; when no
                // behavior is attached, this step is skipped.
                BottomSheetBehavior bottomSheetBehavior = quantityPickerBottomSheetDialogFragment.bottomSheetBehavior;
                if (bottomSheetBehavior != null) {
                    bottomSheetBehavior.setState(3);
                }
                return;
            }
            default: {
                QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment6 = this.fragment;
                // The fallback only closes the list and uses smoke_light rather than the smoke
                // colour of action 5. It reads the colour through the fragment's context instead
                // of the view's.
                TextView textView3 = quantityPickerBottomSheetDialogFragment6.binding.bottleType;
                Context context3 = quantityPickerBottomSheetDialogFragment6.getContext();
                textView3.setTextColor(androidx.core.content.ContextCompat.getColor(context3, R.color.smoke_light));
                quantityPickerBottomSheetDialogFragment6.binding.bottleTypes.setVisibility(8);
                return;
            }
        }
    }

    public QuantityPickerClickListener(QuantityPickerBottomSheetDialogFragment quantityPickerBottomSheetDialogFragment, int i) {
        this.action = i;
        switch (i) {
            default:
                this.fragment = quantityPickerBottomSheetDialogFragment;
                return;
        }
    }
}
