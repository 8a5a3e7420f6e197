package tracking;

import app.support.TrackedLinkBuilder;

/**
 * A screen whose outgoing links carry tracking parameters.
 */
public interface TrackedActivity {
    TrackedLinkBuilder getPresenter();
}
