/*
 * Runs account deletion as a chain of dialogs, one per activity instance, with the step read from
 * the intent choosing which dialog onCreate shows. restartWithStep starts a fresh instance
 * carrying the next step and an optional error message, then finishes the current one. A missing
 * step or ASK shows the opening question, CONFIRM asks for a typed word, and the last two steps
 * report the outcome. The button, dismiss and cancel listeners each receive this activity and a
 * number.
 */
package com.soltator.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.callbacks3.DialogClickListener;
import app.support.ReviewShareUtils;
import app.ui.settings.DeleteStepCancelListener;
import app.ui.settings.DeleteStepClickListener;
import app.ui.settings.DeleteStepDismissListener;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import analytics.Analytics;

import soltator.web.app.R;

/**
 * Walks the user through deleting their account: ask, confirm by typing DELETE, then show the
 * outcome
 */
public class DeleteAccountActivity extends BaseActivity {
    public static final int DELETE_REQUEST_FLAG = 0;
    /**
     * Null when the intent has no EXTRA_STEP, which leads to the ASK dialog.
     */
    public Step step;
    public String errorMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            step = (Step) getIntent().getSerializableExtra("EXTRA_STEP");
            errorMessage = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
        }
        if (Step.CONFIRM.equals(step)) {
            // Ask the user to type the word DELETE
            View view = LayoutInflater.from(this).inflate(R.layout.delete_account_input_layout, null);

            final EditText input = view.findViewById(R.id.input);

            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Show,
                    "Banner", "Account deletion confirmation");

            AlertDialog.Builder confirmDelete = new AlertDialog.Builder(this);
            // A localized prefix followed by the literal word the user must type.
            confirmDelete.setTitle(getString(R.string.to_delete_your_account_type) + " DELETE");
            confirmDelete.setView(view);
            confirmDelete.setNegativeButton(R.string.cancel, new DeleteStepClickListener(this, 2));
            // The positive listener gets the input field, so the typed text is available when
            // Delete is pressed.
            confirmDelete.setPositiveButton(R.string.delete, new DialogClickListener(this, input));
            confirmDelete.setOnDismissListener(new DeleteStepDismissListener(this, 1));
            confirmDelete.setOnCancelListener(new DeleteStepCancelListener(this, 1));
            confirmDelete.create().show();
        } else if (Step.SHOW_ERROR_MESSAGE.equals(step)) {
            // Show error message
            AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
            errorBuilder.setTitle(R.string.error);
            errorBuilder.setMessage(errorMessage);
            errorBuilder.setPositiveButton(R.string.ok_cpital, new DeleteStepClickListener(this, 3));
            errorBuilder.setOnDismissListener(new DeleteStepDismissListener(this, 2));
            errorBuilder.setOnCancelListener(new DeleteStepCancelListener(this, 2));
            errorBuilder.create().show();
        } else if (Step.SHOW_ACCOUNT_DELETED_CONFIRMATION.equals(step)) {
            // Show confirmation message that user has been deleted

            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.App_Banner_Show,
                    "Banner", "Account has been deleted");

            AlertDialog.Builder accountDeletedDialog = new AlertDialog.Builder(this);
            accountDeletedDialog.setTitle(R.string.your_account_has_been_deleted);
            accountDeletedDialog.setPositiveButton(R.string.ok_cpital, new DeleteStepClickListener(this, 4));
            Dialog dialog = accountDeletedDialog.create();
            // Neither back nor a touch outside closes this dialog; only OK does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // Show a standard AlertDialog with options YES/NO
            long wineCount = ReviewShareUtils.getWineCount(CoreApplication.getCurrentUserId());
            AlertDialog.Builder askDelete = new AlertDialog.Builder(this);
            // With 0 wines the plain question is used; with 3, the plural form for 3 is chosen and
            // filled in with 3.
            String message = wineCount == 0 ?
                    getString(R.string.are_you_sure_you_want_to_delete_your_account) :
                    getResources().getQuantityString(R.plurals.are_you_sure_you_want_to_delete_your_account_with_x_wines, (int) wineCount, wineCount);
            askDelete.setTitle(message);

            askDelete.setNegativeButton(R.string.no, new DeleteStepClickListener(this, 0));
            askDelete.setPositiveButton(R.string.yes, new DeleteStepClickListener(this, 1));
            askDelete.setOnDismissListener(new DeleteStepDismissListener(this, 0));
            askDelete.setOnCancelListener(new DeleteStepCancelListener(this, 0));
            askDelete.create().show();
        }
    }

    public final void restartWithStep(Step step, String errorMessage) {
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        intent.putExtra("EXTRA_STEP", step);
        // The error extra is added only when one is given, so the next instance otherwise reads
        // null.
        if (errorMessage != null) {
            intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
        }
        startActivity(intent);
        // Finishing after the start leaves only the new step's instance.
        finish();
    }

    /**
     * Steps for the user to go through before they get deleted
     */
    public enum Step {
        ASK, CONFIRM, SHOW_ERROR_MESSAGE, SHOW_ACCOUNT_DELETED_CONFIRMATION
    }
}
