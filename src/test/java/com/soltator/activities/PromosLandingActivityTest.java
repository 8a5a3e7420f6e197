/*
 * Stores wine 30 and its vintage 301 locally, posts a price for vintage 301 to the Backend and
 * opens the promotion screen with that vintage id. It then waits for the first list row and
 * expects it to start with the wine name and year and to contain the price.
 */
package com.soltator.activities;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.Backend;
import testutil.MainLooper;

/** A promotion's wines, each with the price the server gives. */
@RunWith(RobolectricTestRunner.class)
public class PromosLandingActivityTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void listsThePromotionsWinesWithTheirPrices() throws Exception {
        Wine wine = new Wine(30L);
        wine.setName("Promo Rouge");
        DaoSession.getSession().getWineDao().insert(wine);
        Vintage vintage = new Vintage(301L);
        vintage.setWine_id(30L);
        vintage.setYear("2018");
        DaoSession.getVintageDao().insert(vintage);
        // The price document is keyed by the vintage id as a string and gives an amount of 12.5 in
        // EUR.
        backend.post("admin/documents/prices/availability", "{\"vintages\": {\"301\": {\"price\": {\"id\": 9, \"amount\": 12.5, \"type\": \"vc\"},"
                + " \"vintage\": {\"id\": 301, \"year\": \"2018\"}}}, \"market\": {\"currency\": \"EUR\"}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PromosLandingActivity.class).putExtra("vintage_ids", new long[] {301L});
        PromosLandingActivity activity = Robolectric.buildActivity(PromosLandingActivity.class, intent).setup().get();

        // The supplier yields null until the adapter is set and the first row is laid out, so
        // idleUntil keeps waiting.
        TextView row = MainLooper.idleUntil(() -> activity.list.getAdapter() == null ? null : (TextView) activity.list.getChildAt(0));
        // Only "12" is required of the price, so the check holds whatever decimal separator or
        // currency format the row uses. The row text is the failure message.
        assertTrue(row.getText().toString(), row.getText().toString().startsWith("Promo Rouge 2018") && row.getText().toString().contains("12"));
    }
}
