/*
 * Continue disables the button, shows the progress view and starts UpgradeRunnable on a new
 * thread. When onUpgradeFinished is called, it removes the "app_upgraded" preference, opens
 * MainActivity by class name with CLEAR_TOP and finishes this screen. Both views are looked up in
 * onCreate, so the two callbacks rely on it having run first.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.actions.ClickHandler;
import app.callbacks3.UpgradeRunnable;

import com.soltator.CoreApplication;

import soltator.web.app.R;

/**
 * Shown after the app was updated ("app_upgraded"): Continue syncs and reloads the user in the
 * background, then the main screen opens.
 */
public class UpgradingActivity extends AppCompatActivity {

    public View upgradeButton;
    public View progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrading);
        progress = findViewById(R.id.upgrade_progress);
        upgradeButton = findViewById(R.id.upgrade_button);
        upgradeButton.setOnClickListener(new ClickHandler(this));
    }

    public void onUpgradeClicked() {
        // Disabling the button before starting the thread keeps a second tap from starting another
        // upgrade thread.
        upgradeButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        new Thread(new UpgradeRunnable(this, 0)).start();
    }

    public void onUpgradeFinished() {
        CoreApplication.instance.getPreferences().edit().remove("app_upgraded").apply();
        Intent intent = new Intent();
        // The target is named by its class-name string rather than a class reference.
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        // With CLEAR_TOP, an existing MainActivity in the task has the activities above it closed
        // instead of getting a new copy stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
