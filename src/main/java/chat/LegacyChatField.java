package chat;

/**
 * The class represents a 'legacy' type of chat field.
 *
 * @deprecated
 */
@Deprecated
public class LegacyChatField extends ChatField {
    /**
     * Legacy index of the chat field.
     */
    public int legacyIndex;

    protected LegacyChatField() {
        // The cast passes a null options array rather than an empty one.
        super(null, null, false, (String[]) null);
    }
}
