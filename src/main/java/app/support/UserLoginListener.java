/*
 * Receives a backend user together with an integer login result code.
 */
package app.support;

import com.soltator.restmanager.vivinomodels.UserBackend;

public interface UserLoginListener {
    void onUserResult(UserBackend userBackend, int code);
}
