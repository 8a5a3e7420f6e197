/*
 * Capitalised constants, so name() yields strings such as "UnusableBlurry".
 */
package com.soltator.databasemanager.othermodels;

public enum MatchStatus {
    None, Created, Analyzing, Matched, Offline, RetryFailedUpload, Unusable, NotFound, UnusableDark, UnusableBlurry, NotWine, Failed, InProgress
}
