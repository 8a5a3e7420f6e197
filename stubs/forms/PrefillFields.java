// Stand-in for the customer-service SDK's case-form prefill (SDK not served): the field values a new case form opens with.
package forms;

import java.util.HashMap;
import java.util.Map;

public class PrefillFields {
    public final Map<String, String> values;
    public final int mode;

    @SuppressWarnings("unchecked")
    public PrefillFields(Map fields, int mode) {
        this.values = new HashMap<String, String>(fields);
        this.mode = mode;
    }
}
