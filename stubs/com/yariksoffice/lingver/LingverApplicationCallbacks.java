// Stand-in for the Lingver locale library (not served): application callbacks that follow configuration changes.
package com.yariksoffice.lingver;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class LingverApplicationCallbacks implements ComponentCallbacks {
    private final Function1<Configuration, Unit> callback;

    public LingverApplicationCallbacks(Function1<Configuration, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        callback.invoke(newConfig);
    }

    @Override
    public void onLowMemory() {
    }
}
