package results.secondary;

/**
 * The second of the two results a ResultPair holds; its rows are Entry objects.
 */
public class SecondaryResult {

    public static class Entry {
    }
}
