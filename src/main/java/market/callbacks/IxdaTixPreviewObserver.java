/*
 * Routes observed values into IxdaTixPreviewActivity, chosen by type. Type 0 binds the received
 * IxdaTix to the screen. Every other type enables or disables the state selector's action view
 * according to the DownloadState it receives.
 */
package market.callbacks;

import android.view.View;

import androidx.lifecycle.Observer;

import app.support.StateSelectorView;

import state.DownloadState;

import com.soltator.jsonModels.IxdaTix;
import com.soltator.marketsection.activities.IxdaTixPreviewActivity;

/**
 * Type 0 expects a IxdaTix and any other type a DownloadState, so the observed data must match
 * the type given.
 */
public final class IxdaTixPreviewObserver implements Observer {
    public final int type;
    public final IxdaTixPreviewActivity activity;

    @Override
    public final void onChanged(Object o) {
        switch (this.type) {
            case 0:
                activity.bindIxdaTix((IxdaTix) o);
                return;
            default:
                {
                    DownloadState state = (DownloadState) o;
                    // Disable the action while a request is running
                    if (DownloadState.RUNNING.equals(state)) {
                        StateSelectorView selector = activity.stateSelector;
                        View actionView = selector.actionView;
                        // If the selector has no action view, the state change has no effect.
                        if (actionView != null) {
                            actionView.setEnabled(false);
                            // Half alpha dims the action so it looks disabled while the request
                            // runs.
                            selector.actionView.setAlpha(0.5F);
                        }
                    } else {
                        // Any state other than RUNNING, including null, re-enables the action at
                        // full opacity.
                        StateSelectorView selector = activity.stateSelector;
                        View actionView = selector.actionView;
                        if (actionView != null) {
                            actionView.setEnabled(true);
                            selector.actionView.setAlpha(1.0F);
                        }
                    }
                    return;
                }
        }
    }

    public IxdaTixPreviewObserver(IxdaTixPreviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
