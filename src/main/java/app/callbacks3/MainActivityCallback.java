/*
 * Declares a single callback method that receives a MainActivity instance.
 */
package app.callbacks3;

import com.soltator.activities.MainActivity;

public interface MainActivityCallback {
    void onMainActivity(MainActivity callback);
}
