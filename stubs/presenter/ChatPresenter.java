// Stand-in for the chat SDK's presenter contract (SDK not served): the calls its chat screens make on a presenter.
package presenter;

import android.app.Activity;

import app.chat.ChatSession;

import chat.ChatState;

public interface ChatPresenter {
    void updateView();

    void onActivityCreated(Activity activity);

    void setCallback(ChatSession callback);

    void onDestroy();

    void detachListeners();

    ChatState currentState();
}
