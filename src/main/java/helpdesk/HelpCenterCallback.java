package helpdesk;

import chat.ChatScreen;

/** Shows the help-centre screen from the activity that asked for it. */
public class HelpCenterCallback implements HelpDesk.ScreenCallback {
    @Override
    public void onScreen(ChatScreen screen) {
        screen.show(screen.origin);
    }
}
