package signals;

import java.util.regex.Pattern;

/**
 * Text rules of review notes.
 */
public final class SignalsHelper {
    /** A markdown link, "[text](url)"; group 1 is the text shown for it. */
    public static final Pattern NOTE_PATTERN = Pattern.compile("\\[([^\\]]*)\\]\\([^)]*\\)");

    private SignalsHelper() {
    }
}
