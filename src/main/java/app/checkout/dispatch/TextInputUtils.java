/*
 * Reads the text currently in a layout's inner edit field as a String.
 */
package app.checkout.dispatch;

import com.soltator.views.TextInputLayoutWithEditText;

public final class TextInputUtils {

    public static String readText(TextInputLayoutWithEditText inputLayout) {
        return inputLayout.getEditText().getText().toString();
    }
}
