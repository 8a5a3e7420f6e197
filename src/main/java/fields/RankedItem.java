package fields;

/**
 * One field of a checkout form: its kind (the ordinal picks how it is bound), the input view it is
 * bound to and whether it must be filled in.
 */
public class RankedItem {
    public Enum<?> type;
    public Input input;
    public boolean required;

    public static class Input {
        public int viewId;
    }
}
