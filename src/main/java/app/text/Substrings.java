package app.text;

/**
 * Parts of strings.
 */
public final class Substrings {

    private Substrings() {
    }

    /**
     * The text from start up to (not including) end; a negative end counts back from the end of
     * the text, so slice("(abc)", -1, 1) is "abc".
     */
    public static String slice(String text, int end, int start) {
        return text.substring(start, end < 0 ? text.length() + end : end);
    }
}
