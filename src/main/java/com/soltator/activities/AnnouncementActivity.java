/*
 * Builds a vertical column in code from a serialized Announcement: its title, its text, an open
 * button and a close button. Both buttons use AnnouncementClickListener, told apart only by the
 * number passed along with the screen.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.restmanager.jsonModels.Announcement;

import app.callbacks3.AnnouncementClickListener;
import app.support.TrackedLinkBuilder;
import soltator.web.app.R;

/**
 * Shows the announcement of the "announcement" extra with a close button and a button that opens
 * its link; without the extra it closes at once.
 */
public class AnnouncementActivity extends BaseActivity {
    public Announcement announcement;
    public TrackedLinkBuilder linkBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        announcement = (Announcement) getIntent().getSerializableExtra("announcement");
        // Without an announcement there is nothing to show, so the screen ends before any view is
        // built; the return keeps the rest of onCreate from reading the null field.
        if (announcement == null) {
            supportFinishAfterTransition();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleText = new TextView(this);
        titleText.setText(announcement.title);
        TextView text = new TextView(this);
        text.setText(announcement.text);
        Button openButton = new Button(this);
        openButton.setText(R.string.open_announcement);
        openButton.setOnClickListener(new AnnouncementClickListener(this, 1));
        Button closeButton = new Button(this);
        closeButton.setText(R.string.close);
        closeButton.setOnClickListener(new AnnouncementClickListener(this, 0));
        // Views are added in display order, so the buttons sit below the text.
        layout.addView(titleText);
        layout.addView(text);
        layout.addView(openButton);
        layout.addView(closeButton);
        setContentView(layout);
    }
}
