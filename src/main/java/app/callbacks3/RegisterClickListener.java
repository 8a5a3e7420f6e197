package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.CreateNewAccountActivity;
import com.soltator.activities.SignInActivity;
import com.soltator.activities.RegisterActivity;

/**
 * The register screen's e-mail links, both answered under request code 1: 0 signs up with e-mail
 * (the social buttons are on the register screen already), 1 signs in to an existing account.
 */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterActivity activity;
    public final int type;

    public RegisterClickListener(RegisterActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the inline progress bar is showing.
        if (activity.progressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        Intent intent = new Intent(activity, type == 1 ? SignInActivity.class : CreateNewAccountActivity.class);
        intent.putExtra("hide_social", type == 0);
        intent.putExtra("ARG_FROM_PURCHASE_FLOW", activity.getIntent().getBooleanExtra("ARG_FROM_PURCHASE_FLOW", false));
        activity.startActivityForResult(intent, 1);
    }
}
