package app.text;

import kotlin.text.StringsKt;

/**
 * Drops the common indent and the blank first and last lines of a multi-line text.
 */
public class Indents {
    public static String trim(String text) {
        return StringsKt.trimIndent(text);
    }
}
