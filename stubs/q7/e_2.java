// Stand-in for the Firebase app (not served): the default instance.
package q7;

public class e_2 {
    private static e_2 instance;

    public static synchronized e_2 a() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }
}
