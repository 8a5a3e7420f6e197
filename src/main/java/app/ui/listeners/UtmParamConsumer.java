/*
 * A single Consumer whose behavior is fixed by the constructor used. The map form copies each
 * received Map.Entry into the target LinkedHashMap, casting the key to FlavorGroup and the value
 * to ArrayList. The Intent and Uri forms receive query parameter names and record each one
 * starting with "utm" in Analytics.utmParams, with its value taken from the target's URI.
 */
package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;

import analytics.Analytics;

import com.soltator.databasemanager.othermodels.FlavorGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Copies map entries into a map, or records "utm" query parameters for analytics.
 */
public final class UtmParamConsumer implements Consumer{
    /**
     * 0 for the map form, 1 for Intent, 2 for Uri; accept switches on this value.
     */
    public final int kind;
    public final Object target;

    public UtmParamConsumer(Intent target) {
        this.kind = 1;
        this.target = target;
    }

    public UtmParamConsumer(LinkedHashMap target) {
        this.kind = 0;
        this.target = target;
    }

    public UtmParamConsumer(Uri target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public void accept(Object getKey) {
        switch (kind) {
            case 0:
                Map.Entry entry = (Map.Entry) getKey;
                ((LinkedHashMap)target).put((FlavorGroup) entry.getKey(), (ArrayList) entry.getValue());
                return;
            case 1:
                Intent intent = (Intent) this.target;
                String utmParameter = (String) getKey;
                if (utmParameter.startsWith("utm")) {
                    // Reads the Intent's data URI; for "?utm_source=x&ref=y", only utm_source is
                    // stored, with the value "x".
                    Analytics.utmParams.put(utmParameter, intent.getData().getQueryParameter(utmParameter));
                }
                return;
            default:
                Uri data = (Uri) this.target;
                utmParameter = (String) getKey;
                // startsWith is case-sensitive, so a name such as "UTM_source" is skipped.
                if (utmParameter.startsWith("utm")) {
                    Analytics.utmParams.put(utmParameter, data.getQueryParameter(utmParameter));
                }
        }
    }
}
