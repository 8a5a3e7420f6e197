// Stand-in for the customer-service SDK's views (not served): its progress spinner.
package com.salesforce.android.service.common.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SalesforceProgressSpinner extends ProgressBar {
    public SalesforceProgressSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
