package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import soltator.web.app.R;

/** Tells what the wine list scanner does; its name marks the scanner's demo run. */
public class AboutWineListScannerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.wine_list_scanner);
        TextView text = new TextView(this);
        text.setText(R.string.wine_list_scanner_about);
        setContentView(text);
    }
}
