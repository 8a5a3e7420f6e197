package app.compat;

/**
 * Bit-flag checks on int flag sets.
 */
public final class EnumUtils {

    private EnumUtils() {
    }

    /** True when every bit of flag is set in flags. */
    public static boolean matches(int flag, int flags) {
        return (flags & flag) == flag;
    }
}
