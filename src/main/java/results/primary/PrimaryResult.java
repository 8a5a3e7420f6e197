package results.primary;

/**
 * The first of the two results a ResultPair holds; its rows are Entry objects.
 */
public class PrimaryResult {

    public static class Entry {
    }
}
