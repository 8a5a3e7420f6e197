/*
 * Shows an engagement card tied to a wine club offer, opened with a card id and a club id in the
 * intent. With both present, it logs the show, marks the card as seen, increments a per-card
 * display counter and fills the views from the card type. For cards TWENTY_TWO and TWENTY_FOUR it
 * also observes a preview view model's preview and status data. Without both extras it closes at
 * once.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import analytics.Analytics;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.views.databinding.ActivityEngagementClubRatingBinding;

import app.support.AppConfig;
import app.support.SingletonHolder;

import engagement.EngagementCardType;

import java.util.Objects;

import app.callbacks3.ButtonClickListener;
import app.callbacks3.StatusObserver;

import app.viewmodels.IxdaTixPreviewViewModel;

public class EngagementClubRatingActivity extends EngagementBaseActivity {

    public static final int DEFAULT_VALUE3;

    public ActivityEngagementClubRatingBinding binding;

    public EngagementCardType card;

    /**
     * Stays null unless both required extras were present.
     */
    public Long ixdaTixId;

    /**
     * Set to -1 when its extra is absent.
     */
    public int bottleCount;
    public MixedCase ixdaTix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityEngagementClubRatingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setupToolbar(binding.getRoot(), binding.toolbar);

        int appState = AppConfig.state;

        // Missing either extra sets engagementId to -1 and leaves ixdaTixId null, and both lead
        // to the close below.
        if (getIntent().hasExtra("engagement_id") && getIntent().hasExtra("AVAILABLE_WINE_CLUB_ID")) {
            this.engagementId = getIntent().getIntExtra("engagement_id", -1);
            this.ixdaTixId = getIntent().getLongExtra("AVAILABLE_WINE_CLUB_ID", -1L);
            this.bottleCount = getIntent().getIntExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", -1);
        } else {
            this.engagementId = -1;
        }

        if (this.engagementId != -1 && this.ixdaTixId != null) {
            Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", this.engagementId);

            CoreApplication.instance.getPreferences().edit()
                    .putBoolean("EngagementCard-" + engagementId + CoreApplication.getCurrentUserId(), true).apply();

            // Unlike the main card screen, this counter is keyed per card only, so a second
            // showing of card c stores 2 under EngagementCardDisplayed-c.
            CoreApplication.instance.getPreferences().edit()
                    .putInt("EngagementCardDisplayed-" + engagementId,
                            CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + engagementId, 0)
                                    + 1).apply();

            // The id must map to a card type, because its content is read directly with no null
            // check.
            card = EngagementCardType.fromCardId(engagementId);
            binding.imageView.setImageResource(card.content.imageRes);

            binding.title.setText(card.content.titleRes);
            binding.subTitle.setText(card.content.textRes);
            binding.button.setText(card.content.buttonTextRes);

            // The button's click goes to ButtonClickListener with argument 0.
            binding.button.setOnClickListener(new ButtonClickListener(this, 0));
            if (EngagementCardType.TWENTY_TWO.content.cardId == engagementId || EngagementCardType.TWENTY_FOUR.content.cardId == engagementId) {
                // ViewModelProvider(this) scopes the view model to this activity so it survives
                // configuration changes. Passing this as the owner stops both observers with the
                // activity's lifecycle.
                binding.bottomMask.setVisibility(View.VISIBLE);
                Objects.requireNonNull(SingletonHolder.getInstance());
                IxdaTixPreviewViewModel viewModel = new ViewModelProvider(this).get(IxdaTixPreviewViewModel.class);
                viewModel.previewLiveData.observe(this, new StatusObserver(this, 0));
                viewModel.statusLiveData.observe(this, new StatusObserver(this, 1));
            }
        } else {
            supportFinishAfterTransition();
        }

    }

    static {
        DEFAULT_VALUE3 = 0;
    }
}
