/*
 * Maps a label scan and its match status to one line of list text taken from string resources and
 * wraps it in StatusText. A failed upload on the scan takes precedence over any match status.
 * Otherwise the status picks the string: Matched shows an empty line, and statuses not listed get
 * a generic "not sure" message.
 */
package scanning;

import android.content.res.Resources;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;
import com.soltator.databasemanager.vivinomodels.LabelScan;

import soltator.web.app.R;

/**
 * The one-line status of a label scan in lists: a failed upload, else where its matching stands.
 */
public final class StatusTextFormatter {

    /**
     * The constructor is private, so no instances exist; the class holds only a static method and
     * a nested type.
     */
    private StatusTextFormatter() {
    }

    /**
     * Holds the chosen text. For Matched the text is an empty string, not null.
     */
    public static final class StatusText {
        public final String text;

        public StatusText(String text) {
            this.text = text;
        }
    }

    public static StatusText format(Resources resources, MatchStatus status, LabelScan scan) {
        // A null scan skips this check. A failed upload shows the error text even when the status
        // is Matched.
        if (scan != null && UploadStatus.Failed.equals(scan.getUpload_status())) {
            return new StatusText(resources.getString(R.string.oops_error));
        }
        // A null status throws NullPointerException here, as a switch on an enum does.
        switch (status) {
            case Created:
                return new StatusText(resources.getString(R.string.uploading_photo_string));
            case Analyzing:
                return new StatusText(resources.getString(R.string.analyzing_dotdotdot));
            case Offline:
                return new StatusText(resources.getString(R.string.paused_label_heading));
            case InProgress:
                return new StatusText(resources.getString(R.string.awaiting_manual_matching));
            // A failed match and a retry of a failed upload show the same error text as a failed
            // upload above.
            case Failed:
            case RetryFailedUpload:
                return new StatusText(resources.getString(R.string.oops_error));
            case NotFound:
                return new StatusText(resources.getString(R.string.unidentifiable_wine));
            case UnusableDark:
                return new StatusText(resources.getString(R.string.photo_too_dark));
            case UnusableBlurry:
                return new StatusText(resources.getString(R.string.photo_too_blurry));
            case NotWine:
                return new StatusText(resources.getString(R.string.not_wine));
            case Matched:
                return new StatusText("");
            // Any status not listed above falls back to the generic "not sure" text.
            default:
                return new StatusText(resources.getString(R.string.we_are_not_sure));
        }
    }
}
