/*
 * Holds the root LinearLayout and four child views of the address confirmation layout, each looked
 * up once by id, so callers use fields instead of repeated lookups. inflate creates the layout
 * with no parent and passes it to bind; bind can also wrap a view inflated elsewhere.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;

import soltator.web.app.R;

/**
 * View binding of activity_confirm_address, written by hand.
 */
public final class ActivityConfirmAddressBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextInputLayout addressInfo;
    public final LinearLayout containerErrorFields;
    public final Button continueWithThisAddress;
    public final Button editAddress;

    public ActivityConfirmAddressBinding(LinearLayout rootView, TextInputLayout addressInfo, LinearLayout containerErrorFields, Button continueWithThisAddress, Button editAddress) {
        this.rootView = rootView;
        this.addressInfo = addressInfo;
        this.containerErrorFields = containerErrorFields;
        this.continueWithThisAddress = continueWithThisAddress;
        this.editAddress = editAddress;
    }

    public static ActivityConfirmAddressBinding inflate(LayoutInflater inflater) {
        // With no parent, the caller must put the root on screen itself, for example through
        // setContentView(binding.getRoot()).
        return bind(inflater.inflate(R.layout.activity_confirm_address, null, false));
    }

    public static ActivityConfirmAddressBinding bind(View root) {
        // The root must be a LinearLayout or the cast throws; an id missing from the layout leaves
        // its field null.
        return new ActivityConfirmAddressBinding((LinearLayout) root,
                (TextInputLayout) root.findViewById(R.id.address_info),
                (LinearLayout) root.findViewById(R.id.container_error_fields),
                (Button) root.findViewById(R.id.continue_with_this_address),
                (Button) root.findViewById(R.id.edit_address));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
