// Stand-in for the Lingver locale library (not served): applies the chosen locale to a newly created activity.
package bn;

import android.app.Activity;

public class a_2 {
    private final c_2 lingver;

    public a_2(c_2 lingver) {
        this.lingver = lingver;
    }

    public void invoke(Activity activity) {
        lingver.applyForActivity(activity);
    }
}
