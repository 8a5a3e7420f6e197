package chat;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Representation of a custom field in an agent chat
 *
 */
public class ChatField implements Serializable {
    /**
     * Label of the custom field.
     */
    public final String name;

    /**
     * Value entered by the user.
     */
    public Object value;

    /**
     * Flag for required entry.
     */
    public final boolean required;

    public final String[] options;

    /**
     * Creates a ChatField object
     *
     * @param name The label of the field
     * @param value The value of the field
     * @param required Flag to determine if the field is required
     * @param options An optional list of values to select from to fill the field.
     */
    public ChatField(String name, Object value, boolean required, String... options) {
        this.name = name;
        this.value = value;
        this.required = required;
        // The varargs array is stored as passed, not copied.
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ChatField)) {
            return false;
        }

        ChatField other = (ChatField) o;
        // The name is dereferenced directly, so a null name on this object throws
        // NullPointerException. Null values match only each other.
        return name.equals(other.name)
                && (value != null && value.equals(other.value) || (value == null && other.value == null))
                && required == other.required
                && Arrays.equals(options, other.options);
    }
}
