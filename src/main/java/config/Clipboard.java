package config;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.soltator.CoreApplication;

/**
 * The system clipboard, and the switches of the find friends screen in this build.
 */
public final class Clipboard {

    /** Whether the network pills (Facebook, Google, Twitter) are shown before a network is picked. */
    public static boolean showsNetworkPills() {
        return true;
    }

    /** Whether Google contacts are reached through Google sign-in (else through the profile sync). */
    public static boolean usesGoogleSignIn() {
        return true;
    }

    /** Whether the system clipboard holds text. */
    public static boolean hasText() {
        ClipboardManager manager = (ClipboardManager) CoreApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        return manager != null && manager.hasPrimaryClip()
                && manager.getPrimaryClip().getItemCount() > 0
                && manager.getPrimaryClip().getItemAt(0).getText() != null;
    }

    /** Puts the text on the system clipboard and confirms with the message. */
    public static void copy(Context context, String label, String text, int messageRes) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
            Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
        }
    }

    private Clipboard() {
    }
}
