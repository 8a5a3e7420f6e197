package security;

import android.widget.TextView;

/**
 * Reads a password typed into a field as the string sent to the server.
 */
public final class PasswordEncoder {

    public static String encode(TextView field) {
        return field.getText().toString();
    }
}
