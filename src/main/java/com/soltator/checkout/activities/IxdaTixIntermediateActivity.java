/*
 * Shows a loading layout while it works out a wine club id, then starts loading that club and
 * watches for the result. The id comes from a deep link whose path must be exactly
 * /wine_club/<id>/signup/prices, or else from a "wine_club_id" extra already in the intent. The id
 * goes to an activity-scoped IxdaTixIntermediateViewModel, a WineClubsCoroutine runs on a new
 * thread, and a SwitchObserver receives the view model's selected club. A path that doesn't match,
 * an id that doesn't parse, or a missing id sends the user to the main screen instead.
 */
package com.soltator.checkout.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import soltator.web.app.databinding.ActivityLoadingBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.callbacks3.SwitchObserver;
import app.support.SingletonHolder;

import com.soltator.activities.BaseActivity;


import java.util.regex.Matcher;
import java.util.regex.Pattern;


import checkout.viewmodels.IxdaTixIntermediateViewModel;
import checkout.viewmodels.WineClubsCoroutine;


public class IxdaTixIntermediateActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    public long ixdaTixId;
    public IxdaTixIntermediateViewModel viewModel;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((ConstraintLayout) ActivityLoadingBinding.inflate(getLayoutInflater()).getRoot());

        Uri data = getIntent().getData();
        if (data != null) {
            // matches() needs the whole path to fit, so "/wine_club/42/signup/prices" gives group
            // 1 = "42" but a longer path with extra segments falls back to the main screen.
            Pattern pattern = Pattern.compile("\\/wine_club\\/(.*)\\/signup\\/prices");
            Matcher matcher = pattern.matcher(data.getPath());

            if (!matcher.matches()) {
                openMainActivity();
                return;
            } else {
                try {
                    // The parsed id is written back as an extra, so deep links and plain launches
                    // both go through the extra check below. A group such as "abc" makes parseLong
                    // throw, and the user is sent to the main screen.
                    getIntent().putExtra("wine_club_id", Long.parseLong(matcher.group(1)));
                } catch (Exception exception) {
                    openMainActivity();
                    return;
                }
            }
        }

        if (getIntent() == null || !getIntent().hasExtra("wine_club_id")) {
            openMainActivity();
            return;
        } else {
            if (getIntent().hasExtra("wine_club_id")) {
                ixdaTixId = getIntent().getLongExtra("wine_club_id", 0L);
            }

            SingletonHolder.getInstance();
            ViewModelProvider viewModelProvider = new ViewModelProvider(this);
            // ViewModelProvider scoped to this activity hands back the same view model instance
            // when the activity is recreated, such as on rotation.
            viewModel = viewModelProvider.get(IxdaTixIntermediateViewModel.class);
            IxdaTixIntermediateViewModel model = viewModel;
            long clubId = ixdaTixId;
            // Loads the club on a background thread
            new Thread(new WineClubsCoroutine(model, clubId)::start).start();
            // The observer is registered with this activity as lifecycle owner, right after the
            // loading thread has been started.
            model.getSelectedClub().observe(this, new SwitchObserver(IxdaTixIntermediateActivity.this));
        }
    }

    /**
     * Opens MainActivity by class name with "show_tab" set to 4, then finishes this screen so Back
     * does not return to the loading layout.
     */
    public final void openMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(IxdaTixIntermediateActivity.this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        startActivity(intent);
        supportFinishAfterTransition();
    }
}
