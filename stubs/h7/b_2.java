// Stand-in for Firebase Crashlytics (not served): trims a value and cuts it to a maximum length.
package h7;

public class b_2 {
    public static String b(String value, int maxLength) {
        if (value != null) {
            value = value.trim();
            if (value.length() > maxLength) {
                value = value.substring(0, maxLength);
            }
        }
        return value;
    }
}
