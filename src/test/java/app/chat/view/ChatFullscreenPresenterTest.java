/*
 * Builds the chat fullscreen presenter with a client that has no agent and checks the final state
 * of its status overlay and of the chat.
 */
package app.chat.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import chat.ChatState;
import chat.prechat.WaitTimeType;
import client.ChatUIClient;
import tracking.ActivityTracker;

/** Starting a chat with no agent to answer: the status overlay ends on the "chat has ended" layout, its listeners gone. */
@RunWith(RobolectricTestRunner.class)
public class ChatFullscreenPresenterTest {
    @Test
    public void aChatWithNoAgentEndsOnTheDisconnectedLayout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityTracker tracker = new ActivityTracker();
        // The presenter is given this tracker, and the message view is then looked up in this
        // activity.
        tracker.onActivityResumed(main);
        ChatUIClient client = new ChatUIClient();

        // Constructing the presenter is the only step; nothing else is called before the
        // assertions.
        new ChatFullscreenPresenter(client, tracker, WaitTimeType.Position, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView message = main.findViewById(com.salesforce.android.chat.ui.R.id.chat_fullscreen_message);
        assertEquals("The chat has ended.", message.getText().toString());
        // Both registries being empty means every listener the presenter registered was removed
        // again.
        assertEquals(0, client.eventSinkRegistry.sinks.size() + client.scrollRegistry.sinks.size());
    }

    @Test
    public void thePresenterReportsTheStateThatConnectDelivered() {
        // No activity was resumed on this tracker, so only the chat state is checked.
        ChatFullscreenPresenter presenter = new ChatFullscreenPresenter(new ChatUIClient(), new ActivityTracker(), WaitTimeType.Position, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        assertEquals(ChatState.Disconnected, presenter.currentState());
    }
}
