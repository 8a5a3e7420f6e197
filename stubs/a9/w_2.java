// Stand-in for the performance SDK's device cache (not served): its settings live in the preferences a.
package a9;

import android.content.SharedPreferences;

public class w_2 {
    public SharedPreferences a;
}
