/*
 * Drives scroll-linked fades for several collapsing headers. AppBarLayout calls onOffsetChanged
 * with its current vertical offset, which is 0 when fully expanded and falls to minus the total
 * scroll range when collapsed. Each constructor stores one screen or view as target together with
 * a kind code, and that code picks the branch that casts target back and updates its widgets. Most
 * branches turn the offset into an alpha from 0 to 255 that fades toolbar text in as the bar
 * collapses, and some fade header views out by the complement. The listener keeps no state between
 * calls beyond these two final fields.
 */
package app.callbacks3;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.soltator.activities.EditorialArticleActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.marketsection.activities.PageDetailBaseActivity;
import com.soltator.marketsection.activities.UserPreferenceActivity;
import com.soltator.marketsection.activities.IxdaTixSubscriptionManagementActivity;
import com.soltator.views.SpannableTextView;
import com.soltator.winedetails.NonVintageLabelActivity;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Screen or view whose widgets each call updates; its runtime type always matches kind,
     * because the constructors set both fields together and nothing else writes them.
     */
    public final Object target;
    /**
     * Branch selector from 0 to 7, fixed by whichever constructor was used; 7 has no case of its
     * own and falls to the default branch.
     */
    public final int kind;

    /**
     * Every branch returns right after updating its target, so exactly one branch runs per offset
     * change.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        int i2;
        switch (kind) {
            case 0: {
                EditorialArticleActivity editorialArticleActivity = (EditorialArticleActivity)target;
                // In the curve below, full collapse gives a ratio of 1 and so 255; then (255 - 53)
                // / 75 ≈ 2.69, ln ≈ 0.99, and times 255 gives 252. Half collapse gives 128, then
                // 75 / 75 = 1 and ln 1 = 0. Below that the log argument is zero or negative,
                // giving -Infinity or NaN, which the int cast and max turn into 0. The toolbar
                // text takes this alpha while the intro (scaled by 0.68), the headline and the
                // header image take 255 minus it, so they cross-fade.
                EditorialArticleActivity editorialArticleActivity2 = editorialArticleActivity;
                // Logarithmic alpha curve, clamped at 0 for small offsets
                int round = Math.max((int) (Math.log((Math.round(Math.abs(((float) i) / ((float) appBarLayout.getTotalScrollRange())) * 255.0f) - 53) / 75.0f) * 255.0d), 0);
                ((Toolbar) editorialArticleActivity2.binding.toolbar).setTitleTextColor(Color.argb(round, 255, 255, 255));
                ((Toolbar) editorialArticleActivity2.binding.toolbar).setSubtitleTextColor(Color.argb(round, 255, 255, 255));
                ((TextView) editorialArticleActivity2.binding.introView).setTextColor(Color.argb(Math.round(((float) (255 - round)) * 0.68f), 255, 255, 255));
                ((TextView) editorialArticleActivity2.binding.headlineView).setTextColor(Color.argb(255 - round, 255, 255, 255));
                ((ImageView) editorialArticleActivity2.binding.headerImage).setImageAlpha(255 - round);
                return;
            }
            case 1: {
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity)target;
                ExploreResultsActivity exploreResultsActivity2 = exploreResultsActivity;
                // Equals round(255 * -i / range), a linear 0 to 255 measure of how far the bar has
                // collapsed; for example, range 300 and i = -240 give 0.85 * 240 = 204.
                i2 = Math.round((65025.0f / ((float) appBarLayout.getTotalScrollRange())) / 255.0f * ((float) (-i)));
                // Pins the value at 255 whenever the offset reaches or passes the full range.
                if (((float) Math.abs(i)) >= ((float) appBarLayout.getTotalScrollRange())) {
                    i2 = 255;
                }
                // Caps anything above 255 so the value stays a valid alpha.
                if (i2 >= 255) {
                    i2 = 255;
                }
                // Toolbar text stays invisible below half collapse. From 128 the log curve starts
                // at ln(75 / 75) = 0, so 204 gives ln(151 / 75) * 255 ≈ 178 and 249 gives 244.
                // From 250 up the linear value is used directly.
                if (i2 < 128) {
                    i2 = 0;
                } else if (i2 < 250) {
                    float f = (float) i2;
                    i2 = (int) (Math.log((double) ((f - 53.0f) / 75.0f)) * 255.0d);
                }
                exploreResultsActivity2.toolbar.setTitleTextColor(Color.argb(i2, 255, 255, 255));
                exploreResultsActivity2.toolbar.setSubtitleTextColor(Color.argb(i2, 255, 255, 255));
                // The title and subtitle views take the complement, so they fade out while the
                // toolbar text fades in.
                int i5 = 255 - i2;
                exploreResultsActivity2.titleView.setTextColor(Color.argb(i5, 255, 255, 255));
                exploreResultsActivity2.subtitleView.setTextColor(Color.argb(i5, 255, 255, 255));
                // Becomes true only at offset 0, when the bar is fully expanded.
                exploreResultsActivity2.appBarExpanded = i == 0;
                return;
            }
            case 2: {
                VintageDetailsActivity vintageDetailsActivity = (VintageDetailsActivity)target;
                VintageDetailsActivity vintageDetailsActivity2 = vintageDetailsActivity;
                // Pixels of the bar still showing: the range plus the negative offset; for
                // example, range 1000 and i = -700 leave 300.
                int totalScrollRange = i + appBarLayout.getTotalScrollRange();
                // The toolbar only starts to appear within the last 400 pixels. The ratio
                // |remaining - 400| / 400 feeds the log curve, so 300 left gives 64, then 11 / 75
                // has a negative log and the alpha is 0; 0 left gives 252, about 0.99 background
                // alpha.
                if (totalScrollRange < 400) {
                    int round2 = Math.max((int) (Math.log((Math.round(Math.abs(((float) (totalScrollRange - 400)) / 400.0f) * 255.0f) - 53) / 75.0f) * 255.0d), 0);
                    vintageDetailsActivity2.binding.toolbarBackground.setAlpha(((float) round2) / 255.0f);
                    vintageDetailsActivity2.binding.toolbar.setTitleTextColor(Color.argb(round2, 255, 255, 255));
                    vintageDetailsActivity2.binding.toolbar.setSubtitleTextColor(Color.argb(round2, 255, 255, 255));
                    return;
                }
                // With 400 or more pixels left, the toolbar background and both text colours are
                // fully transparent.
                vintageDetailsActivity2.binding.toolbarBackground.setAlpha(0.0f);
                vintageDetailsActivity2.binding.toolbar.setTitleTextColor(Color.argb(0, 255, 255, 255));
                vintageDetailsActivity2.binding.toolbar.setSubtitleTextColor(Color.argb(0, 255, 255, 255));
                return;
            }
            case 3: {
                PageDetailBaseActivity pageDetailBaseActivity = (PageDetailBaseActivity)target;
                PageDetailBaseActivity pageDetailBaseActivity2 = pageDetailBaseActivity;
                // Uses the same linear value, clamping and log curve as kind 1, but writes the
                // result into alpha3 and leaves round3 as the raw value.
                int round3 = Math.round((65025.0f / ((float) appBarLayout.getTotalScrollRange())) / 255.0f * ((float) (-i)));
                if (((float) Math.abs(i)) >= ((float) appBarLayout.getTotalScrollRange())) {
                    round3 = 255;
                }
                if (round3 >= 255) {
                    round3 = 255;
                }
                // Stays 0 below 128, so the toolbar text is hidden for the first half of the
                // collapse.
                int alpha3 = 0;
                if (round3 >= 128) {
                    if (round3 < 250) {
                        float f2 = (float) round3;
                        alpha3 = (int) (Math.log((double) ((f2 - 53.0f) / 75.0f)) * 255.0d);
                    } else {
                        alpha3 = round3;
                    }
                }
                pageDetailBaseActivity2.toolbar.setTitleTextColor(Color.argb(alpha3, 255, 255, 255));
                pageDetailBaseActivity2.toolbar.setSubtitleTextColor(Color.argb(alpha3, 255, 255, 255));
                // The complement fades the title and subtitle views out as the toolbar text
                // appears.
                int i8 = 255 - alpha3;
                pageDetailBaseActivity2.titleView.setTextColor(Color.argb(i8, 255, 255, 255));
                pageDetailBaseActivity2.subtitleView.setTextColor(Color.argb(i8, 255, 255, 255));
                return;
            }
            // Fades the image out by the complement of the kind 0 curve: it stays fully opaque
            // until half collapse and drops to 255 - 252 = 3 at full collapse.
            case 4: {
                ((ImageView)target).setImageAlpha(255 - Math.max((int) (Math.log((Math.round(Math.abs(((float) i) / ((float) appBarLayout.getTotalScrollRange())) * 255.0f) - 53) / 75.0f) * 255.0d), 0));
                return;
            }
            case 5: {
                UserPreferenceActivity userPreferenceActivity = (UserPreferenceActivity)target;
                UserPreferenceActivity userPreferenceActivity2 = userPreferenceActivity;
                float f3 = (float) i;
                // A linear fade over the first 78 pixels of scroll, since 78 / 312 * 4 = 1; for
                // example, i = -39 gives 1 - 0.5 = 0.5.
                float f4 = 1.0f - ((f3 / -312.0f) * 4.0f);
                userPreferenceActivity2.binding.header.setAlpha(f4);
                ((SpannableTextView) userPreferenceActivity2.binding.description).setAlpha(f4);
                // Past 70 pixels the options offset falls from 1 at i = -70 toward 0 at i = -382;
                // for example, i = -226 gives 1 - (-156 / -312) = 0.5.
                if (i < -70) {
                    userPreferenceActivity2.updateOptionsOffset(1.0f - ((f3 + 70.0f) / -312.0f));
                    return;
                }
                // Within the first 70 pixels the offset is held at 1, and all four radio buttons
                // are put back at translation 0.
                userPreferenceActivity2.updateOptionsOffset(1.0f);
                ((RadioButton) userPreferenceActivity2.binding.radioFirst).setTranslationY(0.0f);
                ((RadioButton) userPreferenceActivity2.binding.radioSecond).setTranslationY(0.0f);
                ((RadioButton) userPreferenceActivity2.binding.radioThird).setTranslationY(0.0f);
                ((RadioButton) userPreferenceActivity2.binding.radioFourth).setTranslationY(0.0f);
                return;
            }
            case 6: {
                IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity = (IxdaTixSubscriptionManagementActivity)target;
                IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity2 = ixdaTixSubscriptionManagementActivity;
                // Computes the same alpha as kind 3: 0 below 128, then the log curve, then the
                // linear value from 250.
                int round4 = Math.round((65025.0f / ((float) appBarLayout.getTotalScrollRange())) / 255.0f * ((float) (-i)));
                if (((float) Math.abs(i)) >= ((float) appBarLayout.getTotalScrollRange())) {
                    round4 = 255;
                }
                if (round4 >= 255) {
                    round4 = 255;
                }
                int alpha4 = 0;
                if (round4 >= 128) {
                    if (round4 < 250) {
                        float f5 = (float) round4;
                        alpha4 = (int) (Math.log((double) ((f5 - 53.0f) / 75.0f)) * 255.0d);
                    } else {
                        alpha4 = round4;
                    }
                }
                ixdaTixSubscriptionManagementActivity2.toolbar.setTitleTextColor(Color.argb(alpha4, 255, 255, 255));
                ixdaTixSubscriptionManagementActivity2.toolbar.setSubtitleTextColor(Color.argb(alpha4, 255, 255, 255));
                // The status bar keeps fixed RGB components and takes alpha4 as its alpha. The
                // toolbar background takes the same alpha as a 0 to 1 fraction; for example, 178
                // gives about 0.70.
                ixdaTixSubscriptionManagementActivity2.getWindow().setStatusBarColor(Color.argb(alpha4, 182, 18, 39));
                ixdaTixSubscriptionManagementActivity2.toolbarBackground.setAlpha(((float) alpha4) / 255.0f);
                return;
            }
            // Reached for kind 7. Unlike the other branches it applies no log curve and uses the
            // linear value directly; for example, range 400 and i = -100 give 0.6375 * 100 =
            // 63.75, rounded to 64.
            default: {
                NonVintageLabelActivity nonVintageLabelActivity = (NonVintageLabelActivity)target;
                NonVintageLabelActivity nonVintageLabelActivity2 = nonVintageLabelActivity;
                int round5 = Math.round((65025.0f / ((float) appBarLayout.getTotalScrollRange())) / 255.0f * ((float) (-i)));
                if (((float) Math.abs(i)) >= ((float) appBarLayout.getTotalScrollRange())) {
                    round5 = 255;
                }
                if (round5 >= 255) {
                    round5 = 255;
                }
                ((Toolbar) nonVintageLabelActivity2.binding.toolbar).setTitleTextColor(Color.argb(round5, 255, 255, 255));
                ((Toolbar) nonVintageLabelActivity2.binding.toolbar).setSubtitleTextColor(Color.argb(round5, 255, 255, 255));
                nonVintageLabelActivity2.appBarExpanded = i == 0;
                return;
            }
        }
    }

    /**
     * Each constructor pairs one target type with the kind that its branch casts to; an ImageView
     * maps to kind 4.
     */
    public AppBarOffsetListener(ImageView imageView) {
        this.kind = 4;
        this.target = imageView;
    }

    public AppBarOffsetListener(EditorialArticleActivity editorialArticleActivity) {
        this.kind = 0;
        this.target = editorialArticleActivity;
    }

    public AppBarOffsetListener(ExploreResultsActivity exploreResultsActivity) {
        this.kind = 1;
        this.target = exploreResultsActivity;
    }

    public AppBarOffsetListener(VintageDetailsActivity vintageDetailsActivity) {
        this.kind = 2;
        this.target = vintageDetailsActivity;
    }

    public AppBarOffsetListener(PageDetailBaseActivity pageDetailBaseActivity) {
        this.kind = 3;
        this.target = pageDetailBaseActivity;
    }

    public AppBarOffsetListener(UserPreferenceActivity userPreferenceActivity) {
        this.kind = 5;
        this.target = userPreferenceActivity;
    }

    public AppBarOffsetListener(IxdaTixSubscriptionManagementActivity ixdaTixSubscriptionManagementActivity) {
        this.kind = 6;
        this.target = ixdaTixSubscriptionManagementActivity;
    }

    /**
     * Kind 7 is served by the default branch of onOffsetChanged.
     */
    public AppBarOffsetListener(NonVintageLabelActivity nonVintageLabelActivity) {
        this.kind = 7;
        this.target = nonVintageLabelActivity;
    }
}
