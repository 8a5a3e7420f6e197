package web;

import app.support.TrackedLinkBuilder;

import tracking.TrackedActivity;

/**
 * Opens the legal and help pages from a screen that tracks its outgoing links.
 */
public final class TermsLinkHelper {

    private TermsLinkHelper() {
    }

    public static void open(TrackedActivity activity, String url) {
        TrackedLinkBuilder linkBuilder = activity.getPresenter();
        linkBuilder.setLink(url, null, null, null, null, null);
        linkBuilder.send();
    }
}
