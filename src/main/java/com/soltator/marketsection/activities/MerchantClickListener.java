/*
 * Handles a tap on a merchant row by recording an analytics event and opening an explore results
 * screen with the merchant id as the `merchant_id` extra. It animates the row's image as a shared
 * element into that screen.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.Merchant;

import analytics.Analytics;

import merchant.MerchantViewHolder;

import androidx.core.app.ActivityOptionsCompat;

import androidx.core.view.ViewCompat;

public class MerchantClickListener implements View.OnClickListener {
    public final AllMerchantsActivity.MerchantAdapter parent;
    public final Merchant merchant;
    public final MerchantViewHolder imageHolder;

    public MerchantClickListener(AllMerchantsActivity.MerchantAdapter parent, Merchant merchant,
                          MerchantViewHolder viewHolder) {
        this.parent = parent;
        this.merchant = merchant;
        this.imageHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.ALL_MERCHANTS_BUTTON_OPEN_MERCHANT,
                "Merchant ID", merchant.getId());

        final Intent intent = new Intent();
        // The target is named by a string, so it is not checked at compile time; if no activity
        // with that name is declared, `startActivity` throws `ActivityNotFoundException`.
        intent.setClassName(parent.owner.getPackageName(), "com.soltator.activities.ExploreResultsActivity");
        intent.putExtra("merchant_id", merchant.getId());
        // The package name comes from parent.owner, but the activity that starts the transition is
        // parent.activity.
        AppCompatActivity activity = parent.activity;
        // Shared element transition on the merchant image
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                activity, imageHolder.image,
                ViewCompat.getTransitionName(imageHolder.image)
        );
        // The shared element is matched by the image's transition name, so the target screen needs
        // a view with the same name for the image to animate.
        activity.startActivity(intent, transitionActivityOptions.toBundle());
    }
}
