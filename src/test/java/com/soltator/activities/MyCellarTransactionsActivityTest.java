package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.Vintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import pj.DaoSession;
import soltator.web.app.R;

/** The cellar record: add or drink bottles of a vintage. */
@RunWith(RobolectricTestRunner.class)
public class MyCellarTransactionsActivityTest {
    private static MyCellarTransactionsActivity open(String from, long vintageId) {
        CoreApplication.instance.getPreferences().edit().putLong("userId", 801).commit();
        Vintage vintage = new Vintage();
        vintage.setId(41L);
        DaoSession.getVintageDao().insertOrReplace(vintage);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", vintageId).putExtra("from", from);
        MyCellarTransactionsActivity activity = Robolectric.buildActivity(MyCellarTransactionsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void addsABottleAndReturnsTheUserVintage() {
        MyCellarTransactionsActivity activity = open("add_wine", 41L);
        assertEquals("1", activity.bottlesTextView.getText().toString());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_drink));

        UserCellar record = DaoSession.getUserCellarDao().loadAll().get(0);
        assertEquals(1, (int) record.getCount());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        long userVintageId = shadowOf(activity).getResultIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0);
        assertEquals(41L, (long) DaoSession.getUserVintageDao().load(userVintageId).getVintage_id());
    }

    @Test
    public void drinkingMoreThanTheCellarHoldsIsRefused() {
        MyCellarTransactionsActivity activity = open("drink_wine", 41L);
        shadowOf(activity).clickMenuItem(R.id.action_drink);
        ShadowLooper.idleMainLooper();

        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.you_cant_drink_more_bottles_than_in_cellar), message.getText().toString());
        assertFalse(activity.isFinishing());
        assertTrue(DaoSession.getUserCellarDao().loadAll().isEmpty());
    }

    @Test
    public void anUnknownVintageClosesTheScreen() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyCellarTransactionsActivity.class)
                .putExtra("VINTAGE_ID", 42L).putExtra("from", "add_wine");
        assertTrue(Robolectric.buildActivity(MyCellarTransactionsActivity.class, intent).create().get().isFinishing());
    }
}
