/*
 * Picks the currency for price display by trying sources in a fixed order: the currency of the
 * stored price range, then a currency code saved in preferences, then the currency of the saved
 * country if a matching row exists in the local currency table, then euros for the country code
 * "we", and finally US dollars. Each source is tried only when the earlier ones gave nothing. It
 * returns null only if even the US dollar lookup fails.
 */
package app.support;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.DbCurrencyDao;
import com.soltator.restmanager.vivinomodels.PriceRange;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.Currency;
import java.util.Locale;

import pj.DaoSession;
import app.pricing.PriceRangeStore;

public class CurrencyResolver {

    /**
     * Resolves the currency.
     * @return Currency instance, or null if none could be resolved.
     */
    public static Currency resolveCurrency() {
        // If range has currency use that.
        PriceRange range = PriceRangeStore.getRange();
        if (range != null && range.currency != null) {
            return range.currency;
        }
        // Next if user has custom preferred currency set use that.
        if (CoreApplication.instance.getPreferences().contains("pref_key_currency")) {
            Currency customCurrency = Currency.getInstance(CoreApplication.instance.getPreferences().getString("pref_key_currency", null));
            if (customCurrency != null) {
                return customCurrency;
            }
        }

        // Try to resolve from the selected country.
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", null);
        Currency currency = null;
        if (countryCode != null) {
            try {
                // Currency.getInstance(Locale) throws IllegalArgumentException for a country code
                // the JDK does not know, and returns null for a territory with no currency. Either
                // way `currency` stays null and control goes to the else branch below.
                currency = Currency.getInstance(new Locale("", countryCode));
            } catch (IllegalArgumentException | NullPointerException ignore) {
                CoreApplication.instance.logException(ignore);
            }
        }
        // Use it only if it is a known currency.
        if (currency != null) {
            String currencyCode = currency.getCurrencyCode();
            // A country currency is used only when the local currency table holds a row with the
            // same ISO code. For example, "JP" resolves to JPY, but if no JPY row is stored, the
            // method falls through to USD rather than to the "we" case.
            QueryBuilder<?> queryCurrency = DaoSession.getDbCurrencyDao().queryBuilder();
            queryCurrency.where(DbCurrencyDao.Properties.Code.eq(currencyCode));
            // greenDAO's unique() returns null when no row matches.
            if (queryCurrency.unique() != null) {
                return currency;
            }
        } else {
            // "we" is not an ISO country, so the locale lookup above throws and leaves `currency`
            // null. This is the only path that returns EUR.
            if("we".equals(countryCode)) {
                try {
                    return Currency.getInstance("EUR");
                } catch (IllegalArgumentException | NullPointerException ignore) {
                    CoreApplication.instance.logException(ignore);
                }
            }
        }

        // This is the last resort. It is reached when no country is saved, when the country has no
        // currency, or when its currency is not in the table.
        try {
            return Currency.getInstance("USD");
        } catch (IllegalArgumentException | NullPointerException ignore) {
            CoreApplication.instance.logException(ignore);
        }
        return null;
    }
}
