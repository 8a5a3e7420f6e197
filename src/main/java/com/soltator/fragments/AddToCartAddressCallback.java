package com.soltator.fragments;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.address.AddressFormat;

import app.support.AddressResultHolder;

/**
 * The add-to-cart tap waits for the shipping country's address format; once it is loaded the item
 * goes into the cart. A lookup error is shown and nothing is added.
 */
public class AddToCartAddressCallback implements AddressResultHolder.AddressCallback {
    public final QuantityPickerBottomSheetDialogFragment fragment;
    public final String state;
    public final QuantityPickerBottomSheetDialogFragment.AddToCartArgs args;
    public final String sessionId;

    public AddToCartAddressCallback(QuantityPickerBottomSheetDialogFragment fragment, String state, QuantityPickerBottomSheetDialogFragment.AddToCartArgs args, String sessionId) {
        this.fragment = fragment;
        this.state = state;
        this.args = args;
        this.sessionId = sessionId;
    }

    @Override
    public void onAddressFormatLoaded(AddressFormat addressFormat) {
        // The sheet may have been closed while the format was loading.
        if (fragment.isAdded()) {
            QuantityPickerBottomSheetDialogFragment.addToCart((AppCompatActivity) fragment.requireActivity(), fragment, fragment.binding.getRoot(), fragment.binding.addToCart, args);
        }
    }

    @Override
    public void onAddressLookupError(String cart, String error) {
        CoreApplication.showToast(error);
    }
}
