// Stand-in for the customer-service SDK's argument checks (SDK not served).
package util;

public final class Checks {
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
