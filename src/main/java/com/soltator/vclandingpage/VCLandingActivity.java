/*
 * Shows a landing page as a single RecyclerView made of stacked sections: one header card, three
 * feature cards, a how-it-works card and a section list from SectionProvider. onCreate records the
 * visit, sets up the toolbar, and then asks PayAvailabilityChecker whether Google Pay is
 * available. Either answer installs a new LandingAdapter, refreshes its section adapter and logs a
 * screen-show event. googlePayEnabled is set before the adapter is built, and it decides the
 * second feature card's text and image.
 */
package com.soltator.vclandingpage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.wineexplorer.R;

import payments.PayAvailabilityChecker;

import providers.SectionProvider;

import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import sections.SectionAdapter;

import app.callbacks3.PreferenceWriter;

public class VCLandingActivity extends BaseActivity {
    /**
     * Stays false unless the availability check succeeds; MiddleCardAdapter reads it while
     * binding.
     */
    public boolean googlePayEnabled;
    /**
     * Assigned in LandingAdapter's constructor, so it is non-null only after an adapter has been
     * built. The listener refreshes it right after building one.
     */
    public SectionAdapter sectionAdapter;

    public class HowItWorksAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
        public HowItWorksAdapter(AdapterHost adapterHost) {
            super(adapterHost);
        }

        @Override
        public int getItemCount() {
            // One card whose layout is inflated but never bound with data.
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(VCLandingActivity.this).inflate(R.layout.how_does_it_work_card, viewGroup, false)) {
            };
        }
    }

    /**
     * Adds the sections in a fixed order: header card, feature cards, how-it-works card, then the
     * provider-backed list.
     */
    public class LandingAdapter extends AdapterHost {

        public LandingAdapter() {
            sections.add(new VcCardAdapter(this));
            sections.add(new MiddleCardAdapter(this));
            sections.add(new HowItWorksAdapter(this));
            // Stored in the activity's field so the pay-check listener can refresh it.
            sectionAdapter = new SectionAdapter(this, SectionProvider.getInstance(), 3);
            sections.add(sectionAdapter);
        }
    }

    public class MiddleCardAdapter extends BaseRecyclerAdapter {

        /**
         * The three arrays are parallel: index i holds the image, title and description of card i,
         * matching the item count of 3.
         */
        public int[] imageIds   = {R.drawable.vc_img_prices, R.drawable.vc_img_checkout, R.drawable.vc_img_selection};
        public int[] titleIds = {R.string.get_the_right_price, R.string.easy_checkout, R.string.worlds_largest_selection};
        public int[] descriptionIds = {R.string.get_the_right_price_description, R.string.easy_checkout_description, R.string.worlds_largest_selection_description};

        public MiddleCardAdapter(AdapterHost adapterHost) {
            super(adapterHost);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            return new CardViewHolder(LayoutInflater.from(VCLandingActivity.this).inflate(R.layout.middle_card, viewGroup, false));
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
            // When googlePayEnabled is true, position 1 keeps titleIds[1] but swaps in the Google
            // Pay description and checkout image. Every other position, and position 1 with the
            // flag off, uses the array entries.
            if (position != 1 || !googlePayEnabled) {
                cardViewHolder.titleView.setText(getString(titleIds[position]));
                cardViewHolder.descriptionView.setText(getString(descriptionIds[position]));
                cardViewHolder.imageView.setImageResource(imageIds[position]);
            } else {
                cardViewHolder.titleView.setText(getString(titleIds[position]));
                cardViewHolder.descriptionView.setText(R.string.android_pay_description);
                cardViewHolder.imageView.setImageResource(R.drawable.vc_img_checkout_android);
            }
            // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the last card hides its separator but
            // keeps the space it takes up.
            if (position == 2) {
                cardViewHolder.separatorView.setVisibility(4);
            } else {
                cardViewHolder.separatorView.setVisibility(0);
            }
        }
    }

    /**
     * Looks up the child views of middle_card once per holder, so binding does not search the
     * layout again.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView descriptionView;
        public final ImageView imageView;
        public final View separatorView;

        public CardViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.title);
            descriptionView = (TextView) view.findViewById(R.id.description);
            imageView = (ImageView) view.findViewById(R.id.image);
            separatorView = view.findViewById(R.id.separator);
        }
    }

    public class VcCardAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {
        public VcCardAdapter(AdapterHost adapterHost) {
            super(adapterHost);
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(VCLandingActivity.this).inflate(R.layout.vc_card, viewGroup, false)) {
            };
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The visited flag is written as soon as the screen is created, whatever the pay check
        // later reports.
        PreferenceWriter.saveBooleanPreference(CoreApplication.instance, "pref_vc_landing_visited", true);
        setContentView(R.layout.activity_vc_landing);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // Blank title; the home button acts as up navigation, which onOptionsItemSelected
            // handles.
            supportActionBar.setTitle("");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The adapter is attached only inside these callbacks, so the list stays empty until the
        // check answers. onSuccess sets googlePayEnabled first so that the new adapter's cards
        // bind with it.
        PayAvailabilityChecker.getInstance().check(this, new PayAvailabilityChecker.Listener() {
            @Override
            public void onFailure() {
                recyclerView.setAdapter(new LandingAdapter());
                sectionAdapter.refresh();
                // Both callbacks report the Apple Pay variation as false. The Google Pay variation
                // reports the field, which is false on this path.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.VC_Landing_Page_Screen_Show, "Variation - Apple Pay", Boolean.valueOf(false), "Variation - Google Pay", Boolean.valueOf(googlePayEnabled));
            }

            @Override
            public void onSuccess() {
                googlePayEnabled = true;
                recyclerView.setAdapter(new LandingAdapter());
                sectionAdapter.refresh();
                Analytics.getInstance().track(Analytics.AnalyticsEvent.VC_Landing_Page_Screen_Show, "Variation - Apple Pay", Boolean.valueOf(false), "Variation - Google Pay", Boolean.valueOf(googlePayEnabled));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up item is handled here. It finishes the activity and runs any return
        // transition.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        supportFinishAfterTransition();
        return true;
    }
}
