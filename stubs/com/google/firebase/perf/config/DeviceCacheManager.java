// Stand-in for the performance SDK's device cache (not served): its settings live in the preferences sharedPref.
package com.google.firebase.perf.config;

import android.content.SharedPreferences;

public class DeviceCacheManager {
    public SharedPreferences sharedPref;
}
