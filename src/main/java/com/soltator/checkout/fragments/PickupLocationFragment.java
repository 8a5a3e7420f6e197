/*
 * Shows one pickup location in a bottom sheet with its name, street and opening hours. The
 * location is passed in the arguments under pickup_location. Clicks on the deliver-here button go
 * to ClickDispatcher together with that location. The sheet cannot stay hidden: the callback
 * returns it to collapsed, and onPause collapses it as well.
 */
package com.soltator.checkout.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.checkout.R;
import com.soltator.restmanager.jsonModels.Address;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import databinding.SummaryTabsBinding;

import app.wine.detail.ClickDispatcher;

public class PickupLocationFragment extends Fragment
{
    /**
     * Exists only between onCreateView and onDestroyView.
     */
    public SummaryTabsBinding binding;

    /**
     * Attached to the bottom sheet frame in onCreateView; onPause relies on it having been set
     * there.
     */
    public BottomSheetBehavior<? extends View> bottomSheetBehavior;

    public final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback()
    {
        @Override
        public void onStateChanged(View bottomSheet, int newState)
        {
            // a hidden sheet is brought back collapsed
            if (newState == BottomSheetBehavior.STATE_HIDDEN)
            {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(View bottomSheet, float slideOffset)
        {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.fragment_pickup_location, container, false);

        // i holds the id just looked up, so the exception below names the first missing view.
        int i = R.id.address;
        TextView address = (TextView) ViewBindings.findChildViewById(root, i);
        if (address != null)
        {
            i = R.id.bottom_sheet;
            FrameLayout bottomSheet = (FrameLayout) ViewBindings.findChildViewById(root, i);
            if (bottomSheet != null)
            {
                i = R.id.deliver_here;
                Button deliverHere = (Button) ViewBindings.findChildViewById(root, i);
                if (deliverHere != null)
                {
                    i = R.id.name;
                    TextView name = (TextView) ViewBindings.findChildViewById(root, i);
                    if (name != null)
                    {
                        i = R.id.opening_hours;
                        TextView openingHours = (TextView) ViewBindings.findChildViewById(root, i);
                        if (openingHours != null)
                        {
                            i = R.id.opening_hours_heading;
                            TextView openingHoursHeading = (TextView) ViewBindings.findChildViewById(root, i);
                            if (openingHoursHeading != null)
                            {
                                // Slots: firstView holds the address, secondView the bottom sheet,
                                // thirdView the name, fourthView the opening hours, and sixthView
                                // the deliver-here button.
                                binding = new SummaryTabsBinding((CoordinatorLayout) root, address, bottomSheet, deliverHere, name, openingHours, openingHoursHeading);

                                // The arguments must hold a PickupLocation under pickup_location;
                                // without it the lines below throw.
                                PickupLocation pickupLocation = (PickupLocation) getArguments().getSerializable("pickup_location");

                                ((TextView) binding.thirdView).setText(pickupLocation.name);
                                Address pickupAddress = pickupLocation.address;
                                // Without an address, the street text keeps whatever the layout
                                // sets.
                                if (pickupAddress != null)
                                {
                                    ((TextView) binding.firstView).setText(pickupAddress.street);
                                }
                                ((TextView) binding.fourthView).setText(pickupLocation.hours);

                                ((Button) binding.sixthView).setOnClickListener(new ClickDispatcher(this, pickupLocation));

                                bottomSheetBehavior = BottomSheetBehavior.from((FrameLayout) binding.secondView);
                                // The callback is registered right after the behavior is found, so
                                // every later state change is watched.
                                bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

                                return (CoordinatorLayout) binding.root;
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the binding once the view is gone; bottomSheetBehavior is kept.
        binding = null;
    }

    @Override
    public void onPause()
    {
        // Collapses the sheet on each pause, so it comes back collapsed rather than expanded.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        super.onPause();
    }
}
