/*
 * Hosts an AchievementsFragment in a container built in code, passing it null and the user id from
 * the arg_user_id extra.
 */
package com.soltator.profile;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.fragments.AchievementsFragment;

import soltator.web.app.R;

/** Another user's taste achievements (extra arg_user_id). */
public class TasteProfileAchievementsListActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // The fragment is added only on first creation; after a restore the fragment manager
        // brings back the existing one, so adding it again would stack a duplicate. A missing
        // extra gives user id 0.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, AchievementsFragment.newInstance(null, getIntent().getLongExtra("arg_user_id", 0L))).commit();
        }
    }
}
