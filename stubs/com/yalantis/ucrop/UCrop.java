// Stand-in for uCrop (not served): builds the options of a crop.
package com.yalantis.ucrop;

import android.net.Uri;
import android.os.Bundle;

/**
 * Gathers input, output URIs and aspect ratio into the bundle getFragment passes to UCropFragment.
 */
public class UCrop {
    public static final int RESULT_ERROR = 96;
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Bundle options = new Bundle();

    private UCrop(Uri source, Uri destination) {
        options.putParcelable(UCropFragment.EXTRA_INPUT_URI, source);
        options.putParcelable(UCropFragment.EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        options.putFloat(UCropFragment.EXTRA_ASPECT_RATIO_X, x);
        options.putFloat(UCropFragment.EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCropFragment getFragment(Bundle bundle) {
        bundle.putAll(options);
        return UCropFragment.newInstance(bundle);
    }
}
