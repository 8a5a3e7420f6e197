// Stand-in for the case SDK's case feed presenter (SDK not served): reads a case's comments from the in-memory CaseStore and posts new ones.
package feed;

import model.CaseComment;
import model.CaseStore;
import model.CaseSummary;

import java.util.ArrayList;
import java.util.List;

public class FeedPresenter {
    private FeedDisplay view;
    private String caseId;

    public FeedPresenter(FeedDisplay view) {
        this.view = view;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
        load();
    }

    /** An unknown case shows the generic error in place of the feed. */
    private void load() {
        view.showProgress();
        CaseSummary caseSummary = CaseStore.getCase(caseId);
        List<CaseComment> comments = CaseStore.getComments(caseId);
        view.hideProgress();
        if (caseSummary == null || comments == null) {
            view.hideFeed();
            view.showGenericError();
            return;
        }
        view.hideGenericError();
        view.setTitle(caseSummary.subject);
        view.setFeedItems(new ArrayList<Object>(comments));
        view.showFeed();
        view.enableMessageInput();
    }

    public void refresh() {
        load();
        view.stopRefreshing();
    }

    /** A comment on a case that is closed or gone fails and leaves the text in the input. */
    public void postComment(String text) {
        view.disableSendButton();
        CaseComment comment = CaseStore.addComment(caseId, text.trim());
        if (comment == null) {
            view.enableSendButton();
            view.showPostCommentError();
            return;
        }
        view.addFeedItem(comment);
        view.clearMessageInput();
        view.hideKeyboard();
    }

    public void onBackPressed() {
        view.hideKeyboard();
    }

    public void onDestroy() {
    }
}
