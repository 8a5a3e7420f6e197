package chat;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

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
        // Null names and null values match only each other.
        return Objects.equals(name, other.name)
                && (value != null && value.equals(other.value) || (value == null && other.value == null))
                && required == other.required
                && Arrays.equals(options, other.options);
    }

    @Override
    public int hashCode() {
        return 31 * Objects.hash(name, value, required) + Arrays.hashCode(options);
    }
}
