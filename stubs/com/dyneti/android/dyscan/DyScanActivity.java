// Stand-in for the DyScan card scanner SDK (not served): with no scanner it closes at once without a result.
package com.dyneti.android.dyscan;

import android.app.Activity;
import android.os.Bundle;

public class DyScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
