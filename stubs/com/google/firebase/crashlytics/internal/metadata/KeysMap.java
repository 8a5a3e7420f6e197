// Stand-in for Firebase Crashlytics (not served): trims a value and cuts it to a maximum length.
package com.google.firebase.crashlytics.internal.metadata;

public class KeysMap {
    public static String sanitizeString(String value, int maxLength) {
        if (value != null) {
            value = value.trim();
            if (value.length() > maxLength) {
                value = value.substring(0, maxLength);
            }
        }
        return value;
    }
}
