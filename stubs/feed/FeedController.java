// Stand-in for the case SDK's case feed controller (SDK not served): joins the case feed screen to its presenter.
package feed;

import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedActivity;

public class FeedController {
    private final CaseFeedActivity activity;
    public FeedPresenter presenter;

    public FeedController(CaseFeedActivity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        presenter = new FeedPresenter(activity.feedView);
        activity.feedView.setPresenter(presenter);
    }

    /** The comments live in the CaseStore, so the screen has no state of its own to keep. */
    public void onSaveState() {
    }

    public void onFinish() {
        presenter = null;
    }
}
