/*
 * Static entry points that open help content from an activity: a help article by numeric id, the
 * help center, or a support form whose HelpDesk callbacks go to a SupportFormHandler. Article and
 * form requests are handed to HelpDesk.runWhenReady rather than run directly.
 */
package app.support;

import android.app.Activity;
import android.text.TextUtils;

import app.helpcenter.Origin;
import app.helpcenter.Scope;

import articles.ArticleQuery;
import forms.SupportFormStarter;
import help.HelpArticles;
import helpdesk.HelpCenterCallback;
import helpdesk.HelpDesk;
import helppages.HelpPageCallback;

public class SupportLauncher {

    public static void showHelpPageById(final Activity activity, final int id) {
        final String url = HelpArticles.getArticleUrl(id);
        // An id with no article URL, null or empty, opens nothing.
        if (!TextUtils.isEmpty(url)) {
            final ArticleQuery query = new ArticleQuery(new ArticleQuery.Builder(url));
            final HelpPageCallback onHelpSuccessfull = new HelpPageCallback(query, activity);
            HelpDesk.runWhenReady(new HelpPageCallback(activity, onHelpSuccessfull));
        }
    }

    public static void openHelpCenter(final Activity activity) {
        HelpDesk.openHelpCenter(null, activity, new HelpCenterCallback());
    }

    public static void startDefaultSupportForm(final Activity activity) {
        startSupportForm(activity, Origin.DEFAULT, Scope.DEFAULT);
    }

    public static void startSupportForm(final Activity activity, final Origin type, final Scope department) {
        HelpDesk.runWhenReady(new SupportFormStarter(type, department, activity, new SupportFormHandler(activity, 2)));
    }
}
