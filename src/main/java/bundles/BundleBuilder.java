package bundles;

import android.os.Bundle;

public final class BundleBuilder {
    private BundleBuilder() {
    }

    /** A bundle holding the one string given. */
    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
