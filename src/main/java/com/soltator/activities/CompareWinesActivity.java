package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import soltator.web.app.R;

/** The wine comparison screen of the menu; it shows the wines picked for comparison, none until some are picked. */
public class CompareWinesActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.compare_wines);
        TextView empty = new TextView(this);
        empty.setText(R.string.compare_wines_empty);
        setContentView(empty);
    }
}
