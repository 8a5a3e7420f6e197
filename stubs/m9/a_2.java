// Stand-in for Firebase Remote Config (not served): sets the settings of a remote config.
package m9;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.Callable;

public class a_2 implements Callable<Void> {
    private final FirebaseRemoteConfig remoteConfig;
    private final g_2 settings;

    public a_2(FirebaseRemoteConfig remoteConfig, g_2 settings) {
        this.remoteConfig = remoteConfig;
        this.settings = settings;
    }

    @Override
    public Void call() {
        remoteConfig.settings = settings;
        return null;
    }
}
