// Stand-in for the Adjust attribution SDK (not served): an event with its token, revenue and parameters.
package com.adjust.sdk;

import java.util.Map;

public class AdjustEvent {
    public static final Logger logger = AdjustFactory.getLogger();

    public final String eventToken;
    public Double revenue;
    public String currency;
    public Map<String, String> callbackParameters;
    public Map<String, String> partnerParameters;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }
}
