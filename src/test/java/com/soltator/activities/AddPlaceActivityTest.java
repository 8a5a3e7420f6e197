/*
 * Tests three flows that write to the local database through DaoSession. AddPlaceActivity saves a
 * named place at the position it was opened with, using a category chosen on
 * SelectCategoryActivity. AddPriceActivity takes its place from a row of ScannedAtOfflineActivity
 * and saves the price with that place's id. AddPriceActivity also deletes a user vintage's price
 * once the dialog is confirmed. Child screens are handled by reading the intent each activity
 * records and returning a result with receiveResult.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import maps.LocalMapFragment;
import pj.DaoSession;
import soltator.web.app.R;

/** Adding a place on the map at the user's position, picking where a priced wine was bought, deleting a price. */
@RunWith(RobolectricTestRunner.class)
public class AddPlaceActivityTest {
    @Test
    public void aNamedPlaceOfACategoryIsSavedAtThePinnedPosition() {
        Intent intent = new Intent(CoreApplication.instance, AddPlaceActivity.class).putExtra("latitude", 55.68).putExtra("longitude", 12.57);
        AddPlaceActivity activity = Robolectric.buildActivity(AddPlaceActivity.class, intent).setup().get();
        // The map fragment adds its marker through posted work, so the looper is drained before
        // markers is read.
        shadowOf(Looper.getMainLooper()).idle();
        LocalMapFragment map = (LocalMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        // canSave is already true here, before any name or category has been set.
        assertTrue(activity.canSave);
        assertEquals(55.68, map.markers.get(0).getPosition().latitude, 0.0001);

        activity.nameEdit.setText("Corner shop");
        activity.categoryButton.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectCategoryActivity.class.getName(), picker.getComponent().getClassName());
        // Delivers the picker's result directly: RESULT_OK with a categoryName of Shop, which
        // later shows up as the saved place's category.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("categoryName", "Shop"));
        // Selecting action_add ends the screen with RESULT_OK and a location_id extra, which is
        // then used to load the stored row.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_add));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Place place = DaoSession.getPlaceDao().load(shadowOf(activity).getResultIntent().getLongExtra("location_id", 0));
        assertEquals("Shop", place.getCategory());
        // The longitude 12.57 came only from the launch intent, so this confirms the pinned
        // position reached the stored row.
        assertEquals(12.57, place.getLng(), 0.0001);
    }

    @Test
    public void thePriceScreensPlaceIsPickedAmongTheStoredPlacesAndSavedWithThePrice() {
        Place place = new Place();
        place.setName("Harbour Wines");
        DaoSession.getPlaceDao().insert(place);
        UserVintage userVintage = new UserVintage();
        userVintage.setUser_id(CoreApplication.getCurrentUserId());
        // The test relies on insert assigning local ids. The vintage's id goes into the launch
        // intent, and the place's id is compared with the price's location id at the end.
        DaoSession.getUserVintageDao().insert(userVintage);
        Intent intent = new Intent(CoreApplication.instance, AddPriceActivity.class)
                .putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id()).putExtra("from", "ReviewActionsFragment");
        AddPriceActivity activity = Robolectric.buildActivity(AddPriceActivity.class, intent).setup().get();

        activity.placeSwitch.setChecked(true);
        activity.placeName.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The picker is built from the recorded intent, and the place inserted above is expected
        // at adapter position 0.
        ScannedAtOfflineActivity places = Robolectric.buildActivity(ScannedAtOfflineActivity.class, pick).setup().get();
        places.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker's own result code and result intent are passed back to the price screen,
        // carrying the chosen place.
        shadowOf(activity).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Harbour Wines", activity.placeName.getText().toString());

        activity.priceInput.setText("18");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        // The vintage is reloaded through the DAO so the saved price is read from storage rather
        // than from the object built in this test.
        Price price = DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).getLocal_price();
        assertEquals(place.getLocal_id(), price.getLocationId());
    }

    @Test
    public void aStoredPriceIsDeletedOnceTheDeleteIsConfirmed() {
        Price price = new Price();
        price.setAmount(12f);
        // The price is inserted before the vintage links to it, so the vintage refers to a stored
        // price row.
        DaoSession.getSession().getPriceDao().insert(price);
        UserVintage userVintage = new UserVintage();
        userVintage.setLocal_price(price);
        DaoSession.getUserVintageDao().insert(userVintage);
        Intent intent = new Intent(CoreApplication.instance, AddPriceActivity.class).putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        AddPriceActivity activity = Robolectric.buildActivity(AddPriceActivity.class, intent).setup().get();

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.delete));
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion finishes through posted work, so the looper is drained before the result is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // A confirmed delete is reported as a result intent with ACTION_DELETE, and the stored
        // vintage's price id is then null.
        assertEquals(Intent.ACTION_DELETE, shadowOf(activity).getResultIntent().getAction());
        assertEquals(null, DaoSession.getUserVintageDao().load(userVintage.getLocal_id()).getPrice_id());
    }
}
