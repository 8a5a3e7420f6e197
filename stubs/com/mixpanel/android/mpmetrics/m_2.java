// Stand-in for the Mixpanel analytics SDK (not served): keeps people-property increments in memory and sends nothing.
package com.mixpanel.android.mpmetrics;

import java.util.HashMap;
import java.util.Map;

public class m_2 {
    public final People e = new People();

    public static class People {
        public final Map<String, Double> properties = new HashMap<>();

        public synchronized void e(String name, double increment) {
            Double current = properties.get(name);
            properties.put(name, (current == null ? 0.0 : current) + increment);
        }
    }
}
