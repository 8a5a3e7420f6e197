// Stand-in for the Adjust attribution SDK (not served): the handler; it keeps parameters and events in memory and sends nothing.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityHandler {
    public final AdjustConfig config;
    public final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();
    public final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public boolean resumed;

    public ActivityHandler(AdjustConfig config) {
        this.config = config;
        if (config.preLaunchActions != null) {
            for (IRunActivityHandler action : config.preLaunchActions.preLaunchActionsArray) {
                action.run(this);
            }
        }
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void addSessionCallbackParameter(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public void addSessionPartnerParameter(String key, String value) {
        sessionPartnerParameters.put(key, value);
    }

    /**
     * Only appends the event to this list; the Adjust SDK's handler turns it into a package and
     * sends it to Adjust's servers.
     */
    public void trackEvent(AdjustEvent event) {
        trackedEvents.add(event);
    }
}
