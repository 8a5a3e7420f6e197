/*
 * Handles a tap on one of two screens, with the behavior fixed by whichever constructor built the
 * listener. The match-explanation constructor sets type 0: onClick queues a negative match signal,
 * opens NegativeSignalActivity for a result and logs analytics. The signals constructor sets type
 * 1, which the default branch handles: it logs a band action, builds an optional price_id payload
 * and queues a positive signal. It then records that signal in SignalStore under the band id,
 * posts a sticky CartStickyEvent and finishes the activity with its transition. The fields are
 * generic slots, so each branch's casts depend on which constructor filled them.
 */
package app.callbacks3;

import android.content.Intent;
import android.view.View;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.marketsection.activities.NegativeSignalActivity;
import com.soltator.marketsection.activities.SignalsActivity;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.workers.SendSignalWorker;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import app.support.PriceAvailabilityHelper;
import app.taltavo.SignalStore;
import signals.CartStickyEvent;
import org.greenrobot.eventbus.EventBus;
import signals.SignalsHelper;

/**
 * The type Action click listener.
 */
public final class ActionClickListener implements View.OnClickListener
{
	/**
	 * Selects the onClick branch: 0 from the match-explanation constructor, 1 from the signals
	 * constructor; any value other than 0 takes the default branch.
	 */
	public final int type;
	public final Object owner;
	public final long vintageId;
	/**
	 * Holds a CheckoutPriceBackend for type 0 and a SignalsHelper.Band for type 1; data holds the
	 * signal map or the action string, and label holds a MatchPercentage or a band id string.
	 */
	public final Object price;
	public final long wineId;
	public final Object data;
	public final Object label;

	/**
	 * The source map is sent unchanged as the negative signal's payload.
	 */
	public ActionClickListener(ExplainMatchForYouActivity activity, long wineId, Map source, long id, CheckoutPriceBackend checkoutPrice, MatchPercentage percentage)
	{
		type = 0;
		owner = activity;
		this.wineId = wineId;
		data = source;
		vintageId = id;
		price = checkoutPrice;
		label = percentage;
	}

	/**
	 * actionString is reported as the band type in analytics, and bandId is the key used only when
	 * bandModel is null.
	 */
	public ActionClickListener(SignalsActivity activity, String actionString, SignalsHelper.Band bandModel, long wine_id, long id, String bandId)
	{
		type = 1;
		owner = activity;
		data = actionString;
		price = bandModel;
		this.wineId = wine_id;
		vintageId = id;
		label = bandId;
	}

	@Override
	public final void onClick(View v)
	{
		switch (type)
		{
			case 0:
			{
				ExplainMatchForYouActivity activity = (ExplainMatchForYouActivity) owner;
				// The signal is queued before the feedback screen opens, so it is queued whatever
				// the user then does on that screen.
				SendSignalWorker.enqueue(new SignalInput(SignalType.Name.MFY_WINE_NEG, Long.valueOf(wineId), (Map) data));
				Intent intent = new Intent(activity, NegativeSignalActivity.class);
				intent.putExtra("VINTAGE_ID", vintageId);
				intent.putExtra("wine_id", wineId);
				intent.putExtra("checkout_price", (CheckoutPriceBackend) price);
				intent.putExtra("alternate version", true);
				intent.putExtra("BAND_TYPE", "Match for you");
				// Request code 9003 marks the result when onActivityResult is called on the
				// activity.
				activity.startActivityForResult(intent, 9003);
				Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative Match feedback", "Match percentage",
						((MatchPercentage) label).getMatchPercentage());
				break;
			}
			default:
			{
				SignalsActivity activity = (SignalsActivity) owner;
				String bandType = (String) data;
				SignalsHelper.Band band = (SignalsHelper.Band) price;
				String bandId = (String) label;
				// The six entries form three key/value pairs: band type, action and signal.
				Serializable[] properties = new Serializable[6];
				properties[0] = "Band type";
				properties[1] = bandType;
				properties[2] = "Action";
				properties[3] = "Signal-given";
				properties[4] = "Signal";
				SignalType.Name name = SignalType.Name.UWP_WINE_POS;
				properties[5] = name;
				Analytics.getInstance().track(Analytics.AnalyticsEvent.MARKET_ACTION_BAND, properties);
				HashMap<String, Object> signalData = null;
				// A price lookup happens only when the band carries price availability with a
				// market currency and at least one vintage; otherwise the constructor's wineId is
				// used instead.
				if (band != null && band.priceAvailability != null && band.priceAvailability.market != null
						&& band.priceAvailability.market.currency != null && band.priceAvailability.vintages != null
						&& !band.priceAvailability.vintages.isEmpty())
				{
					PriceAvailabilityBackend backend;
					// The band's own vintage is preferred: with keys 11 and 12 and band vintage
					// 12, entry 12 is used. Otherwise the first key in the map's iteration order
					// is taken, which depends on the Map implementation.
					if (band.priceAvailability.vintages.containsKey(band.vintage.getId()))
					{
						backend = band.priceAvailability.vintages.get(band.vintage.getId());
					}
					else
					{
						// Fall back to the first vintage in the response
						Map<Long, PriceAvailabilityBackend> vintages = band.priceAvailability.vintages;
						backend = vintages.get(vintages.keySet().iterator().next());
					}
					// Only price types in priceTypes produce a price_id. Otherwise signalData
					// stays null.
					if (backend != null && backend.price != null
							&& PriceAvailabilityHelper.priceTypes.contains(backend.price.type))
					{
						signalData = new HashMap<>();
						signalData.put("price_id", backend.price.id);
					}
				}
				else if (wineId != -1L)
				{
					signalData = new HashMap<>();
					signalData.put("price_id", wineId);
				}
				// The signal's id is the band vintage's wine id when a band exists, otherwise the
				// vintageId passed to the constructor.
				SignalInput input = new SignalInput(name, Long.valueOf(band != null ? band.vintage.getWine_id() : vintageId), signalData);
				SendSignalWorker.enqueue(input);
				if (band != null)
				{
					// The band's own id replaces the constructor's bandId, so the store entry and
					// the event use the same key.
					bandId = band.id;
				}
				SignalStore.getInstance().signals.put(bandId, name);
				// Because the event is sticky, EventBus keeps it for subscribers that register
				// after this activity has finished.
				EventBus.getDefault().postSticky(new CartStickyEvent(bandId, input.type_name));
				activity.supportFinishAfterTransition();
				break;
			}
		}
	}
}
