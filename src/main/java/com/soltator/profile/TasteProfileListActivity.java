/*
 * Shows a TriedFragment in a container built in code. It turns the intent's tab id into an
 * ObjectTypeId argument and passes the user id along under the same arg_user_id key the intent
 * used.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.fragments.TriedFragment;

import soltator.web.app.R;

/**
 * Another user's rated styles, regions or grapes (extras arg_user_id, ARG_TASTE_PROFILE_TAB_ID: the
 * profile menu's grapes, regions or styles item).
 */
public class TasteProfileListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // Only on first creation; on a restore the fragment manager recreates the fragment with
        // its saved arguments.
        if (savedInstanceState == null) {
            // Without the extra, the styles tab is assumed.
            int tab = getIntent().getIntExtra("ARG_TASTE_PROFILE_TAB_ID", R.id.styles);
            Bundle arguments = new Bundle();
            // The grapes id maps to GRAPE and regions to REGION; any other id, styles included,
            // maps to STYLE.
            arguments.putSerializable("object_type_id", tab == R.id.grapes ? ObjectTypeId.GRAPE : tab == R.id.regions ? ObjectTypeId.REGION : ObjectTypeId.STYLE);
            // A missing user id extra becomes 0.
            arguments.putLong("arg_user_id", getIntent().getLongExtra("arg_user_id", 0L));
            Fragment fragment = new TriedFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
