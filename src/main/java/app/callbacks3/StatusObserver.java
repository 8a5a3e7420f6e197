package app.callbacks3;

import androidx.lifecycle.Observer;

import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.restmanager.jsonModels.MixedCase;

import state.DownloadState;

/**
 * Watches the wine club card's preview: type 0 keeps the loaded case on the card, type 1 lets the
 * button be used only once the preview has loaded.
 */
public final class StatusObserver implements Observer<Object> {

    public final int type;
    public final EngagementClubRatingActivity activity;

    public StatusObserver(EngagementClubRatingActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        if (type == 0) {
            activity.ixdaTix = (MixedCase) value;
        } else {
            activity.binding.button.setEnabled(value == DownloadState.SUCCESSFUL);
        }
    }
}
