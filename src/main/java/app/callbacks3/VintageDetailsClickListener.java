/*
 * Handles clicks on the wine details screen; the action number given at construction picks one of
 * ten behaviors. Each behavior reads or changes state held on VintageDetailsActivity, such as its
 * bindings, prices, user vintage and handler, and some also change shared preferences. Actions 0
 * and 5 deal with the rating guides, 1 opens the match explanation, and 2 and 3 open ratings.
 * Action 4 opens the label image, 6 and 7 close the flurp banner and schedule follow-up runnables,
 * and 8 clears the image overlay. Any other number opens mood image details.
 */
package app.callbacks3;

import android.app.ActivityOptions;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.activities.MoodImageDetailsActivity;
import com.soltator.activities.ShowImageActivity;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.ViewUtils;

import analytics.Analytics;
import app.support.ImageLoader;
import pricing.VintagePrices;

/**
 * The type Vintage details click listener.
 */
public final class VintageDetailsClickListener implements View.OnClickListener
{
	public final VintageDetailsActivity activity;
	public final int action;

	/**
	 * The switch has only a default branch, so every action number stores the activity the same
	 * way.
	 */
	public VintageDetailsClickListener(VintageDetailsActivity activity, int action)
	{
		this.action = action;
		switch (action)
		{
			default:
				this.activity = activity;
				break;
		}
	}

	@Override
	public final void onClick(View v)
	{
		switch (action)
		{
			case 0:
			{
				Analytics.getInstance().track(Analytics.AnalyticsEvent.REMINDERS_GUIDE_ACTIVATED, "Guide", "Avr rating explainer");
				// The flag is saved so the dismissal lasts across launches; the guide is only
				// faded to alpha 0, so its visibility stays VISIBLE.
				CoreApplication.instance.getPreferences().edit().putBoolean("rating_guide_dismissed", true).apply();
				activity.binding.ratingGuide.animate().alpha(0.0F).start();
				break;
			}
			case 1:
			{
				Intent intent = new Intent(activity.getBaseContext(), ExplainMatchForYouActivity.class);
				intent.putExtra("VINTAGE_ID", activity.vintageId);
				intent.putExtra("wine_id", activity.getWineId());
				// The match value may be null, and the checkout price is added only when both
				// prices and its checkoutPrice exist.
				intent.putExtra("match_percentage", activity.matchViewModel.matchPercentage.getValue());
				VintagePrices prices = activity.prices;
				if (prices != null)
				{
					CheckoutPriceBackend checkoutPrice = prices.checkoutPrice;
					if (checkoutPrice != null)
					{
						intent.putExtra("checkout_price", checkoutPrice);
					}
				}
				activity.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(activity).toBundle());
				activity.hideOverlays(50);
				// The match percentage is logged as an Integer, or as null when the view model has
				// no value.
				Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Match tap", "Match percentage",
						activity.matchViewModel.matchPercentage.getValue() != null
								? Integer.valueOf(activity.matchViewModel.matchPercentage.getValue().getMatchPercentage())
								: null);
				break;
			}
			case 2:
				activity.onRatingClicked();
				break;
			case 3:
				activity.onRatingClicked();
				break;
			case 4:
			{
				// Overlays are hidden over the platform's medium animation time; when imageUri is
				// null, nothing else happens.
				activity.hideOverlays(activity.getResources().getInteger(android.R.integer.config_mediumAnimTime));
				if (activity.imageUri != null)
				{
					Long matchId;
					// A match id is sent only when vintageMatches has a first element and a
					// non-empty second list.
					if (activity.vintageMatches != null && activity.vintageMatches.first != null
							&& activity.vintageMatches.second != null && !activity.vintageMatches.second.isEmpty())
					{
						matchId = activity.vintageMatches.first.getId();
					}
					else
					{
						matchId = null;
					}
					String imageUrl = null;
					if (activity.userVintage != null)
					{
						Uri labelUri = ImageLoader.getLabelUri(activity.userVintage);
						if (labelUri != null)
						{
							imageUrl = labelUri.toString();
						}
					}
					MerchantCheckoutPricesAndAvailability pricesAndAvailability = activity.pricesAndAvailability;
					PriceAvailabilityBackend availability = pricesAndAvailability != null ? pricesAndAvailability.availability : null;
					Long userVintageId = activity.userVintage != null ? activity.userVintage.getLocal_id() : null;
					CheckoutPriceBackend checkoutPrice = activity.prices.imageCheckoutPrice;
					Long labelScanId;
					// The label scan comes from the user vintage when one exists, otherwise from
					// activity.labelScan, and is null if neither exists.
					if (activity.userVintage != null)
					{
						labelScanId = activity.userVintage.getLabelScan().getLocal_id();
					}
					else
					{
						labelScanId = activity.labelScan != null ? activity.labelScan.getLocal_id() : null;
					}
					Long reviewId = null;
					// The review id prefers the user vintage's local review, then falls back to
					// activity.review, and is otherwise null.
					if (activity.userVintage != null && activity.userVintage.getLocal_review() != null)
					{
						reviewId = activity.userVintage.getLocal_review().getLocal_id();
					}
					else if (activity.review != null)
					{
						reviewId = activity.review.getLocal_id();
					}
					ShowImageActivity.Extras extras = new ShowImageActivity.Extras(availability, activity.vintageId, userVintageId,
							checkoutPrice, matchId, labelScanId, imageUrl, reviewId, activity.origin, activity.imageSource);
					ViewUtils.startShowImageActivity(activity, activity.imageUri.toString(), activity.labelImage, extras);
					activity.trackImageOpened(activity.prices);
				}
				break;
			}
			case 5:
			{
				if (activity.binding.ratingGuide.getVisibility() == View.VISIBLE)
				{
					activity.binding.ratingGuide.performClick();
				}
				// The explainer flag is written only the first time; later taps leave it set to
				// true.
				if (!CoreApplication.instance.getPreferences().getBoolean("prefs_rating_explainer_used", false))
				{
					CoreApplication.instance.getPreferences().edit().putBoolean("prefs_rating_explainer_used", true).apply();
				}
				Intent intent = new Intent(activity, AverageRatingActivity.class);
				intent.putExtra("VINTAGE_ID", activity.vintage.getId());
				Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Few Ratings Explainer");
				activity.startActivity(intent);
				break;
			}
			case 6:
			{
				activity.binding.babyFlurp.hide(true);
				// The Handler runs the 201 ms runnable before the 202 ms one, so their order is
				// fixed after the banner begins hiding.
				activity.handler.postDelayed(new VintageDetailsRunnable(activity, 2), 201L);
				activity.handler.postDelayed(new VintageDetailsRunnable(activity, true, 0), 202);
				Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_FLURP_ACTION, "action", "baby_flurp", "adventure_id",
						((UserAdventure) activity.adventureChallenges.get(0).first).adventure.getId(), "challenge_id",
						((Challenge) activity.adventureChallenges.get(0).second).id, "total", activity.adventureChallenges.size());
				break;
			}
			case 7:
			{
				activity.binding.babyFlurp.hide(true);
				activity.handler.postDelayed(new VintageDetailsRunnable(activity, 5), 201L);
				activity.handler.postDelayed(new VintageDetailsRunnable(activity, true, 1), 202);
				Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_MERCHANDIZING_FLURP_ACTION, "action", "baby_flurp", "campaign_id",
						activity.merchandizingFlurp.config.campaignId);
				break;
			}
			case 8:
			{
				// Restores the wine image: removes the overlay, clears the color filter and sets
				// full opacity.
				activity.binding.imageOverlay.setVisibility(View.GONE);
				activity.binding.wineImage.clearColorFilter();
				activity.binding.wineImage.setAlpha(1.0F);
				break;
			}
			default:
				// Any action number outside 0 to 8 opens mood image details with the user-scan
				// source.
				activity.openMoodImageDetails(MoodImageDetailsActivity.ImageSource.USER_SCAN);
				break;
		}
	}
}
