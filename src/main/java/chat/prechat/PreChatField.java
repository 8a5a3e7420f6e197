/*
 * Adds read-only and second required flags to a chat field. Validation checks only the value
 * against required2, and setValue leaves read-only fields unchanged.
 */
package chat.prechat;

import chat.ChatField;

import java.util.List;

import validation.Validatable;

public abstract class PreChatField extends ChatField implements Validatable {
    /**
     * Display label for this prechat field
     */
    public final String label;

    public final boolean readOnly;
    public final boolean required2;

    public PreChatField(String name, String label, Object value,
                        boolean readOnly, boolean required2, boolean required,
                        List<String> options) {
        // The options list must not be null, because toArray is called on it directly.
        super(label, value, required, options.toArray(new String[]{}));

        this.label = name;
        this.readOnly = readOnly;
        this.required2 = required2;
    }

    @Override
    public boolean isValid() {
        // Valid when any value is set or when required2 is false; the inherited required flag is
        // not used here.
        return value != null || !required2;
    }

    public void setValue(Object newValue) {
        if (!readOnly) {
            value = newValue;
        }
    }
}
