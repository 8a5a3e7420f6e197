// Stand-in for the case SDK's send button (SDK not served): sends the typed comment.
package feed;

import android.view.View;

import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedView;

public class SendClickListener implements View.OnClickListener {
    private final CaseFeedView view;

    public SendClickListener(CaseFeedView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        CaseFeedView.sendComment(view);
    }
}
