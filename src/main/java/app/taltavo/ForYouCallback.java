/*
 * Handles the remote config list for the "for you" placement and chooses how each config's
 * campaign is fetched. A config whose campaignId is a key of the campaignMap given at construction
 * is swapped for the mapped config and fetched through the manager's V7 path. Other configs are
 * fetched through loadForLocale, but only when their page is "for_you". A candidate is fetched
 * only after it passes isConfigValid, campaigns that are found reach the CampaignListener, and
 * request errors are not passed on.
 */
package app.taltavo;

import android.util.Log;

import app.remote.RequestError;
import app.remote.ResponseListener;
import app.response.Response;
import app.support.RemoteConfigTweaks;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class ForYouCallback implements ResponseListener {
    public final MerchandizingManager.CampaignListener listener;
    public final MerchandizingManager manager;
    /**
     * Keyed by campaign id; its values are read back as MerchandizingConfig objects.
     */
    public final Map campaignMap;

    public ForYouCallback(MerchandizingManager manager, Map campaignMap, MerchandizingManager.CampaignListener listener) {
        this.manager = manager;
        this.campaignMap = campaignMap;
        this.listener = listener;
    }

    @Override
    public void onResponse(Response response) {
        try {
            List<MerchandizingConfig> loadedConfigs = RemoteConfigTweaks.getInstance().readTweakValue(response, MerchandizingManager.configListType);
            List<MerchandizingConfig> configs;
            if (loadedConfigs == null) {
                configs = null;
            } else {
                // Copies the loaded list into a new ArrayList, through the collector's supplier,
                // before the loop reads it.
                configs = new ArrayList<>((Collection<MerchandizingConfig>) loadedConfigs.stream().collect(Collectors.toCollection(ConfigCollectionSupplier.INSTANCE)));
            }
            if (configs != null) {
                configs.size();
                for (MerchandizingConfig config : configs) {
                    if (campaignMap.containsKey(config.campaignId)) {
                        MerchandizingConfig campaignConfig = (MerchandizingConfig) campaignMap.get(config.campaignId);
                        // The mapped config is validated and sent, not the one from the list, so
                        // its own validity, split test and tweak rules apply.
                        if (this.manager.isConfigValid(campaignConfig)) {
                            synchronized (this.manager) {
                                Locale locale = ApiClient.getLocale();
                                // allowDefault is false, so only an exact country-language entry
                                // of the campaign is taken.
                                this.manager.fetchV7Campaign(
                                        locale.getCountry(),
                                        locale.getLanguage(),
                                        campaignConfig,
                                        false, listener);
                            }
                        }
                    } else if("for_you".equals(config.location.page)) {
                        if (this.manager.isConfigValid(config)) {
                            this.manager.loadForLocale(config, listener);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a config without a location, ends the loop here, so the
            // configs after it are not processed.
            Log.e("n", "Exception", e);
        }
    }

    @Override
    public void onError(RequestError error) {

    }
}
