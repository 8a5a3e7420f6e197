package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.MainActivity;
import com.soltator.checkout.R;

/**
 * Shown after joining the club (extra wine_club_id); Done returns to the main screen.
 */
public class IxdaTixSubscriptionSuccessActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_club_subscription_success);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(IxdaTixSubscriptionSuccessActivity.this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                supportFinishAfterTransition();
            }
        });
    }
}
