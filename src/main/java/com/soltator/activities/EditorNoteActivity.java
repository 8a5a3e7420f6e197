package com.soltator.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.callbacks3.StatusBarColorRunnable;

import soltator.web.app.R;

/**
 * The editor's note of a deal: the offer title ("arg_offer_title") over the note ("arg_note").
 * It slides in from the bottom and back out when closed.
 */
public class EditorNoteActivity extends AppCompatActivity {

    public Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_note);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("arg_offer_title"));
        toolbar.setNavigationIcon(R.drawable.abc_ic_clear_material);
        toolbar.setNavigationOnClickListener(view -> finish());
        ((TextView) findViewById(R.id.note)).setText(getIntent().getStringExtra("arg_note"));
        toolbar.post(new StatusBarColorRunnable(this));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.out_from_bottom);
    }
}
