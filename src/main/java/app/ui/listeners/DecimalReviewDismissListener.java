/*
 * On dialog dismiss, finds the last '@' in the text captured at construction and stops if there is
 * none; otherwise it lets the fragment handle the mention at that index, then posts the input
 * field's current text to the view model and calls onReviewTextChanged.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import com.soltator.fragments.DecimalReviewFragment;

/**
 * On dismiss, handles the last '@' in the text and publishes the current review text.
 */
public final class DecimalReviewDismissListener implements DialogInterface.OnDismissListener{

    public final DecimalReviewFragment fragment;
    public final String text;

    public DecimalReviewDismissListener(DecimalReviewFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Searches the stored text, not the live input; for "hi @bo @al" the index is 7.
        int index = text.lastIndexOf('@');

        if (index == -1) {
            return;
        }

        fragment.handleMentionAt(index);

        fragment.viewModel.reviewText.postValue(((EditText) fragment.binding.inputLayout.reviewInput).getText().toString());
        fragment.onReviewTextChanged();
    }
}
