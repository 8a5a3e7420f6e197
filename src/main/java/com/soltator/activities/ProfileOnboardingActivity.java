/*
 * Reads the onboarding type from the intent, falling back to BASIC, and takes that type's card
 * list from OnboardingCard.ItemList. A ViewPager2 gets one ProfileOnboardingPagerFragment per
 * card. The pager then jumps to the requested start page without animation, and clicks on the
 * close button go to ClickHandler.
 */
package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.actions.ClickHandler;
import app.support.OnboardingCard;

import com.soltator.fragments.ProfileOnboardingPagerFragment;

import java.util.List;

import soltator.web.app.R;

/**
 * The onboarding steps as pages (extras "onboarding type" and "initial page"), closed with the
 * close button.
 */
public class ProfileOnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_onboarding);
        OnboardingCard.OnboardingType type = (OnboardingCard.OnboardingType) getIntent().getSerializableExtra("onboarding type");
        // When the extra is missing, the cast yields null and the BASIC list is used.
        final List<OnboardingCard.OnboardingCardType> cards = OnboardingCard.ItemList.getItems(type != null ? type : OnboardingCard.OnboardingType.BASIC);
        ViewPager2 pager = findViewById(R.id.onboarding_pager);
        // The adapter is tied to this activity's fragment manager and lifecycle, and it builds
        // each page's fragment from the captured card list when that page is needed.
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return ProfileOnboardingPagerFragment.newInstance(cards.get(position));
            }

            @Override
            public int getItemCount() {
                return cards.size();
            }
        });
        // This runs after setAdapter so the pages exist; the default is the first page, and false
        // turns off the smooth scroll.
        pager.setCurrentItem(getIntent().getIntExtra("initial page", 0), false);
        findViewById(R.id.onboarding_close).setOnClickListener(new ClickHandler(this));
    }
}
