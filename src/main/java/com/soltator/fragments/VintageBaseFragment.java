/*
 * Base for the vintage image fragments. onViewCreated reads the serializable "model" argument,
 * then sets up the wish-list toggle and the checkout price view from it. onResume re-reads the
 * wish-list state so changes made elsewhere show up. Subclasses call super.onViewCreated first and
 * then use model.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.support.WishListHelper;

import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.FancyPriceView;

import app.callbacks3.WishListCheckedListener;

import pj.DaoSession;

import soltator.web.app.R;

import app.wine.detail.ActionClickListener;

public abstract class VintageBaseFragment extends Fragment {
    public static final int LOG_LEVEL = 0;

    public ToggleButton wishListButton;
    public ShowImageActivity.ShowImageArgs model;

    public VintageBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments to be set, since getSerializable is called on them directly.
        model = (ShowImageActivity.ShowImageArgs) getArguments().getSerializable("model");
        if (model == null) {
            return;
        }

        wishListButton = view.findViewById(R.id.wish_list);

        updateWishListButton();

        FancyPriceView checkout = view.findViewById(R.id.checkout);
        // Checkout is shown only when the price, vintage id, price availability and its price are
        // all present and the price type is vc or xdo. In every other case it is hidden.
        if (model.price != null && model.vintageId != null && model.priceAvailability != null
                && model.priceAvailability.price != null
                && (PriceAvailabilityType.vc.equals(model.priceAvailability.price.type)
                || PriceAvailabilityType.xdo.equals(model.priceAvailability.price.type))) {
            checkout.setPrice(model.price.amount, model.price.currency);
            checkout.setVisibility(View.VISIBLE);
            checkout.setOnClickListener(new ActionClickListener(this));
        } else {
            checkout.setVisibility(View.GONE);
        }
    }

    public final void updateWishListButton() {
        // Without a vintage id the toggle is hidden. Wine is also assumed to load, because
        // wine.getId() is read without a null check.
        if (model != null && model.vintageId != null) {
            UserVintage userVintage = DaoSession.getUserVintageDao().load(model.userVintageId);
            Vintage wine = DaoSession.getVintageDao().load(model.vintageId);
            wishListButton.setVisibility(View.VISIBLE);
            // The listener is removed before setChecked, so restoring the stored state does not
            // fire a wish-list change. It is attached again afterwards.
            wishListButton.setOnCheckedChangeListener(null);
            wishListButton.setChecked(WishListHelper.isInWishList(WishListHelper.getLocalWishList(wine.getId()), wine));
            wishListButton.setOnCheckedChangeListener(new WishListCheckedListener(this, wine, userVintage));
        } else {
            wishListButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // wishListButton is still null when model was null at view creation, so both checks are
        // needed.
        if (model != null && wishListButton != null) {
            updateWishListButton();
        }
    }
}
