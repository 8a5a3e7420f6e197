/*
 * Adds a shopping cart icon with a count badge to the menu of screens built on the base activity,
 * shown when cart features are on or the cart already holds items. Menu creation, resume and cart
 * update events all refresh the badge, and clicking the icon opens the cart screen. Subclasses
 * supply getTabId, which is sent as the analytics source of the click.
 */
package com.soltator.activities;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.support.AddressResultHolder;
import app.support.BadgeHelper2;
import app.support.CartFeatures;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.marketsection.activities.ShoppingCartActivity;

import events.CartUpdatedEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import analytics.Analytics;
import args.ArgumentType;

import soltator.web.app.R;

@SuppressWarnings("checkstyle:JavadocVariable")
public abstract class BaseShoppingCartIconFragmentActivity extends BaseFragmentActivity {

  /**
   * Null until the cart menu has been inflated; each badge update checks it.
   */
  public  View shoppingCartIcon ;

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The cart menu is inflated before the superclass adds its own menu.
    if(CartFeatures.isEnabled() || AddressResultHolder.itemCount() > 0){
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(R.menu.shopping_cart, menu);
      MenuItem shoppingCartMenuItem = menu.findItem(R.id.action_menu_shopping_cart);
      shoppingCartIcon = shoppingCartMenuItem.getActionView();
      shoppingCartIcon.setOnClickListener( new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The click is tracked with the subclass's tab id as its source.
          Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_NAVBAR_SHOPPING_CART, "Source", ArgumentType.toName(getTabId()));
          Intent cartIntent = new Intent(getBaseContext(), ShoppingCartActivity.class);
          //If another shopping cart is in the "stack", open that one.
          cartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          startActivity(cartIntent);
        }
      });
      if (shoppingCartIcon != null) {
        BadgeHelper2.setCount(AddressResultHolder.itemCount(), shoppingCartIcon, false);
      }
    }
    return super.onCreateOptionsMenu(menu);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(CartUpdatedEvent event) {
    if (shoppingCartIcon != null) {
      BadgeHelper2.setCount(event.count, shoppingCartIcon, true);
      // Expands the app bar with animation so the updated badge comes into view.
      AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.appBar);
      if (appBarLayout != null) {
        appBarLayout.setExpanded(true, true);
      }
    }
  }

  @Override
  public void onResume(){
    super.onResume();
    if (shoppingCartIcon != null) {
      // Refreshes the badge from the cart holder, since events can be missed while the screen is
      // stopped.
      BadgeHelper2.setCount(AddressResultHolder.itemCount(), shoppingCartIcon, false);
    }
  }

  public abstract int getTabId();

  @Override
  public void onFacebookUserData(JSONObject object, boolean logout) {
  }
}
