/*
 * Builds the about screen in code as a single TextView whose whole text, the send_feedback string,
 * is one clickable span; a CallbackDispatcher bound to this activity handles the tap.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.soltator.views.ClickSpan;

import app.callbacks.CallbackDispatcher;
import soltator.web.app.R;

/**
 * The about screen, with a link that writes feedback by e-mail.
 */
public class InfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView feedbackText = new TextView(this);
        SpannableString text = new SpannableString(getString(R.string.send_feedback));
        // The span runs from 0 to the string's length, so a tap anywhere on the text triggers it.
        text.setSpan(new ClickSpan(new CallbackDispatcher(this)), 0, text.length(), 0);
        feedbackText.setText(text);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickSpan.
        feedbackText.setMovementMethod(LinkMovementMethod.getInstance());
        setContentView(feedbackText);
    }
}
