/*
 * Fetches vintage prices from the API, stores them in the local database through DaoSession, and
 * formats them for display. fetchPriceAvailabilities requests the ids in batches and merges the
 * batch results into one response. It stores each vintage through storePriceAvailability, and
 * buildVintageResult does the same storing for explore matches. Each writer begins its own
 * DaoSession transaction only when none is open, so calls made inside a caller's transaction join
 * it. getVintagePrice and the amount getters then read the stored or backend prices.
 */
package app.support;

import android.os.Handler;
import android.os.Looper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;
import com.soltator.databasemanager.vivinomodels.MarketPrice;
import com.soltator.databasemanager.vivinomodels.Median;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MarketBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.MatchBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import androidx.collection.LongSparseArray;
import pj.DaoSession;
import exceptions.PriceNotAvailableException;
import retrofit2.Response;
import app.tasks.TaskRunnable;

public class PriceAvailabilityHelper {
    /**
     * These are the price types the amount getters accept; a price of any other type counts as 0.
     */
    public static final List<PriceAvailabilityType> priceTypes = new ArrayList<PriceAvailabilityType>(){{
        add(PriceAvailabilityType.vc);
        add(PriceAvailabilityType.xdo);
    }};

    public interface PriceAvailabilityListener {
        void onPriceAvailability(PriceAvailabilityResponse response);
    }

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Uses the app locale's currency format and switches to the given currency when it is
     * non-null. Prices of 0 or below give an empty string. If formatting throws, for example when
     * the format is not a DecimalFormat, the plain float text such as "12.0" is returned.
     */
    public static String formatPrice(float price, Currency currency) {
        Locale locale = CoreApplication.locale;
        String stringPrice;
        if (price > 0) {
            try {
                NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(locale);
                if (currency != null) {
                    currencyInstance.setCurrency(currency);
                }
                DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) currencyInstance).getDecimalFormatSymbols();
                char decimalSeparator = decimalFormatSymbols.getDecimalSeparator();
                // Removes each occurrence of the separator followed by "00". With a US locale,
                // 12.0 formats as "$12.00" and becomes "$12", while 12.5 stays "$12.50".
                stringPrice = currencyInstance.format(price).replace(decimalSeparator + "00", "");

            } catch (Exception e) {
                stringPrice = String.valueOf(price);
            }

        } else {
            stringPrice = "";
        }
        return stringPrice;
    }

    /**
     * Output of buildVintageResult: the vintages in match order, plus a price for each vintage id
     * that had one.
     */
    public static class VintageListResult {
        public final List<VintageBackend> vintages;
        public final LongSparseArray<PriceAvailabilityResponse.Price> prices;

        public VintageListResult(List<VintageBackend> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices) {
            this.vintages = vintages;
            this.prices = prices;
        }
    }

    /**
     * Wraps the id in a one-element list and delegates.
     */
    public static PriceAvailabilityResponse fetchPriceAvailability(long vintageId) {
        ArrayList<Long> list = new ArrayList<>(1);
        list.add(vintageId);
        return fetchPriceAvailabilities(list);
    }

    /**
     * Makes blocking calls with execute(), so it must not run on the main thread. Returns null
     * when the list is empty or no batch gives a successful body.
     */
    public static PriceAvailabilityResponse fetchPriceAvailabilities(List<Long> vintageIds) {
        // If the caller already holds a transaction, this method neither begins nor ends one, and
        // the caller's commit decides.
        boolean inTransaction = DaoSession.inTransaction();
        PriceAvailabilityResponse result = null;
        if (!vintageIds.isEmpty()) {
            int size = vintageIds.size();
            // Ids go out in slices of at most 500, so 1,200 ids make calls for positions 0–499,
            // 500–999 and 1000–1199.
            int slice = 500;
            for (int i = 0; i < size; i += slice) {
                String ids = StringUtils.joinWithoutNulls(vintageIds.subList(i, Math.min(size, i + slice)));
                // A slice of nothing but nulls joins to an empty string and sends no request.
                if (ids.length() > 0) {
                    // The saved country and region go with every request; either may be null.
                    String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
                    String regionId = CoreApplication.instance.getPreferences().getString("pref_key_state", null);

                    try {
                        Response<PriceAvailabilityResponse> response = ApiClient.getInstance().getApi().getPriceAvailability(ids, countryCode, regionId).execute();
                        if (response.isSuccessful()) {
                            PriceAvailabilityResponse partialResult = response.body();
                            // The first successful body becomes the result, and the result's
                            // market comes from it. Vintages from later bodies are merged in, and
                            // a later entry replaces an earlier one with the same id.
                            if (result == null) {
                                result = partialResult;
                            } else if (partialResult != null) {
                                Map partialVintages = partialResult.vintages;
                                if (partialVintages != null) {
                                    if (result.vintages == null) {
                                        result.vintages = partialVintages;
                                    } else {
                                        result.vintages.putAll(partialVintages);
                                    }
                                }
                            }
                            // Runs after each batch over every vintage gathered so far, so
                            // vintages from earlier batches are written again.
                            if (result != null && result.vintages != null) {
                                if (!inTransaction) {
                                    DaoSession.beginTransaction();
                                }
                                try {
                                    for (Map.Entry<Long, PriceAvailabilityBackend> entry : result.vintages.entrySet()) {
                                        storePriceAvailability(entry.getKey(), entry.getValue(), result.market);
                                    }
                                    if (!inTransaction) {
                                        DaoSession.setTransactionSuccessful();
                                    }
                                } finally {
                                    if (!inTransaction) {
                                        DaoSession.endTransaction();
                                    }
                                }
                            }
                        }

                    } catch (IOException e) {
                        androidx.appcompat.widget.ExceptionLog.log("IOException: ", e, "o2");
                    }
                }
            }
        }
        return result;
    }

    /**
     * Starts a new thread for each call, running a TaskRunnable with the ids and callback, and
     * returns at once.
     */
    public static void fetchPriceAvailabilitiesAsync(List<Long> vintageIds, final PriceAvailabilityListener callback) {
        new Thread(new TaskRunnable(vintageIds, callback)).start();
    }

    /**
     * With onlyMarketPrice set, the market price is used when present, and otherwise the median.
     * Without it, only the median is used. Both are formatted in the stored currency. When neither
     * exists, PriceNotAvailableException is thrown with the vintage id.
     */
    public static String getVintagePrice(Vintage vintage, boolean onlyMarketPrice) throws PriceNotAvailableException {
        if (vintage.getPriceAvailability() != null) {
            PriceAvailability priceAvailability = vintage.getPriceAvailability();
            if (priceAvailability != null) {
                if (onlyMarketPrice && priceAvailability.getMarketPrice() != null)
                    return formatPrice(priceAvailability.getMarketPrice().getAmount(), priceAvailability.getCurrency());
                if (priceAvailability.getMedian() != null)
                    return formatPrice(priceAvailability.getMedian().getAmount(), priceAvailability.getCurrency());
            }
        }
        throw new PriceNotAvailableException(vintage.getId());
    }

    /**
     * A null input, a missing market price, or a type outside priceTypes gives 0f.
     */
    public static float getMarketPriceAmount(PriceAvailability marketPrice) {
        return marketPrice != null &&
                marketPrice.getMarketPrice() != null &&
                priceTypes.contains(marketPrice.getMarketPrice().getType()) ? marketPrice.getMarketPrice().getAmount() : 0f;
    }

    /**
     * The same rule as getMarketPriceAmount, applied to a price straight from the backend.
     */
    public static float getBackendPriceAmount(PriceAvailabilityBackend priceAvailabilityBackend) {
        return priceAvailabilityBackend != null &&
                priceAvailabilityBackend.price != null &&
                priceTypes.contains(priceAvailabilityBackend.price.type) ? priceAvailabilityBackend.price.amount : 0f;
    }

    /**
     * Builds the vintage list and the prices keyed by vintage id from an explore result.
     * When storeLocal is set, the prices are also stored in the local database.
     */
    public static VintageListResult buildVintageResult(ExploreResult exploreResult, boolean storeLocal) {
        List<VintageBackend> vintages = new ArrayList<>();
        // Prices are keyed by vintage id.
        LongSparseArray<PriceAvailabilityResponse.Price> prices = new LongSparseArray<>(10);
        // An empty result is returned when the result, its market currency or its matches are
        // missing.
        if (exploreResult == null || exploreResult.market.currency == null || exploreResult.matches == null || exploreResult.matches.isEmpty())
            return new VintageListResult(vintages, prices);

        if (exploreResult.matches != null && !exploreResult.matches.isEmpty()) {
            for (MatchBackend match : exploreResult.matches) {
                // Matches without a vintage are skipped. A vintage without a price is still listed
                // but gets no price entry.
                if (match.vintage != null) {
                    vintages.add(match.vintage);
                    if (match.price != null) {
                        prices.put(match.vintage.getId(), match.price);
                        if (storeLocal) {
                            // Builds a backend record so that storePriceAvailability can be
                            // reused. The explore match has no median, so the stored one is copied
                            // in. Without it, the overwritten PriceAvailability would lose its
                            // median link.
                            PriceAvailabilityBackend priceAvailabilityBackend = new PriceAvailabilityBackend();
                            priceAvailabilityBackend.vintage = new PriceAvailabilityBackend.MyVintage();
                            priceAvailabilityBackend.vintage.id = match.vintage.getId();
                            priceAvailabilityBackend.vintage.year = match.vintage.getYear();
                            priceAvailabilityBackend.price = match.price;
                            // Get the median price from DB and save as PriceAvailability object.
                            Median median = DaoSession.getMedianDao().load(priceAvailabilityBackend.vintage.id);
                            if (median != null) {
                                priceAvailabilityBackend.median = new PriceAvailabilityResponse.Median();
                                priceAvailabilityBackend.median.amount = median.getAmount();
                                priceAvailabilityBackend.median.type = median.getType();
                            }
                            // Each call opens its own transaction when none is active, so n priced
                            // matches give n separate commits.
                            storePriceAvailability(match.vintage.getId(), priceAvailabilityBackend, exploreResult.market);
                        }
                    }
                }

            }
        }
        return new VintageListResult(vintages, prices);
    }

    /**
     * Stores the price availability of one vintage in the local database.
     */
    public static void storePriceAvailability(final long vintageId, final PriceAvailabilityBackend priceAvailabilityBackend, final MarketBackend market) {
        // If no transaction is active, this call wraps all of its writes in one, so the rows are
        // committed together or not at all.
        boolean inTransaction = DaoSession.inTransaction();
        List<Long> vintageIds = new ArrayList<>();
        // Stored prices expire after one day.
        if (!inTransaction) {
            DaoSession.beginTransaction();
        }
        try {
            // The expiry is computed once, so every row written in this call shares it.
            final Date day = new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));
            // A null market stores a null currency.
            final Currency currency = market != null ? market.currency : null;
            MarketPrice marketPrice = null;
            Median median = null;
            // A null backend writes no rows and commits an empty transaction.
            if (priceAvailabilityBackend != null) {
                if (priceAvailabilityBackend.price != null)
                    marketPrice = new MarketPrice(priceAvailabilityBackend.price.id, priceAvailabilityBackend.price.amount, priceAvailabilityBackend.price.discounted_from, priceAvailabilityBackend.price.type);
                // When the backend has no median, the PriceAvailability is stored with a null
                // median id.
                if (priceAvailabilityBackend.median != null)
                    median = new Median(priceAvailabilityBackend.vintage.id, priceAvailabilityBackend.median.amount, priceAvailabilityBackend.median.type);

                if (marketPrice != null) {
                    DaoSession.getMarketPriceDao().insertOrReplace(marketPrice);
                }

                if (median != null) {
                    DaoSession.getMedianDao().insertOrReplace(median);
                }
                // Store PriceAvailability for wine's vintage.
                DaoSession.getPriceAvailabilityDao().insertOrReplace(
                        new PriceAvailability(priceAvailabilityBackend.vintage.id, priceAvailabilityBackend.vintage.year, currency, marketPrice != null ? marketPrice.getId() : null, median != null ? median.getId() : null, day));
                vintageIds.add(priceAvailabilityBackend.vintage.id);
                // Store also the same PriceAvailability for requested vintage id if it is not the same as wine's vintage id.
                if (vintageId != priceAvailabilityBackend.vintage.id) {
                    Median requestMedian = null;
                    if (priceAvailabilityBackend.median != null) {
                        requestMedian = new Median(vintageId, priceAvailabilityBackend.median.amount, priceAvailabilityBackend.median.type);
                        DaoSession.getMedianDao().insertOrReplace(requestMedian);
                    }
                    DaoSession.getPriceAvailabilityDao().insertOrReplace(
                            new PriceAvailability(vintageId, priceAvailabilityBackend.vintage.year, currency, marketPrice != null ? marketPrice.getId() : null, requestMedian != null ? requestMedian.getId() : null, day));
                    vintageIds.add(vintageId);
                }
            }
            if (!inTransaction) {
                DaoSession.setTransactionSuccessful();
            }
        } finally {
            if (!inTransaction)
                DaoSession.endTransaction();
        }
        // Detach vintages from Session cache.
        for (Long id : vintageIds) {
            Vintage loaded = DaoSession.getVintageDao().load(id);
            if (loaded != null)
                DaoSession.getVintageDao().detach(loaded);
        }
    }

    public interface PriceUpdateCallback {
    }

    public interface SimpleCallback {
        /**
         * Receives the two parts of a VintageListResult.
         */
        void onResult(List<VintageBackend> vintages, LongSparseArray<PriceAvailabilityResponse.Price> prices);
    }

}
