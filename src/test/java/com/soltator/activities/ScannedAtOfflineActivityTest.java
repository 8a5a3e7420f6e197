/*
 * Tests the screen for picking where a wine was bought from places stored in the local database.
 * One helper inserts places by name and opens the screen as the price screen would. A second reads
 * the shown names back from the adapter in display order.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.soltator.databasemanager.vivinomodels.Place;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import pj.DaoSession;

/** Choosing where a wine was bought among the stored places. */
@RunWith(RobolectricTestRunner.class)
public class ScannedAtOfflineActivityTest {
    /**
     * Places are inserted before the activity is built, because each test reads the rows straight
     * after setup; each place gets only a name, and its local id comes from the insert.
     */
    private static ScannedAtOfflineActivity open(String... placeNames) {
        for (String name : placeNames) {
            Place place = new Place();
            place.setName(name);
            DaoSession.getPlaceDao().insert(place);
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ScannedAtOfflineActivity.class)
                .putExtra("from", "AddPriceActivity");
        return Robolectric.buildActivity(ScannedAtOfflineActivity.class, intent).setup().get();
    }

    private static List<String> names(ScannedAtOfflineActivity activity) {
        List<String> names = new ArrayList<>();
        for (Place place : activity.placeAdapter.places) {
            names.add(place.getName());
        }
        return names;
    }

    @Test
    public void aTappedPlaceIsReturnedToThePriceScreen() {
        ScannedAtOfflineActivity activity = open("Wine Barrel", "Amber Cafe");
        // Inserted as Wine Barrel then Amber Cafe, the rows come back in name order, so position 1
        // is Wine Barrel.
        assertEquals(java.util.Arrays.asList("Amber Cafe", "Wine Barrel"), names(activity));
        activity.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The id sent back must be the local id of the tapped row, read from the adapter rather
        // than assumed from insert order.
        assertEquals((long) activity.placeAdapter.places.get(1).getLocal_id(), shadowOf(activity).getResultIntent().getLongExtra("localLocationId", 0));
    }

    @Test
    public void withLocationPermissionTheRowsMeasureFromTheDevicesRecentFix() {
        // Grants fine location, enables GPS on the shadow location manager and feeds it a fix
        // stamped with the current time, all before the screen opens, so the activity finds a
        // recent fix.
        shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(55.68);
        fix.setLongitude(12.57);
        fix.setTime(System.currentTimeMillis());
        android.location.LocationManager manager = (android.location.LocationManager) ApplicationProvider.getApplicationContext().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);

        ScannedAtOfflineActivity activity = open("Wine Barrel");
        // Runs pending main-looper work so any location callback has been delivered before the
        // coordinates are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(55.68, activity.latitude, 0.001);
        assertEquals(12.57, activity.longitude, 0.001);
    }

    @Test
    public void searchFindsNamesContainingTheTextInAnyCase() {
        ScannedAtOfflineActivity activity = open("Bar Nord", "Wine Barrel", "Amber Cafe");
        activity.placeAdapter.filterPlaces("bar");
        // Only names containing bar in any case remain, in name order: Bar Nord and Wine Barrel,
        // while Amber Cafe is dropped.
        assertEquals(java.util.Arrays.asList("Bar Nord", "Wine Barrel"), names(activity));
    }

    @Test
    public void withNoPlacesTheEmptyViewShows() {
        // With no places inserted, the view flipper is expected to show its second child, at index
        // 1.
        assertEquals(1, open().viewFlipper.getDisplayedChild());
    }
}
