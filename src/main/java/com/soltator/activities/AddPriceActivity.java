package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.actions.ClickHandler;
import app.callbacks3.AddPriceTextWatcher;
import app.callbacks3.CheckedChangeListener;

import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jobqueue.SyncUserVintageJob;

import pj.DaoSession;
import soltator.web.app.R;

/**
 * The price paid for one wine entry (extra LOCAL_USER_VINTAGE_ID), optionally with the place it
 * was bought at. Saving stores the price on the entry and queues its sync; deleting asks first
 * (ClickHandler 2, DialogClickHandler 2). Extra "from" names the opening screen.
 */
public class AddPriceActivity extends BaseActivity {
    public static final int REQUEST_PLACE = 1;

    public UserVintage userVintage;
    public Price price;
    public boolean isNewPrice;
    public boolean isEditMode;
    public String source;
    public Long locationId;
    public EditText priceInput;
    public SwitchCompat placeSwitch;
    public View optionsLayout;
    public View optionsDivider;
    public TextView placeName;
    public MenuItem saveMenuItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_price);
        userVintage = DaoSession.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        if (userVintage == null) {
            finish();
            return;
        }
        source = getIntent().getStringExtra("from");
        price = userVintage.getLocal_price();
        isNewPrice = price == null;
        isEditMode = !isNewPrice;
        priceInput = findViewById(R.id.price_input);
        placeSwitch = findViewById(R.id.place_switch);
        optionsLayout = findViewById(R.id.options_layout);
        optionsDivider = findViewById(R.id.options_divider);
        placeName = findViewById(R.id.place_name);
        if (price != null) {
            priceInput.setText(price.getAmount() != null ? String.valueOf(price.getAmount()) : "");
            locationId = price.getLocationId();
            showPlace();
        }
        priceInput.addTextChangedListener(new AddPriceTextWatcher(this));
        placeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this));
        placeSwitch.setChecked(locationId != null);
        placeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddPriceActivity.this, ScannedAtOfflineActivity.class);
                intent.putExtra("from", "AddPriceActivity");
                startActivityForResult(intent, REQUEST_PLACE);
            }
        });
    }

    public void showPlace() {
        Place place = locationId != null ? DaoSession.getPlaceDao().load(locationId) : null;
        placeName.setText(place != null ? place.getName() : getString(R.string.add_price_place));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        saveMenuItem = menu.add(Menu.NONE, R.id.save, Menu.NONE, isEditMode ? R.string.save : R.string.add);
        saveMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        saveMenuItem.setEnabled(!TextUtils.isEmpty(priceInput.getText()));
        if (isEditMode) {
            menu.add(Menu.NONE, R.id.delete, Menu.NONE, R.string.delete);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            savePrice();
            return true;
        }
        if (item.getItemId() == R.id.delete) {
            new ClickHandler(this).onClick(priceInput);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** An empty price (allowed when skipping) closes without a change. */
    public void savePrice() {
        String typed = priceInput.getText().toString().trim().replace(',', '.');
        if (typed.isEmpty()) {
            setResult(RESULT_CANCELED);
            supportFinishAfterTransition();
            return;
        }
        float amount;
        try {
            amount = Float.parseFloat(typed);
        } catch (NumberFormatException e) {
            priceInput.setError(getString(R.string.add_price_hint));
            return;
        }
        if (price == null) {
            price = new Price();
        }
        price.setAmount(amount);
        price.setLocationId(placeSwitch.isChecked() ? locationId : null);
        DaoSession.getSession().getPriceDao().insertOrReplace(price);
        userVintage.setLocal_price(price);
        userVintage.update();
        jobManager.addJob(new SyncUserVintageJob(userVintage));
        setResult(RESULT_OK, new Intent());
        supportFinishAfterTransition();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PLACE && resultCode == RESULT_OK && data != null) {
            locationId = data.getLongExtra("localLocationId", 0L);
            showPlace();
            if (saveMenuItem != null) {
                saveMenuItem.setEnabled(true);
            }
        }
    }
}
