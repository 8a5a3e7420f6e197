package config;

import android.content.ClipboardManager;
import android.content.Context;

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

    private Clipboard() {
    }
}
