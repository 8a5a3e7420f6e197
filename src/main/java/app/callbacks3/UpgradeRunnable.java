/*
 * The upgrading screen uses this runnable in two stages. Kind 0 does blocking work: it syncs the
 * user session, refetches the user and stores it on success. It then posts a kind 1 instance to
 * the UI thread, which calls onUpgradeFinished.
 */
package app.callbacks3;

import com.soltator.activities.UpgradingActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import session.UserSession;
import com.soltator.retrofit.ApiClient;

public final class UpgradeRunnable
        implements Runnable {
    public final UpgradingActivity activity;
    public final int kind;

    public UpgradeRunnable(UpgradingActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UpgradingActivity upgradingActivity = this.activity;
        switch (kind) {
            case 0: {
                // Kind 0 uses a synchronous execute call, so it has to run on a background thread.
                UserSession.sync(false, true, false, true);
                try {
                    retrofit2.Response response = ApiClient.getInstance().getService().getUser(null).execute();
                    if(response != null && response.isSuccessful()) {
                        ApiClient.setUser((UserBackend) response.body());
                    }
                }
                catch(IOException e) {
                    // Refreshing the user is best effort; the upgrade goes on regardless.
                }

                // Posting to the UI thread lets onUpgradeFinished work with views. It runs whether
                // or not the user fetch succeeded.
                upgradingActivity.runOnUiThread(new UpgradeRunnable(upgradingActivity, 1));
                break;
            }
            default: {
                upgradingActivity.onUpgradeFinished();
                break;
            }
        }
    }
}
