package com.soltator.settings;

import soltator.web.app.R;

/**
 * When to be reminded to rate a scanned wine; stored by ordinal under "pref_key_rating_reminder".
 */
public enum RatingReminderTiming {
    TWENTYFOUR_HOURS(R.string.rating_reminder_24_hours);

    public final int summaryRes;

    RatingReminderTiming(int summaryRes) {
        this.summaryRes = summaryRes;
    }
}
