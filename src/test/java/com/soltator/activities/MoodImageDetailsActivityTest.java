package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pj.DaoSession;
import testutil.MainLooper;

/** The user's own label photos of a vintage, newest first; none closes the screen. */
@RunWith(RobolectricTestRunner.class)
public class MoodImageDetailsActivityTest {
    private static MoodImageDetailsActivity open(long vintageId) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MoodImageDetailsActivity.class).putExtra("VINTAGE_ID", vintageId);
        return Robolectric.buildActivity(MoodImageDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void pagesThroughTheLabelPhotosNewestFirst() {
        for (long id = 1; id <= 2; id++) {
            LabelScan scan = new LabelScan();
            scan.setImage_id("file:///labels/" + id + ".jpg");
            UserVintage userVintage = new UserVintage();
            userVintage.setVintage_id(3010L);
            userVintage.setLocal_label_id(DaoSession.getSession().getLabelScanDao().insert(scan));
            DaoSession.getUserVintageDao().insert(userVintage);
        }
        MoodImageDetailsActivity activity = open(3010L);

        MainLooper.idleUntil(() -> activity.viewPager.getAdapter() != null);
        assertEquals(2, activity.imageAdapter.getItemCount());
        assertEquals("file:///labels/2.jpg", activity.imageAdapter.items.get(0).url);
    }

    @Test
    public void withoutPhotosTheScreenCloses() {
        assertTrue(open(3011L).isFinishing());
    }
}
