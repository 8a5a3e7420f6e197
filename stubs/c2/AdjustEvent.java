// Stand-in for the Adjust attribution SDK (not served): an event with its token, revenue and parameters.
package c2;

import java.util.Map;

public class AdjustEvent {
    public static final t_2 f = t_2.a();

    public final String a;
    public Double b;
    public String c;
    public Map<String, String> d;
    public Map<String, String> e;

    public AdjustEvent(String eventToken) {
        this.a = eventToken;
    }
}
