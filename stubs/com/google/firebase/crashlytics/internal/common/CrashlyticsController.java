// Stand-in for Firebase Crashlytics (not served): holds the user metadata.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

public class CrashlyticsController {
    public final UserMetadata userMetadata = new UserMetadata();
}
