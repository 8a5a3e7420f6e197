package com.soltator.checkout.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.checkout.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.support.AddressResultHolder;
import testutil.Backend;
import testutil.MainLooper;

/** The review's ice-pack info: accepting it puts ice packs on the cart. */
@RunWith(RobolectricTestRunner.class)
public class IcePackInfoTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void acceptingTheIcePackInfoAddsIcePacksToTheCart() throws Exception {
        backend.post("admin/documents/carts/47", "{\"id\": 47, \"merchant_id\": 5, \"shipping_country\": \"dk\", \"valid\": true, \"ice_pack\": false,"
                + " \"merchant\": {\"shipping_options\": {\"ice_packs\": {\"prices\": [{\"bottles_ceiling\": 6}]}}}}");
        CoreApplication.instance.getPreferences().edit().putBoolean("pref_key_is_age_verified", true).apply();
        Intent forCart = new Intent(ApplicationProvider.getApplicationContext(), OrderSummaryIntermediateActivity.class).putExtra("ARG_SHOPPING_CART_ID", 47L);
        Robolectric.buildActivity(OrderSummaryIntermediateActivity.class, forCart).setup();
        MainLooper.idleUntil(() -> AddressResultHolder.getCart(47));
        OrderSummaryActivity review = Robolectric.buildActivity(OrderSummaryActivity.class, forCart.setClass(ApplicationProvider.getApplicationContext(), OrderSummaryActivity.class)).setup().get();

        review.openIcePackInfo();
        ShadowActivity.IntentForResult info = shadowOf(review).getNextStartedActivityForResult();
        assertEquals(1006, info.requestCode);
        IcePackInfoActivity screen = Robolectric.buildActivity(IcePackInfoActivity.class, info.intent).setup().get();
        screen.findViewById(R.id.accept).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        shadowOf(review).receiveResult(info.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        MainLooper.idleUntil(() -> Boolean.TRUE.equals(AddressResultHolder.getCart(47).ice_pack));
    }
}
