// Stand-in for the Facebook SDK's login (not served): with no Facebook a login starts nothing.
package com.facebook.login;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * Only logs, whereas Facebook's manager starts its login activity here.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.w("LoginManager", "Facebook login is not available");
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Log.w("LoginManager", "Facebook login is not available");
    }

    public void logOut() {
        Log.i("LoginManager", "No Facebook session to log out of");
    }
}
