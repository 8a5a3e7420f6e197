/*
 * Builds an editor with a live character counter and a tweet button. The editor is prefilled with
 * the "tweetmsg" string of the "data" bundle, or left empty when either is missing. The button
 * refuses text longer than maxCharacters with a toast; otherwise it opens a chooser with a
 * plain-text ACTION_SEND and closes this screen.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks3.CharacterCountWatcher;
import soltator.web.app.R;

/**
 * Lets the user edit the message of the "data" bundle ("tweetmsg") within the tweet length and
 * hands it to the installed apps to post.
 */
public class ShareToTwitterActivity extends AppCompatActivity {
    /** Set while the Twitter sign-in started from here has not come back. */
    public static boolean awaitingLogin = false;

    public final int maxCharacters = 280;
    public EditText tweetText;
    public TextView charactersLeftText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.tell_a_friend_twitter);
        Bundle data = getIntent().getBundleExtra("data");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        tweetText = new EditText(this);
        charactersLeftText = new TextView(this);
        Button tweetButton = new Button(this);
        tweetButton.setText(R.string.tweet);
        layout.addView(tweetText);
        layout.addView(charactersLeftText);
        layout.addView(tweetButton);
        setContentView(layout);

        // The watcher is attached before setText, so the prefilled text also passes through it.
        tweetText.addTextChangedListener(new CharacterCountWatcher(this));
        tweetText.setText(data != null ? data.getString("tweetmsg", "") : "");
        tweetButton.setOnClickListener(v -> {
            // The check counts chars of the editable text: 280 is accepted, 281 is refused and the
            // screen stays open.
            if (tweetText.getText().length() > maxCharacters) {
                showMessage(getString(R.string.no_characters_left));
                return;
            }
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, tweetText.getText().toString());
            startActivity(Intent.createChooser(send, getString(R.string.tweet)));
            // finish runs right after the chooser starts, so this screen closes whether or not the
            // user completes the share.
            finish();
        });
    }

    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
