// Stand-in for the case SDK's message box action (SDK not served): the keyboard's send key sends the comment.
package feed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedView;

public class MessageEditorActionListener implements TextView.OnEditorActionListener {
    private final CaseFeedView view;

    public MessageEditorActionListener(CaseFeedView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        CaseFeedView.sendComment(view);
        return true;
    }
}
