/*
 * Shows an e-mail field prefilled from the "recovered_email" extra and an OK button whose tap goes
 * to a ClickHandler holding this activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.soltator.views.TextInputLayoutWithEditText;

import app.actions.ClickHandler;
import soltator.web.app.R;

/** Recovers a sign-in: the recovered email (extra "recovered_email") goes on to choosing a new password. */
public class SignInRecoveryActivity extends AppCompatActivity {
    public TextInputLayoutWithEditText emailInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.sign_in_recovery);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        emailInput = new TextInputLayoutWithEditText(this);
        // The edit text is added to the layout before setText is called on it. A missing extra
        // passes null.
        emailInput.addView(new TextInputEditText(emailInput.getContext()));
        emailInput.setText(getIntent().getStringExtra("recovered_email"));
        Button next = new Button(this);
        next.setText(R.string.ok);
        next.setOnClickListener(new ClickHandler(this));
        layout.addView(emailInput);
        layout.addView(next);
        setContentView(layout);
    }
}
