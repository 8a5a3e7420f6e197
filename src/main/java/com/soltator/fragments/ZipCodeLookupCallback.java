package com.soltator.fragments;

import android.view.View;

import java.util.Map;

import app.support.AddressResultHolder;

/**
 * The carts' answer to a new zip code: taken, the zip goes to the sheet's listener; refused, the
 * server's message shows on the zip field.
 */
public class ZipCodeLookupCallback implements AddressResultHolder.AddressMapCallback {
    public final InputZipCodeBottomSheetDialogFragment.ZipCodeSubmitListener listener;
    public final String zip;

    public ZipCodeLookupCallback(InputZipCodeBottomSheetDialogFragment.ZipCodeSubmitListener listener, String zip) {
        this.listener = listener;
        this.zip = zip;
    }

    @Override
    public void onSuccess(Map map) {
        listener.host.progressView.setVisibility(View.GONE);
        InputZipCodeBottomSheetDialogFragment.submitZip(listener.host, zip);
    }

    @Override
    public void onFailure(Map map, String from, String addressJson) {
        listener.host.progressView.setVisibility(View.GONE);
        listener.host.zipInput.setError(addressJson);
    }
}
