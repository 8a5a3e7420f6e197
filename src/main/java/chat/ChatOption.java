package chat;

/**
 * A choice with a label and a required flag.
 *
 */
public interface ChatOption {
    /**
     * Text representation of the choice
     *
     * @return A string
     */
    String getLabel();

    /**
     * Flag for required selection.
     *
     * @return {@code true} if the option is required, {@code false} otherwise
     */
    boolean isRequired();
}
