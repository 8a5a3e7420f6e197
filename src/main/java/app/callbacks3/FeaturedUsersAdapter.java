package app.callbacks3;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.restmanager.jsonModels.EmailValidityCheckModel;

import soltator.web.app.R;

/**
 * Shows the server's verdict on the typed e-mail instead of creating the account: mode 0 its
 * suggestion, 1 its warning, 2 its error. Next is enabled again for a corrected address.
 */
public final class FeaturedUsersAdapter implements Runnable {
    public final CreateNewAccountActivity activity;
    public final EmailValidityCheckModel model;
    public final int mode;

    public FeaturedUsersAdapter(CreateNewAccountActivity activity, EmailValidityCheckModel model, int mode) {
        this.activity = activity;
        this.model = model;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.showErrorMessage(activity.getString(R.string.did_you_mean_email, model.suggestionModel.suggestion));
                break;
            case 1:
                activity.showErrorMessage(model.warning);
                break;
            default:
                activity.showErrorMessage(model.error);
        }
        activity.nextMenuItem.setEnabled(true);
    }
}
