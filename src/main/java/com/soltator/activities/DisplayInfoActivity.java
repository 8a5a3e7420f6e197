/*
 * Builds its layout in code rather than from XML: a vertical column with a large heading and a
 * plain detail text, both read from the intent, inside a ScrollView so long text can scroll.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * A page of text: the "HEADING" extra over the "DETAIL" extra (a winery's name and description).
 */
public class DisplayInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView heading = new TextView(this);
        // TextViewCompat applies the text appearance on every API level.
        TextViewCompat.setTextAppearance(heading, android.R.style.TextAppearance_Large);
        heading.setText(getIntent().getStringExtra("HEADING"));
        TextView detail = new TextView(this);
        detail.setText(getIntent().getStringExtra("DETAIL"));
        content.addView(heading);
        content.addView(detail);
        // A ScrollView holds a single child, so the two texts share one LinearLayout.
        ScrollView page = new ScrollView(this);
        page.addView(content);
        setContentView(page);
    }
}
