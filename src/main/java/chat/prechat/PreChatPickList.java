package chat.prechat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import util.Checks;

public final class PreChatPickList extends PreChatField {
    /**
     * Possible options this field can be set to. This list can never be empty or null.
     */
    public final transient List<PickListOption> options2;

    /**
     * Selected option. This can be null.
     */
    public transient PickListOption selectedOption;

    @SuppressWarnings("unused")
    public static class PreChatPickListBuilder {
        public String label;

        public String value;

        public PickListOption selected;

        public boolean required;

        public boolean enabled;

        public List<PickListOption> choices;

        public List<String> optionList;

        public PreChatPickListBuilder() {
            enabled = true;
            choices = new ArrayList<>();
            optionList = new ArrayList<>();
        }

        public PreChatPickList build(String label, String name) {
            Objects.requireNonNull(label, "A display label must be declared");
            // A null label fails first; then an empty choices list is rejected.
            Checks.checkArgument(!choices.isEmpty(), "PreChatPickListField cannot have an empty set of options");

            // The arguments replace any label and value already set on the builder.
            this.label = label;
            this.value = name;
            return new PreChatPickList(this);
        }
    }

    /**
     * Create a PreChat pick list field.
     *
     * @param builder Builder containing data for the prechat field.
     */
    public PreChatPickList(PreChatPickListBuilder builder) {
        // The initial value is the selected option's value, or null when nothing is selected.
        super(builder.label, builder.value,
              builder.selected == null ? null : builder.selected.value,
              false, builder.required,
              builder.enabled,
              builder.optionList);

        // The choices list is shared with the builder, not copied.
        options2 = builder.choices;

        selectedOption = builder.selected;
    }

    /**
     * Sets the value of the pick list field if input matches a valid option.
     * Selected index will update accordingly based on the value given.
     *
     * @param newValue New value to set the selected index to.
     */
    @Override
    public void setValue(Object newValue) {
        if (newValue instanceof PickListOption) {
            PickListOption pickListOption = (PickListOption) newValue;

            // An option with a null value clears the selection.
            if (pickListOption == null || pickListOption.value == null) {
                selectedOption = null;
                super.setValue(null);
            } else if (options2.contains(pickListOption)) {
                selectedOption = pickListOption;
                super.setValue(pickListOption.value);
            }
        } else {
            // Any other input, including null or a plain string, clears the selection and the
            // value.
            selectedOption = null;
            super.setValue(null);
        }
    }

    /**
     * Gets the selected index of the pick list options.
     *
     * @return Selected option's index or -1 if none selected.
     */
    public int getSelectedIndex() {
        if (selectedOption == null) {
            return -1;
        }

        // Also returns -1 when the selected option is not in options2.
        return options2.indexOf(selectedOption);
    }

    /**
     * PickListOption represents a choosable option for a pick list field.
     */
    public static final class PickListOption {
        public String label;

        public Object value;

        /**
         * Constructor sets the label and value of the pick list option.
         *
         * @param label String displaying possible selection.
         * @param value Value of the option.
         */
        public PickListOption(String label, Object value) {
            this.label = label;
            this.value = value;
        }
    }
}
