// Stand-in for the case SDK's case feed contract (SDK not served): what the feed presenter asks of the case feed screen.
package feed;

import android.content.Context;

import java.util.List;

public interface FeedDisplay {
    Context getApplicationContext();

    void showGenericError();

    void hideGenericError();

    void hideFeed();

    void showFeed();

    void hideProgress();

    void showProgress();

    void hideKeyboard();

    void setPresenter(FeedPresenter presenter);

    void hideNetworkError();

    void showNetworkError();

    void stopRefreshing();

    void setFeedItems(List<Object> list);

    void disableSendButton();

    void enableSendButton();

    void enableMessageInput();

    void clearMessageInput();

    void showPostCommentError();

    void addFeedItem(Object object);

    void setTitle(String title);

    void setCaseId(String caseId);
}
