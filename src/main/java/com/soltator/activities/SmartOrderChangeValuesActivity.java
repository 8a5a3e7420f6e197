/*
 * Builds a scrolling form with a spinner of every BannerType, a decimal weight field, a date
 * picker and a time picker. Save hands all four widgets, bundled in a SmartOrderChangeHolder, to a
 * ClickDispatcher. Reset all goes to a ClickHandler holding this activity. onCreate itself reads
 * and stores no values.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.InputType;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Arrays;
import java.util.List;

import app.actions.ClickHandler;
import app.clicklisteners.ClickDispatcher;
import banners.BannerType;
import bindings.SmartOrderChangeHolder;

/** Debug screen: sets a band's smart-order weight and last interaction time, or starts all weights again. */
public class SmartOrderChangeValuesActivity extends AppCompatActivity {
    /**
     * Arrays.asList over values() gives a fixed-size list in declaration order, and the spinner
     * shows each constant's toString text.
     */
    public final List<BannerType> smartOrderTypes = Arrays.asList(BannerType.values());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Change smart order values");
        Spinner typeSpinner = new Spinner(this);
        typeSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, smartOrderTypes));
        EditText weightInput = new EditText(this);
        weightInput.setHint("weight");
        // The decimal flag allows a decimal point, but with no signed flag the number keyboard
        // offers no minus sign.
        weightInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        DatePicker datePicker = new DatePicker(this);
        TimePicker timePicker = new TimePicker(this);
        Button save = new Button(this);
        save.setText("Save");
        // The holder keeps the widgets rather than their values, so whatever they show at tap time
        // is what gets read.
        save.setOnClickListener(new ClickDispatcher(this, new SmartOrderChangeHolder(typeSpinner, weightInput, datePicker, timePicker)));
        Button reset = new Button(this);
        reset.setText("Reset all");
        reset.setOnClickListener(new ClickHandler(this));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(typeSpinner);
        layout.addView(weightInput);
        layout.addView(datePicker);
        layout.addView(timePicker);
        layout.addView(save);
        layout.addView(reset);
        // A ScrollView takes a single child, so every widget goes into the vertical layout, and
        // the tall pickers can scroll on small screens.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }
}
