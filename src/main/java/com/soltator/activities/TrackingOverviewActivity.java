/*
 * Dumps the current entries of AnalyticsParams.properties into one TextView as "key: value" lines.
 * The text is read once in onCreate, so later changes show only after the screen is opened again.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Map;

import app.injection.AnalyticsParams;

/** Debug screen: the analytics properties currently sent with the scan events. */
public class TrackingOverviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Tracking overview");
        StringBuilder text = new StringBuilder();
        // Lines follow the map's own entry-set iteration order.
        for (Map.Entry<String, String> property : AnalyticsParams.properties.entrySet()) {
            text.append(property.getKey()).append(": ").append(property.getValue()).append('\n');
        }
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
