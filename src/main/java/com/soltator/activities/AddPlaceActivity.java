/*
 * Lets the user add a named, categorised place at a latitude and longitude passed in through
 * intent extras. The name goes in an edit field and the category comes back from
 * SelectCategoryActivity under request code 1. The map fragment loads asynchronously through
 * MapReadyCallback. MapReadyCallback, NameTextWatcher and LayoutListener each receive this
 * activity, and its fields are public so those helpers can reach them. Pressing the add menu item
 * stores a Place in the DaoSession, queues a LocationJob for its local id, and returns the name
 * and id to the caller.
 */
package com.soltator.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.callbacks3.LayoutListener;
import app.callbacks3.MapReadyCallback;
import app.callbacks3.NameTextWatcher;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.jobqueue.LocationJob;
import com.soltator.requestbodies.AddPlaceBody;
import com.soltator.views.ViewUtils;

import androidx.core.app.ActivityOptionsCompat;
import pj.DaoSession;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import org.json.JSONObject;

import soltator.web.app.R;

public class AddPlaceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Same value, 0, as Activity.RESULT_CANCELED, so callers checking either constant see a
     * cancel.
     */
    public static final int RESULT_CANCELED = 0;

    public GoogleMap map;
    public BitmapDescriptor markerIcon;

    public double initialLatitude, initialLongitude;
    /**
     * Both stay 0 until onCreate reads the extras, and the pair (0, 0) is treated as having no
     * location.
     */
    public double latitude = 0, longitude = 0;
    /**
     * Becomes true in onCreate only when a map is present and the start coordinates are not both
     * zero. Both the menu enabling and the save depend on it.
     */
    public boolean canSave = false;
    public boolean keyboardShown;

    public EditText nameEdit;
    public Button categoryButton;
    public TextView nameText, categoryText;

    public MenuItem addMenuItem;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the SelectCategoryActivity launch in onClick. Any result that
        // carries data is accepted, and its categoryName extra becomes the button text.
        if (requestCode == 1 && data != null) {
            categoryButton.setText(data.getStringExtra("categoryName"));
            String name = nameEdit.getText().toString();
            name = name.trim();

            // The add item is enabled only if the trimmed name is non-empty, so a name of "  "
            // trims to length 0 and leaves it disabled.
            if (name.length() > 0 && canSave)
                addMenuItem.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so the caller receives the cancel code along with an
        // empty intent.
        setResult(RESULT_CANCELED, new Intent());
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCategory:
            case R.id.txtCategory:
                // The keyboard is hidden before the category picker opens so it does not stay over
                // the transition.
                final InputMethodManager imm = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(categoryButton.getWindowToken(), 0);
                Intent intent = new Intent(this, SelectCategoryActivity.class);
                intent.putExtra("from", "AddPlaceActivity");
                // The scene-transition bundle is passed as the third argument of
                // startActivityForResult, together with request code 1.
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(this).toBundle();
                startActivityForResult(intent, 1, bundle);
                break;
            case R.id.txtName:
                nameEdit.requestFocus();
                // A tap on the name label moves focus to the edit field and simulates a click on
                // it.
                nameEdit.performClick();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_place);
        // getExtras() must not be null, so the activity must be started with extras. A missing key
        // reads as 0.0 and then counts as no location.
        latitude = getIntent().getExtras().getDouble("latitude");
        initialLatitude = latitude;
        longitude = getIntent().getExtras().getDouble("longitude");
        initialLongitude = longitude;
        // Initialisation failures here and below are only logged, so creation carries on without a
        // map or with the default marker.
        try {
            MapsInitializer.initialize(this);
        } catch (Exception e) {
            Log.e("AddPlaceActivity", "Exception: ", e);
        }

        nameEdit = ((EditText) findViewById(R.id.edtName));
        categoryButton = (Button) findViewById(R.id.btnCategory);
        nameText = (TextView) findViewById(R.id.txtName);
        categoryText = (TextView) findViewById(R.id.txtCategory);

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(new MapReadyCallback(this));

        try {
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            Log.e("AddPlaceActivity", "Exception: ", e);
        }
        try {
            // If the pin resource fails to load, markerIcon stays null and any marker falls back
            // to the default icon.
            BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
            markerIcon = icon;
        } catch (Exception e) {
            Log.e("AddPlaceActivity", "Exception: ", e);
        }


        // When this preference is true, the keyboard is hidden and the add item is enabled.
        // addMenuItem may still be null here because the options menu is usually created after
        // onCreate, which is why the null check is needed.
        boolean has_category = CoreApplication.instance.getPreferences().getBoolean("my_home", false);

        if (has_category) {
            final InputMethodManager imm = (InputMethodManager) getApplicationContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(categoryButton.getWindowToken(), 0);
            if (addMenuItem != null)
                addMenuItem.setEnabled(true);
        } else {
            nameEdit.requestFocus();
            nameEdit.performClick();
        }
        categoryText.setOnClickListener(this);
        nameText.setOnClickListener(this);

        // Focus is requested on the name field again whichever branch ran above.
        nameEdit.requestFocus();
        nameEdit.performClick();
        nameEdit.addTextChangedListener(new NameTextWatcher(this));

        categoryButton.setOnClickListener(this);

        // If location, add marker for the location
        if (map != null) {
            double latitude = initialLatitude;
            double longitude = initialLongitude;

            // Coordinates of exactly (0, 0) skip the marker and leave canSave false, so the place
            // cannot be saved.
            if (latitude != 0 || longitude != 0) {
                map.clear();
                MarkerOptions options = new MarkerOptions();
                options.position(new LatLng(latitude, longitude));
                if (markerIcon != null) {
                    options.icon(markerIcon);
                }

                map.addMarker(options);

                map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                                new LatLng(latitude, longitude), 15.0F));
                // The camera jumps to zoom 15 on the point, then animates to zoom 17 over 2000 ms.
                map.animateCamera(CameraUpdateFactory.zoomTo(17.0F), 2000, null);
                canSave = true;
            }

        }

        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        // The listener is attached to the content view so it is called on every global layout
        // pass.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutListener(this, view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_place, menu);
        // The item is kept so that onActivityResult and the helper callbacks can enable it later.
        addMenuItem = menu.findItem(R.id.action_add);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home icon
            case android.R.id.home:
                setResult(RESULT_CANCELED, new Intent());
                finish();
                return true;
            case R.id.action_add:
                String name = nameEdit.getText().toString();
                String category = categoryButton.getText().toString();

                // All three conditions must hold: a trimmed name, a trimmed category and canSave.
                // Otherwise the click is consumed without saving. The stored name keeps its
                // original whitespace.
                if ((name.trim().length() > 0 && category.trim().length() > 0) && canSave) {
                    Place place = new Place();
                    place.setName(name);
                    place.setCategory(category);
                    place.setLat(latitude);
                    place.setLng(longitude);

                    DaoSession.getSession().insert(place);

                    // The local id is read only after the insert call, then used both for the
                    // queued job and for the result.
                    long id = place.getLocal_id();

                    LocationJob job = new LocationJob(id, AddPlaceBody.Type.location);
                    jobManager.addJob(job);

                    Intent intent = new Intent();
                    intent.putExtra("location_name", name);
                    intent.putExtra("location_id", id);
                    // The caller gets RESULT_OK with the location_name and location_id extras.
                    setResult(RESULT_OK, intent);
                    finish();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The base activity's hook is overridden with an empty body, so the passed data is ignored.
     */
    @Override
    public void onFacebookUserData(JSONObject object, boolean success) {

    }
}
