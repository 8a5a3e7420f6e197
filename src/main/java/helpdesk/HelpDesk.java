package helpdesk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import chat.ChatScreen;
import help.HelpArticles;

/**
 * The entry to customer support: runs work once the help desk is ready and opens the help centre.
 * The help desk needs no remote set-up, so it is ready on the next main-thread turn.
 */
public final class HelpDesk {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public interface ReadyCallback {
        void onReady();
    }

    public interface ScreenCallback {
        void onScreen(ChatScreen screen);
    }

    public interface FieldsCallback {
        void onFields(Map fields);
    }

    public static void runWhenReady(final ReadyCallback callback) {
        handler.post(callback::onReady);
    }

    /** Opens the given help-centre page, or the help centre's home page when it is null. */
    public static void openHelpCenter(final String pageUrl, final Activity activity, final ScreenCallback callback) {
        runWhenReady(() -> callback.onScreen(new ChatScreen(pageUrl != null ? pageUrl : HelpArticles.HOME_URL, activity)));
    }
}
