package chat.prechat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import util.Checks;

/**
 * Class represents a text field to be used with pre-chat.
 */
public final class PreChatTextField extends PreChatField {

    /**
     * Specifies if this prechat field object represents a text field.
     */
    public final transient boolean isTextField;

    /**
     * Number of lines the field can display
     */
    public final transient int lines;

    @SuppressWarnings({"unused"})
    public static class PreChatTextFieldBuilder {
        public String label;

        public CharSequence defaultValue;

        public String value;

        public int lines;

        public boolean required;

        public List<String> validators;

        public PreChatTextFieldBuilder() {
            // Defaults to one display line.
            this.lines = 1;
            validators = new ArrayList<>();
        }

        public PreChatTextField build(String label, String name) {
            // Only the label is checked; the name may be null.
            Objects.requireNonNull(label, "A display label must be declared");

            // The arguments replace any label and value already set on the builder.
            this.label = label;
            this.value = name;

            return new PreChatTextField(this);
        }
    }

    /**
     * Creates a text field to be used with pre-chat
     *
     * @param builder A builder object with all the necessary data for a PreChatTextField
     */
    public PreChatTextField(PreChatTextFieldBuilder builder) {
        // The default value becomes the initial value, and the validators list is passed as the
        // option list.
        super(builder.label, builder.value, builder.defaultValue,
              false, builder.required, true,
              builder.validators);

        isTextField = true;

        lines = builder.lines;
    }

    /**
     * Validates if the value is valid
     * @return true - valid, false - invalid
     */
    @Override
    public boolean isValid() {
        // Examples with required2 set: null gives false, "" gives false, " " gives true because
        // its length is 1. With required2 unset, every value is valid.
        Object value = this.value;

        // if the value is null but the field is required,
        // then return false, pre-chat has not been filled yet.
        if (value == null && required2) {
            return false;
        }

        // if the value has no length and the field is required, return false.
        if (value != null && CharSequence.class.isAssignableFrom(value.getClass())) {
            // Only character sequences get the length check; other non-null values always pass.
            CharSequence charSequence = (CharSequence) value;
            int length = charSequence.length();

            if (length == 0 && required2) {
                return false;
            }
        }

        // the value is inspected again, but no further checks are applied
        if (value != null && CharSequence.class.isAssignableFrom(value.getClass())) {
            ((CharSequence) value).length();
        }

        if (value != null) {
            CharSequence.class.isAssignableFrom(value.getClass());
        }

        return true;
    }
}
