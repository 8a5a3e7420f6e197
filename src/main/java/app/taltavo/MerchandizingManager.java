/*
 * Decides which merchandizing campaigns apply to the current user and loads them from remote
 * database paths. Callers first filter configs with isConfigValid and then call loadForLocale or
 * one of the fetch methods. Those methods read the campaign map stored under the config's
 * campaignId, pick an entry by country and language with findCampaign, attach the config to it and
 * pass it to dispatchCampaign. The V7 path with fallback retries the V6 path when V7 has no usable
 * entry. One lazily created instance is shared through getInstance.
 */
package app.taltavo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import dagger.hilt.EntryPoints;
import app.network2.AnalyticsTracker;
import app.network2.TrackerProvider;
import app.remote.ListRequest;
import app.remote.RequestError;
import app.remote.ResponseListener;
import app.response.Response;
import app.support.RemoteConfigTweaks;

import com.soltator.CoreApplication;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.retrofit.ApiClient;

import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MerchandizingManager {
    public static MerchandizingManager instance = null;

    /**
     * The empty anonymous subclass body keeps the generic type argument available at runtime
     * through the superclass signature; readTweakValue receives it as the target shape of the
     * response.
     */
    public static final ListRequest<List<MerchandizingConfig>> configListType = new ListRequest<List<MerchandizingConfig>>(0) {};
    public static final ListRequest<Map<String, MerchandizingCampaign>> campaignMapType = new ListRequest<Map<String, MerchandizingCampaign>>(0) {};

    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface CampaignListener {
        void onCampaignReady(MerchandizingCampaign campaign);
    }

    public interface ConfigListener {

    }

    /**
     * Obtained from the application's Hilt entry point when the instance is built; isConfigValid
     * uses it to record split-test buckets.
     */
    public AnalyticsTracker analytics = EntryPoints.get(CoreApplication.instance, TrackerProvider.class).getTracker();

    /**
     * Campaigns with a null type are dropped. Otherwise the job built from the manager, campaign
     * and listener runs on a new single-thread executor; shutdown lets that submitted job finish
     * and then lets the thread end, so each dispatch uses its own short-lived thread.
     */
    public static void dispatchCampaign(MerchandizingManager manager, MerchandizingCampaign foundCampaign, CampaignListener listener) {
        if (foundCampaign.getType() != null) {
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new androidx.emoji2.text.DeferredJob(manager, foundCampaign, listener));
            executor.shutdown();
        }
    }

    /**
     * Keys are read as country-language pairs split on "-" and compared without regard to case. An
     * exact match on both parts wins at once and stops the scan. A country-default entry is kept
     * only when allowDefault is set and nothing has been found yet, and a later exact match still
     * replaces it. For country US, language en and keys us-default then us-en, the default is held
     * first and us-en is returned. Null means no entry fits.
     */
    public static MerchandizingCampaign findCampaign(Map<String, MerchandizingCampaign> campaigns, boolean allowDefault,  String language, String country) {
        MerchandizingCampaign foundCampaign = null;
        for (Map.Entry<String, MerchandizingCampaign> entry : campaigns.entrySet()) {
            String[] splitKey = entry.getKey().split("-");
            String cp = entry.getKey();
            if (allowDefault && country.equalsIgnoreCase(splitKey[0]) && "default".equalsIgnoreCase(splitKey[1]) && foundCampaign == null) {
                // Default campaign
                foundCampaign = entry.getValue();
            } else if(country.equalsIgnoreCase(splitKey[0]) && language.equalsIgnoreCase(splitKey[1])){
                // country - language campaign
                foundCampaign = entry.getValue();
                break;
            }
        }
        return foundCampaign;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static MerchandizingManager getInstance() {
        if (instance == null) {
            instance = new MerchandizingManager();
        }
        return instance;
    }

    /**
     * Applies four independent rules in order and returns false at the first one that fails: date
     * window, US state list, split-test bucket and remote tweak value. A rule whose fields are
     * absent is skipped.
     */
    public boolean isConfigValid(MerchandizingConfig config) {
        if (config == null) {
            return true;
        }
        // validity
        if (config.validity != null) {
            Date now = new Date();
            Date validUntil = config.validity.getValidUntil();
            Date validFrom = config.validity.getValidFrom();

            // Either bound may be null, which leaves that side of the window open.
            if (validFrom != null && now.before(validFrom)) {
                // too soon
                return false;
            } else if (validUntil != null && now.after(validUntil)) {
                // too late
                return false;
            }
        }

        // states
        List<String> states = config.states;
        if (states != null && !states.isEmpty()) {
            String countryKey = ApiClient.getCountryCode();

            // The state list restricts only users whose country code is us; users in other
            // countries pass whatever the list holds.
            if ("us".equals(countryKey) && !config.states.contains(ApiClient.getStateCode())) {
                return false;
            }
        }

        // split test
        if (config.splitTest != null && config.splitTest.key != null) {
            String percentileStorageKey = "percentile-" + config.splitTest.key;
            int assignedPercentile = CoreApplication.instance.getPreferences().getInt(percentileStorageKey, -1);
            // -1 marks a user with no bucket yet. The bucket drawn here, 0 to 99, is stored under
            // percentile-<key> so that later checks reuse it, and analytics receives it only at
            // this first assignment.
            if (assignedPercentile == -1) {
                // Peg user in percentile range.
                assignedPercentile = new Random().nextInt(100);

                CoreApplication.instance.getPreferences().edit().putInt(percentileStorageKey, assignedPercentile).apply();

                analytics.setUserProperty(percentileStorageKey, String.valueOf(assignedPercentile));
            }

            // min is inclusive and max exclusive: with min 0 and max 50, bucket 37 passes and
            // bucket 50 fails.
            if (assignedPercentile < config.splitTest.min || assignedPercentile >= config.splitTest.max) {
                return false;
            }
        }

        // Tweaks
        if (config.firebaseTweak != null && config.firebaseTweak.key != null && config.firebaseTweak.valid_value != null) {
            // The expected value is compared as a string with the remote config value for the key,
            // so both must print identically.
            if (!config.firebaseTweak.valid_value.toString().equals(RemoteConfigTweaks.getInstance().getStringValue(config.firebaseTweak.key))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Looks up the campaign under the V7 path first; when that map is missing or has no entry for
     * the locale, the same arguments go to fetchV6Campaign. The lock covers registering the
     * listener, not the handling of the response.
     */
    public synchronized void fetchV7CampaignWithFallback(String countryCode, String language1, MerchandizingConfig config1, boolean allowDefault, CampaignListener listener) {
        RemoteConfigTweaks.getInstance().getDatabaseReference("merchandizing/v7/campaigns/" + config1.campaignId).addListener(new ResponseListener() {
            @Override
            public void onResponse(Response response) {
                try {
                    Map<String, MerchandizingCampaign> campaigns = RemoteConfigTweaks.getInstance().readTweakValue(response, campaignMapType);
                    if (campaigns != null) {
                        campaigns.size();
                        MerchandizingCampaign foundCampaign = findCampaign(campaigns, allowDefault, language1, countryCode);
                        if (foundCampaign != null) {
                            // Attaching the config lets whoever receives the campaign see the
                            // rules it was chosen under.
                            foundCampaign.config = config1;
                            dispatchCampaign(MerchandizingManager.this, foundCampaign, listener);
                        } else {
                            Log.w("n", "No valid campaign found in V7");
                            // fallback to V6
                            fetchV6Campaign(countryCode, language1, config1, allowDefault, listener);
                        }
                    } else {
                        Log.w("n", "Campaign not found in V7");
                        // fallback to V6
                        fetchV6Campaign(countryCode, language1, config1, allowDefault, listener);
                    }
                } catch (Exception ignored) {}
            }

            @Override
            public void onError(RequestError error) {
                Log.w("n", "onCancelled");
            }
        });
    }

    /**
     * Fetches from the V6 path for the country and language of ApiClient's locale, with country
     * defaults turned off.
     */
    public void loadForLocale(MerchandizingConfig config, CampaignListener listener) {
        synchronized (this) {
            Locale locale = ApiClient.getLocale();
            fetchV6Campaign(locale.getCountry(), locale.getLanguage(), config, false, listener);
        }
    }

    /**
     * Does the same lookup as the V7 methods, but against the V6 path and with no further
     * fallback; a missing map ends the lookup without a result, and exceptions while reading are
     * dropped.
     */
    public synchronized void fetchV6Campaign(String countryCode, String language, MerchandizingConfig config, boolean allowDefault, CampaignListener listener) {
        RemoteConfigTweaks.getInstance().getDatabaseReference("merchandizing/v6/campaigns/" + config.campaignId).addListener(new ResponseListener() {
            @Override
            public void onResponse(Response response) {
                try {
                    Map<String, MerchandizingCampaign> campaigns = RemoteConfigTweaks.getInstance().readTweakValue(response, campaignMapType);
                    if (campaigns != null) {
                        campaigns.size();
                        MerchandizingCampaign foundCampaign = findCampaign(campaigns, allowDefault, language, countryCode);
                        if (foundCampaign != null) {
                            foundCampaign.config = config;
                            dispatchCampaign(MerchandizingManager.this, foundCampaign, listener);
                        } else {
                            Log.w("n", "No valid campaign found - is firebase misconfigured ?");
                        }
                    }
                } catch (Exception exception) {}
            }

            @Override
            public void onError(RequestError error) {
                Log.w("n", "onCancelled");
            }
        });
    }

    /**
     * Does a V7 lookup with no fallback; it is used when a config is named in the for-you campaign
     * map, and a missing map or a map with no matching entry delivers nothing.
     */
    public synchronized void fetchV7Campaign(String countryCode, String language, MerchandizingConfig config, boolean allowDefault, CampaignListener listener) {
        RemoteConfigTweaks.getInstance().getDatabaseReference("merchandizing/v7/campaigns/" + config.campaignId).addListener(new ResponseListener() {
            @Override
            public void onResponse(Response response) {
                try {
                    Map<String, MerchandizingCampaign> campaigns = RemoteConfigTweaks.getInstance().readTweakValue(response, campaignMapType);
                    if (campaigns != null) {
                        campaigns.size();
                        MerchandizingCampaign foundCampaign = findCampaign(campaigns, allowDefault, language, countryCode);
                        if (foundCampaign != null) {
                            foundCampaign.config = config;
                            dispatchCampaign(MerchandizingManager.this, foundCampaign, listener);
                        } else {
                            Log.w("n", "No valid campaign found - is firebase misconfigured ?");
                        }
                    }
                } catch (Exception exception) {}
            }

            @Override
            public void onError(RequestError error) {
                Log.w("n", "onCancelled");
            }
        });
    }
}
