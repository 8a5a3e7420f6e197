package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a web link from a screen, with the query parameters the linked page reads added to it.
 */
public final class TrackedLinkBuilder {
    public final Activity activity;
    public Uri.Builder link;

    public TrackedLinkBuilder(Activity activity) {
        this.activity = activity;
    }

    /** The link to open; title, content type, content id, position and source describe where it was tapped. */
    public void setLink(String url, String title, String contentType, String contentId, String position, String source) {
        link = Uri.parse(url).buildUpon();
    }

    public void addParam(String key, String value) {
        link.appendQueryParameter(key, value);
    }

    /** Opens the link in the browser. */
    public void send() {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, link.build()));
    }

    /** The screen is gone: the pending link is dropped. */
    public void dispose() {
        link = null;
    }
}
