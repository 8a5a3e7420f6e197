package com.soltator.winedetails;

import android.os.Bundle;
import android.view.View;

import com.birbit.android.jobqueue.JobManager;
import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * Shows a label scan that has no vintage yet. The scan rows (LabelScanHolder) set up the enter
 * transitions once, and AppBarOffsetListener fades the toolbar title.
 */
public class NonVintageLabelActivity extends BaseActivity {

    public JobManager jobManager;
    public Binding binding;
    public boolean appBarExpanded = true;
    public boolean enterTransitionsConfigured = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_vintage_label);
        this.binding = new Binding(findViewById(R.id.toolbar));
    }

    /** The views of activity_non_vintage_label that the listeners use. */
    public static final class Binding {
        public final View toolbar;

        public Binding(View toolbar) {
            this.toolbar = toolbar;
        }
    }
}
