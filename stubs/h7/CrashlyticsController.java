// Stand-in for Firebase Crashlytics (not served): holds the user metadata.
package h7;

public class CrashlyticsController {
    public final i_2 d = new i_2();
}
