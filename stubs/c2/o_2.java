// Stand-in for the Adjust attribution SDK (not served): the holder of the default instance.
package c2;

public class o_2 {
    private static a0_2 defaultInstance;

    public static synchronized a0_2 j() {
        if (defaultInstance == null) {
            defaultInstance = new a0_2();
        }
        return defaultInstance;
    }
}
