/*
 * Tests the wine list of WineryVintagesByTypeFragment for winery 7, leaving out the wine of user
 * vintage 5. setUp stores four wines. Winery 7 has "Own" (red, vintages 10 and 11), "Beta" (white,
 * vintage 20) and "Alpha" (red, vintages 30 and 31); winery 8 has "Other winery". Each test
 * attaches the fragment to a bare activity and reads the wine names from its adapter's items. With
 * no type filter the expected list is Alpha then Beta: one row per wine even with two vintages,
 * ordered by name, and without the user's own wine or the other winery's.
 */
package com.soltator.usercorrections.fragments;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.taltavo.UserTasteQueriesTest;
import pj.DaoSession;
import winelist.WineListItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WineryVintagesByTypeFragmentTest {

    @Before
    public void setUp() {
        UserTasteQueriesTest.openDatabase();
        wine(1, "Own", 7, WineType.RED, 10, 11);
        wine(2, "Beta", 7, WineType.WHITE, 20);
        wine(3, "Alpha", 7, WineType.RED, 30, 31);
        wine(4, "Other winery", 8, WineType.RED, 40);
        // The 10L links user vintage 5 to vintage 10 of wine 1, which is why "Own" never appears
        // in any expected list.
        DaoSession.getUserVintageDao().insert(new UserVintage(5L, null, null, 10L, null, null, null, null, null, 0, null, null, null, null, null, null));
    }

    @Test
    public void listsTheWinerysOtherWinesOnceEachByName() {
        // Alpha was inserted after Beta yet comes first, and its two vintages yield one entry.
        assertEquals(Arrays.asList("Alpha", "Beta"), listedWines(arguments()));
    }

    @Test
    public void keepsOnlyTheGivenWineType() {
        Bundle arguments = arguments();
        // Only Beta is WHITE, so a type filter leaves just it.
        arguments.putSerializable("arg_wine_type", WineType.WHITE);
        assertEquals(Arrays.asList("Beta"), listedWines(arguments));
    }

    @Test
    public void leavesOutTheExcludedWineTypes() {
        Bundle arguments = arguments();
        // The excluded types arrive as one comma-separated string with a space after the comma.
        // With this value only Beta is expected to remain.
        arguments.putString("arg_excluded_wine_types", "1, 3");
        assertEquals(Arrays.asList("Beta"), listedWines(arguments));
    }

    private static Bundle arguments() {
        Bundle arguments = new Bundle();
        arguments.putLong("arg_winery_id", 7L);
        arguments.putLong("arg_user_vintage_id", 5L);
        return arguments;
    }

    private static List<String> listedWines(Bundle arguments) {
        WineryVintagesByTypeFragment fragment = new WineryVintagesByTypeFragment();
        fragment.setArguments(arguments);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its adapter items can be read right
        // after without idling the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<String> names = new ArrayList<>();
        for (WineListItem item : fragment.adapter.items) {
            names.add(item.vintage.getLocal_wine().getName());
        }
        return names;
    }

    private static void wine(long id, String name, long wineryId, WineType type, long... vintageIds) {
        DaoSession.getSession().getWineDao().insert(new Wine(id, name, null, wineryId, type, null, null, null));
        for (long vintageId : vintageIds) {
            // The third argument gives each vintage a distinct string, e.g. vintage 30 gets
            // "2030".
            DaoSession.getVintageDao().insert(new Vintage(vintageId, id, String.valueOf(2000 + vintageId), null, null));
        }
    }
}
