// Stand-in for the Adjust attribution SDK (not served): the start-up task run in the background.
package c2;

import android.content.Context;

public class u_2 implements Runnable {
    private final Context context;

    public u_2(a0_2 instance, Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        t_2.a().d("Adjust started for %s", context.getPackageName());
    }
}
