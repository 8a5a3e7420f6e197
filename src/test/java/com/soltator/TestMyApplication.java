package com.soltator;

import testutil.FreshApplication;

/**
 * Robolectric runs every test under this application when it exists (Test + the manifest's
 * application name): the app as it is, with what it keeps once per process cleared first, since
 * all tests share one process.
 */
public class TestMyApplication extends MyApplication {
    @Override
    public void onCreate() {
        FreshApplication.reset();
        super.onCreate();
    }
}
