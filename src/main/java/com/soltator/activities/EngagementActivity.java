/*
 * Shows one engagement card, chosen by the card id in the launching intent, and wires its action
 * to another screen. onCreate reads the intent extras and takes a promotion from the linked
 * adventure if there is one. It marks the card as shown in preferences, then fills the image,
 * title, body text and button in that order. Card NINETEEN takes a purchase path, with a buy
 * button that carries a price in place of the plain button. The button handler builds a target
 * intent from the card's enum ordinal, starts it only if it has a target, logs the action and
 * closes, which also fires the base class's dismiss event.
 */
package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import analytics.Analytics;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Promotion;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.databinding.ActivityEngagementBinding;

import app.support.AppConfig;

import app.adventure.AdventureRepository;

import engagement.EngagementCardType;

import app.clicklisteners.ClickDispatcher;

import app.injection.ClickHandler;
import app.injection.RandomNumberSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import soltator.web.app.R;

/**
 * Reads the intent into engagementId and adventureId, the fields inherited from the base, so the
 * same values appear in the dismiss event the base logs on destroy.
 */
public class EngagementActivity extends EngagementBaseActivity {

    public static final int DEFAULT_VALUE2;

    static {
        DEFAULT_VALUE2 = 0;
    }

    // Engagement cards whose action button text is formatted with the user's country
    public Set<Integer> countryButtonCardIds = new HashSet<>(Arrays.asList(
            6,
            7,
            8,
            13,
            14,
            15));

    // Engagement cards whose title is formatted with a number
    public Set<Integer> numberTitleCardIds = new HashSet<>(Arrays.asList(
            10,
            11,
            12));

    /**
     * Resolved from engagementId. When it is null, onCreate finishes before touching any view.
     */
    public EngagementCardType card;
    public ActivityEngagementBinding binding;
    public String wineStyleName;
    public long wineStyleId;
    /**
     * Random value from RandomNumberSource, used only as the format argument of the title for
     * cards in numberTitleCardIds.
     */
    public int titleNumber;
    /**
     * Used only for card NINETEEN, where it takes priority over fallbackImageUri.
     */
    public Uri perfectLabelUri;
    public Uri fallbackImageUri;
    /**
     * First promotion of type ENGAGEMENT_CARD on the linked adventure. It overrides the title for
     * every card, and the image, text and button label for every card except NINETEEN.
     */
    public Promotion promotion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEngagementBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Must follow setContentView, because it takes the toolbar and root from the inflated
        // binding.
        setupToolbar(binding.getRoot(), binding.toolbar);

        int appState = AppConfig.state;

        // Each extra is read only when present, so a missing one leaves its field at the default:
        // 0, null, or the base class's value.
        if (getIntent().hasExtra("engagement_id"))
            this.engagementId = getIntent().getIntExtra("engagement_id", 0);

        if (getIntent().hasExtra("engagement_wine_style"))
            wineStyleName = getIntent().getStringExtra("engagement_wine_style");

        if (getIntent().hasExtra("engagement_wine_style_id"))
            wineStyleId = getIntent().getLongExtra("engagement_wine_style_id", 0L);

        if (getIntent().hasExtra("engagement_perfect_label"))
            perfectLabelUri = getIntent().getParcelableExtra("engagement_perfect_label");

        if (getIntent().hasExtra("engagement_fallback_image"))
            fallbackImageUri = getIntent().getParcelableExtra("engagement_fallback_image");

        // The first promotion whose type is ENGAGEMENT_CARD wins and the loop stops. A missing
        // user adventure, adventure or promotions list leaves promotion null.
        if (getIntent().hasExtra("engagement_wine_adventure_id")) {
            adventureId = getIntent().getLongExtra("engagement_wine_adventure_id", 0L);

            UserAdventure userAdventure = AdventureRepository.getInstance().getAdventure(adventureId);
            Adventure adventure = userAdventure != null ? userAdventure.adventure : null;

            if (adventure != null && adventure.promotions != null) {
                for (Promotion adventurePromotion : adventure.promotions) {
                    if (Promotion.PromotionType.ENGAGEMENT_CARD.equals(adventurePromotion.type)) {
                        promotion = adventurePromotion;
                        break;
                    }
                }
            }
        }

        // Logged before the card is validated, so an unknown id still records a show event, and
        // adventure_id may be null.
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_SCREEN_SHOW, "Card id", this.engagementId,
                "adventure_id", this.adventureId);

        card = EngagementCardType.fromCardId(engagementId);

        // An id with no matching card type closes the screen without filling any view.
        if (card == null) {
            supportFinishAfterTransition();
            return;
        }

        titleNumber = RandomNumberSource.nextNumber();

        // Marks the card as shown for the current user. The card id and user id are concatenated
        // with no separator, so card 5 with user 42 gives the key EngagementCard-542.
        CoreApplication.instance.getPreferences().edit().putBoolean(
                "EngagementCard-" + engagementId + CoreApplication.getCurrentUserId(), true).apply();

        // Only card TWENTY, and only with an adventure, keeps a per-adventure display counter. The
        // stored int (default 0) is written back plus one, so a third showing for adventure 7
        // stores 3 under EngagementCardDisplayed-<id>engagement_wine_adventure_id7.
        if (card.content.cardId == EngagementCardType.TWENTY.content.cardId && this.adventureId != null) {
            CoreApplication.instance.getPreferences().edit().putInt(
                    "EngagementCardDisplayed-" + engagementId + "engagement_wine_adventure_id" + this.adventureId,
                    CoreApplication.instance.getPreferences().getInt(
                            "EngagementCardDisplayed-" + engagementId + "engagement_wine_adventure_id" + this.adventureId, 0
                    ) + 1).apply();
        }

        String.valueOf(titleNumber);

        // Both image views start hidden, and the branches below reveal at most one of them.
        binding.imageView.setVisibility(View.GONE);
        binding.scaledRotatedImageViewContainer.setVisibility(View.GONE);

        // NINETEEN prefers the label image in the scaled and rotated container and falls back to
        // the plain image view. With neither URI, no image is shown.
        if (card.content.cardId == EngagementCardType.NINETEEN.content.cardId) {
            if (perfectLabelUri != null) {
                binding.scaledRotatedImageViewContainer.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(perfectLabelUri);
                request.fit();
                request.centerCrop();
                request.into(binding.scaledRotatedImageView, null);
            } else if (fallbackImageUri != null) {
                binding.imageView.setVisibility(View.VISIBLE);
                RequestCreator request = Picasso.get().load(fallbackImageUri);
                request.fit();
                request.centerCrop();
                request.into(binding.imageView, null);
            }
        } else if (promotion != null) {
            binding.imageView.setVisibility(View.VISIBLE);
            RequestCreator request = Picasso.get().load(promotion.backgroundImage);
            request.fit();
            request.centerCrop();
            request.into(binding.imageView, null);
        } else {
            // Default case: the card's bundled drawable, played with the engagement animation.
            binding.imageView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.engagement_anim);
            binding.imageView.setImageResource(card.content.imageRes);
            binding.imageView.startAnimation(animation);
        }

        // Title precedence is promotion header, then the random number, then the wine style name,
        // then the plain string. If none applies because titleRes is 0 or less, the title keeps
        // its layout text.
        if (promotion != null) {
            binding.title.setText(promotion.header);
        } else if (numberTitleCardIds.contains(engagementId)) {
            binding.title.setText(getResources().getString(card.content.titleRes, titleNumber));
        } else if (wineStyleName != null && card.content.titleRes > 0) {
            binding.title.setText(getResources().getString(card.content.titleRes, wineStyleName));
        } else if (card.content.titleRes > 0) {
            binding.title.setText(getResources().getString(card.content.titleRes));
        }

        if (card.content.cardId == EngagementCardType.NINETEEN.content.cardId) {
            // The body is cleared and then appended to: the merchant sentence, then a space and
            // the shipping estimate, each skipped when empty. With only a shipping estimate, the
            // text starts with that space.
            String merchantName = "";
            if (getIntent().hasExtra("arg_merchant_name")) {
                merchantName = getIntent().getStringExtra("arg_merchant_name");
            }
            String shippingEstimate = "";
            if (getIntent().hasExtra("arg_shipping_estimate")) {
                shippingEstimate = getIntent().getStringExtra("arg_shipping_estimate");
            }

            binding.text.setText("");
            if (!TextUtils.isEmpty(merchantName)) {
                binding.text.append(getString(R.string.buy_today_from_x, merchantName));
            }
            if (!TextUtils.isEmpty(shippingEstimate)) {
                binding.text.append(" " + shippingEstimate);
            }

            // The alternate vintage label is shown only when its extra exists; otherwise the view
            // keeps its layout state.
            if (getIntent().hasExtra("arg_alternate_vintage_year")) {
                binding.vcAlternateVintage.setVisibility(View.VISIBLE);
                binding.vcAlternateVintage.setText(getIntent().getStringExtra("arg_alternate_vintage_year"));
            }
        } else if (promotion != null) {
            binding.text.setText(promotion.subheader);
        } else if (card.content.textRes > 0) {
            // wineStyleName is passed as the format argument whether or not the extra was
            // supplied.
            binding.text.setText(getResources().getString(card.content.textRes, wineStyleName));
        }

        // NINETEEN swaps the plain button for the buy button. Every other card keeps the plain
        // button, which the block after this one configures.
        if (card.content.cardId == EngagementCardType.NINETEEN.content.cardId) {
            binding.button.setVisibility(View.GONE);
            binding.vcBuyButton.setVisibility(View.VISIBLE);

            CheckoutPriceBackend baseCheckoutPrice = null;
            CheckoutPriceBackend cheapestCheckoutPrice = null;

            if (getIntent().hasExtra("arg_checkout_price")) {
                baseCheckoutPrice = (CheckoutPriceBackend) getIntent().getSerializableExtra("arg_checkout_price");
            }

            ArrayList<CheckoutPriceBackend> cheapestCheckoutPrices = null;
            // Try and find the cheapest price.
            if (getIntent().hasExtra("arg_checkout_prices")) {
                cheapestCheckoutPrices = (ArrayList<CheckoutPriceBackend>) getIntent().getSerializableExtra("arg_checkout_prices");

                // Linear scan that replaces the pick only on a strictly smaller amount, so ties
                // keep the earliest entry. For example, amounts 12.5, 9.0, 9.0 pick the second
                // entry. A null or empty list leaves cheapestCheckoutPrice null.
                double lowestAmount = Double.MAX_VALUE;
                if (cheapestCheckoutPrices != null) {
                    for (CheckoutPriceBackend cheapestCheckoutPrice2 : cheapestCheckoutPrices) {
                        if (cheapestCheckoutPrice2.amount < lowestAmount) {
                            lowestAmount = cheapestCheckoutPrice2.amount;
                            cheapestCheckoutPrice = cheapestCheckoutPrice2;
                        }
                    }
                }
            }

            // Final check for using baseCheckoutPrice. If we have a baseCheckoutPrice, prioritize it.
            if (baseCheckoutPrice == null) {
                baseCheckoutPrice = cheapestCheckoutPrice;
            }

            // With neither price extra, the button keeps its default price display, yet the click
            // listener below is still attached, with a null price.
            if (baseCheckoutPrice != null) {
                binding.vcBuyButton.setPrice(baseCheckoutPrice);
            }

            binding.vcBuyButton.setOnClickListener(new ClickDispatcher(EngagementActivity.this, baseCheckoutPrice));
        } else {
            binding.button.setVisibility(View.VISIBLE);
            binding.vcBuyButton.setVisibility(View.GONE);
        }

        // Only the NINETEEN branch hides the plain button, so this check selects every other card.
        if (binding.button.getVisibility() == View.VISIBLE) {
            if (promotion != null) {
                binding.button.setText(promotion.action_button);
            } else if (countryButtonCardIds.contains(engagementId)) {
                // The country code is read from preferences (default "us"), and Locale upper-cases
                // it. getDisplayCountry() names the country in the default display locale rather
                // than in the language passed here, so "us" under an English default gives "United
                // States".
                String displayCountry = new Locale(CoreApplication.locale.getLanguage(),
                        CoreApplication.instance.getPreferences().getString("pref_key_country", "us")).getDisplayCountry();
                binding.button.setText(getResources().getString(card.content.buttonTextRes, displayCountry));
            } else if (card.content.buttonTextRes > 0) {
                binding.button.setText(card.content.buttonTextRes);
            }

            binding.button.setOnClickListener(new ClickHandler(2000L) {
                @Override
                public void handleClick(View v) {
                    EngagementActivity activity = EngagementActivity.this;
                    EngagementCardType cardType = activity.card;
                    long styleId = activity.wineStyleId;
                    long userId = CoreApplication.getCurrentUserId();
                    Long adventureId = EngagementActivity.this.adventureId;
                    int cardId = cardType.content.cardId;
                    Intent intent = new Intent();
                    // Routing is keyed on the card type's enum ordinal, not on cardId, so
                    // reordering the EngagementCardType constants changes where each card leads.
                    int ordinal = cardType.ordinal();
                    // Ordinal 13 opens the adventure screen only when an adventure id was
                    // supplied; otherwise the intent stays empty.
                    if (ordinal != 13) {
                        switch (ordinal) {
                            // Ordinals 0 to 2 open the style page with wineStyleId, which is 0 if
                            // its extra was missing.
                            case 0:
                            case 1:
                            case 2:
                                intent.setClassName(activity,
                                        "com.soltator.marketsection.activities.StylePageDetailActivity");
                                intent.putExtra("object_id", styleId);
                                intent.putExtra("from", EngagementCardType.class.getSimpleName() + " CARD ID : " + cardType.content.cardId);
                                break;
                            case 3:
                            case 4:
                            case 5:
                                intent.setClassName(activity, "com.soltator.activities.RankActivity");
                                intent.putExtra("arg_user_id", userId);
                                break;
                            // Once the profile_modified flag is set, ordinal 6 opens friend
                            // search. Otherwise it opens registration, tagged with card NINE's
                            // text resource id.
                            case 6:
                                if (CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
                                    intent.setClassName(activity, "com.soltator.activities.FindFriendsActivity");
                                    break;
                                }
                                intent.setClassName(activity, "com.soltator.activities.RegisterActivity");
                                intent.putExtra("from", EngagementCardType.NINE.content.textRes);
                                break;
                            // Ordinals 7 and 8 send ACTION_VIEW with a custom-scheme FAQ URI,
                            // leaving resolution to whatever handles that scheme.
                            case 7:
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse("vivinocustomerservice://faq?article=WINELIST_SCANNER"));
                                break;
                            case 8:
                                intent.setAction("android.intent.action.VIEW");
                                intent.setData(Uri.parse("vivinocustomerservice://faq?article=QUICK_COMPARE"));
                                break;
                            default:
                                break;
                        }
                    } else if (adventureId != null) {
                        intent.setClassName(activity, "com.soltator.wine_adventure.activities.WineAdventureActivity");
                        intent.putExtra("ARG_ADVENTURE_ID", adventureId);
                    }

                    // An intent with neither a component nor an action has no target, so nothing
                    // is started. The event is still logged and the screen still closes.
                    if (intent.getComponent() != null || intent.getAction() != null) {
                        activity.startActivity(intent);
                    }

                    Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION, "Card id", EngagementActivity.this.engagementId,
                            "Action Button ID", 0, "adventure_id", EngagementActivity.this.adventureId);

                    EngagementActivity.this.supportFinishAfterTransition();
                }
            });
        }
    }

}
