package helppages;

import android.app.Activity;

import articles.ArticleQuery;
import chat.ChatScreen;
import helpdesk.HelpDesk;

/**
 * Shows a help article. Made with a query it shows the article's screen; made with another
 * callback it waits for the help desk and then hands that callback the article's screen.
 */
public class HelpPageCallback implements HelpDesk.ReadyCallback, HelpDesk.ScreenCallback {
    public final ArticleQuery query;
    public final Activity activity;
    public final HelpPageCallback page;

    public HelpPageCallback(ArticleQuery query, Activity activity) {
        this.query = query;
        this.activity = activity;
        this.page = null;
    }

    public HelpPageCallback(Activity activity, HelpPageCallback page) {
        this.query = null;
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onReady() {
        page.onScreen(new ChatScreen(page.query.url, activity));
    }

    @Override
    public void onScreen(ChatScreen screen) {
        screen.show(activity);
    }
}
