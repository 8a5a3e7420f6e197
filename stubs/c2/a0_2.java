// Stand-in for the Adjust attribution SDK (not served): the instance that forwards calls to its handler.
package c2;

public class a0_2 {
    public a_2 a;
    public PreLaunchActions b = new PreLaunchActions();

    public boolean a() {
        return a != null;
    }

    public boolean b(String action) {
        if (a == null) {
            t_2.a().e("Adjust not initialized, but %s saved for launch", action);
            return false;
        }
        return true;
    }
}
