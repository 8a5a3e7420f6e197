/*
 * One switch listener shared by four owners: each constructor stores its owner with a type code,
 * and onCheckedChanged dispatches on that code to a handler that casts the owner back.
 * AddPriceActivity (0) shows or hides its options. CardToggleController (1) records the state and
 * mirrors it onto a ToggleView. BillingAddressActivity (2) hides the billing form when
 * same-as-shipping is on and logs the toggle. CartPresenter (3) forwards only user presses to its
 * view.
 */
package app.callbacks3;

import android.view.MenuItem;
import android.widget.CompoundButton;

import com.soltator.activities.AddPriceActivity;
import com.soltator.checkout.activities.BillingAddressActivity;

import analytics.Analytics;
import app.filters.CardToggleController;
import toggles.ToggleView;
import app.checkout.AddressFormManager;
import app.checkout.CartPresenter;
import app.tasks.EventDispatcher;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Set only by the constructor and must match the class of owner, because each handler casts
     * owner without checking.
     */
    public final int type;
    public final Object owner;

    public CheckedChangeListener(AddPriceActivity activity) {
        this.type = 0;
        this.owner = activity;
    }

    public CheckedChangeListener(BillingAddressActivity activity) {
        this.type = 2;
        this.owner = activity;
    }

    public CheckedChangeListener(CartPresenter presenter) {
        this.type = 3;
        this.owner = presenter;
    }

    public CheckedChangeListener(CardToggleController controller) {
        this.type = 1;
        this.owner = controller;
    }

    private void onAddPriceChecked(CompoundButton compoundButton, boolean isChecked) {
        AddPriceActivity addPriceActivity = (AddPriceActivity)this.owner;
        MenuItem menuItem = addPriceActivity.saveMenuItem;
        if (menuItem != null) {
            // Any change to the switch enables saving, whether it turns on or off.
            menuItem.setEnabled(true);
        }
        if (isChecked) {
            // 0 is View.VISIBLE and 8 is View.GONE; the divider always follows the options layout.
            addPriceActivity.optionsLayout.setVisibility(0);
            addPriceActivity.optionsDivider.setVisibility(0);
            return;
        }
        addPriceActivity.optionsLayout.setVisibility(8);
        addPriceActivity.optionsDivider.setVisibility(8);
    }

    private void onBillingAddressChecked(CompoundButton compoundButton, boolean isChecked) {
        BillingAddressActivity billingAddressActivity = (BillingAddressActivity)this.owner;
        if (isChecked) {
            // Checked means billing equals shipping, so the separate billing form is hidden
            // (GONE); unchecked shows it again.
            billingAddressActivity.billingContainer.setVisibility(8);
        } else {
            billingAddressActivity.billingContainer.setVisibility(0);
        }
        // Every toggle is logged together with its new state.
        AddressFormManager.logToggle(billingAddressActivity.cart, Analytics.AnalyticsEvent.CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS, "Same as shipping address", isChecked);
    }

    private void onCardToggleChecked(CompoundButton compoundButton, boolean isChecked) {
        CardToggleController cardToggleController = (CardToggleController)this.owner;
        // The controller keeps the new state, and the dispatcher's target must be a ToggleView for
        // the cast that follows.
        cardToggleController.checked = isChecked;
        ((ToggleView)((EventDispatcher)cardToggleController.dispatcher).target).setToggled(isChecked);
    }

    private void onCartChecked(CompoundButton compoundButton, boolean isChecked) {
        CartPresenter cartPresenter = (CartPresenter)this.owner;
        // Only react to changes made by the user
        if (compoundButton.isPressed()) {
            cartPresenter.view.onSwitchToggled(isChecked);
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0: {
                this.onAddPriceChecked(compoundButton, isChecked);
                return;
            }
            case 1: {
                this.onCardToggleChecked(compoundButton, isChecked);
                return;
            }
            case 2: {
                this.onBillingAddressChecked(compoundButton, isChecked);
                return;
            }
            // Any code other than 0, 1 and 2 falls through to the cart handler, so an unknown code
            // would cast owner to CartPresenter.
            default:
        }
        this.onCartChecked(compoundButton, isChecked);
    }
}
