/*
 * Lists the last YEARS calendar years as strings, newest first, in the layout's ListView and marks
 * the year stored under "vintage_year" in the shared preferences. onCreate reads the intent: a
 * non-zero "vintage_id" loads that Vintage from the DAO into wine, otherwise wine stays null, and
 * "local_wine_id" and "wine_type" are kept in fields. Taps go to a SelectVintageItemClickListener
 * that receives the activity, and with it these fields, the API service and the adapter.
 */
package com.soltator.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.callbacks3.SelectVintageItemClickListener;
import pj.DaoSession;
import soltator.web.app.R;

/**
 * Picks a vintage year, this year first, going back YEARS years. With a stored vintage
 * ("vintage_id") the chosen year is created for its wine; without one the year goes back to the
 * caller with "local_wine_id" and "wine_type".
 */
public class SelectVintageActivity extends BaseActivity {
    public static final int YEARS = 100;

    public SharedPreferences preferences;
    public SoltatorGoRestInterface api;
    public Vintage wine;
    public long localWineId;
    public WineType wineType;
    public YearAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_vintage);
        preferences = CoreApplication.instance.getPreferences();
        api = ApiClient.getInstance().getService();
        // A missing extra defaults to 0, which means no stored vintage, so load is never called
        // with 0.
        long vintageId = getIntent().getLongExtra("vintage_id", 0L);
        wine = vintageId != 0L ? DaoSession.getVintageDao().load(vintageId) : null;
        localWineId = getIntent().getLongExtra("local_wine_id", 0L);
        wineType = (WineType) getIntent().getSerializableExtra("wine_type");

        List<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The loop counts down while year > thisYear - YEARS, giving exactly YEARS entries:
        // thisYear, thisYear - 1, down to thisYear - 99.
        for (int year = thisYear; year > thisYear - YEARS; year--) {
            years.add(String.valueOf(year));
        }
        adapter = new YearAdapter(this, years);
        // The mark is read from preferences only once, here. A missing preference is null and
        // marks no row.
        adapter.selectedVintage = preferences.getString("vintage_year", null);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new SelectVintageItemClickListener(this));
    }

    /** The years, the selected one with a checkmark. */
    public static class YearAdapter extends ArrayAdapter<String> {
        public String selectedVintage;

        public YearAdapter(SelectVintageActivity activity, List<String> years) {
            super(activity, R.layout.select_vintage_item, R.id.txtVintage, years);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            // A null selectedVintage never equals a year string. Passing 0 for the right drawable
            // clears the checkmark, which matters because recycled convertView rows may still
            // carry an old one.
            row.setCompoundDrawablesWithIntrinsicBounds(0, 0, getItem(position).equals(selectedVintage) ? R.drawable.icon_checkmark : 0, 0);
            return row;
        }
    }
}
