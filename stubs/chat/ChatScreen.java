// Stand-in for the customer-service SDK's help screens (SDK not served): shows a help-centre page in the device's browser.
package chat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class ChatScreen {
    public final String url;
    public final Activity origin;

    public ChatScreen(String url, Activity origin) {
        this.url = url;
        this.origin = origin;
    }

    public void show(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("ChatScreen", "No app can show " + url, e);
        }
    }
}
