package com.soltator.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soltator.CoreApplication;

/**
 * Runs after the app was updated: records the version now installed, which the next launch
 * compares its migrations against.
 */
public class UpgradeBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        handleUpgrade();
    }

    public static void handleUpgrade() {
        CoreApplication.instance.getPreferences().edit()
                .putInt("version_code", 2022040099)
                .putString("version_name", "2022.4.0")
                .apply();
    }
}
