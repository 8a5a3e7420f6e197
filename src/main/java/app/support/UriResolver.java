/*
 * Builds absolute image URIs and normalizes URI schemes to http or https, as chosen by the static
 * `useHttp` flag. toAvatarUri handles avatars: a bare file name is placed on the avatar host, and
 * anything with a "/" goes through withScheme. withScheme leaves local and app-scheme URIs alone
 * and falls back to stripScheme if parsing throws.
 */
package app.support;

import android.net.Uri;
import android.text.TextUtils;

public class UriResolver {
    public static boolean useHttp;

    public static Uri toAvatarUri(String avatar) {
        try {
            if (TextUtils.isEmpty(avatar) || avatar.contains("/")) {
                // An empty value passes through withScheme unchanged. A null avatar makes parsing
                // throw, and the catch below turns that into a null result.
                return Uri.parse(UriResolver.toSchemeUri(avatar));
            }
            // A bare file name refers to an avatar on the image host.
            return Uri.parse(getScheme() + "://images.avatarhost.example/avatars/" + avatar);
        } catch (Exception ignore) {
        }

        return null;
    }

    public static String getScheme() {
        return useHttp ? "http" : "https";
    }

    public static String toSchemeUri(String uri) {
        return withScheme(uri, getScheme());
    }

    public static String withScheme(String uriString, String scheme) {
        if (TextUtils.isEmpty(uriString) || uriString.startsWith("file:///") || uriString.startsWith("soltator://")) {
            return uriString;
        }
        try {
            Uri uri = Uri.parse(uriString);
            if (uri.getScheme() != null && uri.getScheme().contains(scheme)) {
                return uriString;
            }
            return uri.buildUpon()
                    .scheme(scheme)
                    .toString();
        } catch (Exception iae) {
            // Fall back to replacing everything before the first '/' with the scheme.
            uriString = stripScheme(uriString);
            uriString = scheme + ":" + uriString;
            return uriString;
        }
    }

    public static String stripScheme(String uriString) {
        try {
            // This keeps the text from the first '/' onward, so "x:y/z" becomes "/z". Without a
            // '/', indexOf gives -1, substring throws, and the input is returned unchanged.
            uriString = uriString.substring(uriString.indexOf('/'));
        } catch (Exception ignore) {
        }
        return uriString;
    }
}
