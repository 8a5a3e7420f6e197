package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.jsonModels.address.Field;

import app.support.AddressResultHolder;
import app.wine.detail.ClickDispatcher;
import soltator.web.app.R;

/**
 * Asks for the zip code wines are shipped to. The zip must fit the country's address format (its
 * mask); in the user's own country it is first sent to the carts. The listener gets the zip taken.
 */
public class InputZipCodeBottomSheetDialogFragment extends BottomSheetDialogFragment implements AddressResultHolder.AddressCallback {

    public interface ZipCodeListener {
        void onZipCodeSubmitted(String zip);
    }

    /** The submit button's owner: ClickDispatcher checks the zip against the format's field. */
    public static class ZipCodeSubmitListener {
        public final InputZipCodeBottomSheetDialogFragment host;

        public ZipCodeSubmitListener(InputZipCodeBottomSheetDialogFragment host) {
            this.host = host;
        }
    }

    public String countryCode;
    public TextInputLayout zipInput;
    public View progressView;
    public Button submitButton;
    public ZipCodeListener listener;

    public static InputZipCodeBottomSheetDialogFragment newInstance(String zip, String source, String countryCode, boolean cancelable, ZipCodeListener listener) {
        InputZipCodeBottomSheetDialogFragment fragment = new InputZipCodeBottomSheetDialogFragment();
        Bundle args = new Bundle();
        args.putString("zip", zip);
        args.putString("source", source);
        args.putString("country_code", countryCode);
        fragment.setArguments(args);
        fragment.setCancelable(cancelable);
        fragment.listener = listener;
        return fragment;
    }

    /** Hands the zip to the listener and closes the sheet. */
    public static void submitZip(InputZipCodeBottomSheetDialogFragment host, String zip) {
        if (host.listener != null) {
            host.listener.onZipCodeSubmitted(zip);
        }
        host.dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        countryCode = requireArguments().getString("country_code");
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        zipInput = new TextInputLayout(getContext());
        zipInput.setHint(getString(R.string.zip_code));
        TextInputEditText zipText = new TextInputEditText(zipInput.getContext());
        zipText.setText(requireArguments().getString("zip"));
        zipInput.addView(zipText);
        progressView = new ProgressBar(getContext());
        progressView.setVisibility(View.GONE);
        submitButton = new Button(getContext());
        submitButton.setText(R.string.save);
        // The zip can be checked once the country's format is known.
        submitButton.setEnabled(false);
        content.addView(zipInput);
        content.addView(progressView);
        content.addView(submitButton);
        AddressResultHolder.fetchAddressFormat(getActivity(), countryCode, this);
        return content;
    }

    @Override
    public void onAddressFormatLoaded(AddressFormat addressFormat) {
        // A country whose format has no zip field leaves the button off.
        Field zipField = addressFormat.fields.get("zip");
        if (zipField != null) {
            submitButton.setOnClickListener(new ClickDispatcher(new ZipCodeSubmitListener(this), zipField));
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void onAddressLookupError(String cart, String error) {
        zipInput.setError(error);
    }
}
