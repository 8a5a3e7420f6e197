package bundles;

import android.os.Bundle;

/** Fragment arguments from one key and its string value. */
public final class Bundles {
    private Bundles() {
    }

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
