package args;

/**
 * Compares a kind code with the expected one.
 */
public class ArgumentType {
    public static boolean matches(int expected, int type) {
        return expected == type;
    }
}
