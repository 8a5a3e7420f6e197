/*
 * Stores one merchant, opens AllMerchantsActivity and checks that row 0 of its recycler view shows
 * the merchant's name. Tapping that row should start ExploreResultsActivity with the merchant's
 * id.
 */
package com.soltator.marketsection.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.marketsection.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import merchant.MerchantViewHolder;
import pj.DaoSession;

/** Every stored merchant; a tap opens that merchant's wines. */
@RunWith(RobolectricTestRunner.class)
public class AllMerchantsActivityTest {
    @Test
    public void aMerchantRowOpensItsWines() {
        DaoSession.getMerchantDao().insert(new Merchant(42L, "Cave du Port", null, 1, "fr", null));
        AllMerchantsActivity activity = Robolectric.buildActivity(AllMerchantsActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Row 0 is cast to MerchantViewHolder to reach its name view.
        MerchantViewHolder row = (MerchantViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Cave du Port", ((TextView) row.name).getText().toString());
        row.itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.soltator.activities.ExploreResultsActivity", started.getComponent().getClassName());
        // The 0 default means a missing merchant_id fails the assert instead of passing by
        // accident.
        assertEquals(42L, started.getLongExtra("merchant_id", 0L));
    }
}
