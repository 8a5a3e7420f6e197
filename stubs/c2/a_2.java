// Stand-in for the Adjust attribution SDK (not served): the handler; it keeps parameters and events in memory and sends nothing.
package c2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    public final p_2 config;
    public final Map<String, String> sessionCallbackParameters = new LinkedHashMap<>();
    public final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();
    public final List<AdjustEvent> trackedEvents = new ArrayList<>();
    public boolean resumed;

    public a_2(p_2 config) {
        this.config = config;
        if (config.f != null) {
            for (PreLaunchActions.RunActivityHandler action : config.f.a) {
                action.run(this);
            }
        }
    }

    public void a() {
        resumed = true;
    }

    public void b() {
        resumed = false;
    }

    public void c(String key, String value) {
        sessionCallbackParameters.put(key, value);
    }

    public void k(String key, String value) {
        sessionPartnerParameters.put(key, value);
    }

    public void g(AdjustEvent event) {
        trackedEvents.add(event);
    }
}
