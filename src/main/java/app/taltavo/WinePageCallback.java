/*
 * Handles the remote config list for the wine page. Every config whose page is "winepage" and that
 * passes isConfigValid starts a V6 campaign lookup for the device locale, campaigns that are found
 * reach the listener, and request errors are not passed on.
 */
package app.taltavo;

import android.util.Log;

import app.remote.RequestError;
import app.remote.ResponseListener;
import app.response.Response;
import app.support.RemoteConfigTweaks;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.List;

public class WinePageCallback implements ResponseListener {
    public final MerchandizingManager.CampaignListener listener;
    public final MerchandizingManager manager;

    public WinePageCallback(MerchandizingManager manager, MerchandizingManager.CampaignListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Response response) {
        try {
            List<MerchandizingConfig> configs = RemoteConfigTweaks.getInstance().readTweakValue(response, MerchandizingManager.configListType);
            if (configs != null) {
                configs.size();
                for (MerchandizingConfig config : configs) {
                    if ("winepage".equals(config.location.page) && manager.isConfigValid(config)) {
                        manager.loadForLocale(config, listener);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a config without a location, stops the loop, so the configs
            // after it are skipped.
            Log.e("n", "Exception", e);
        }
    }

    @Override
    public void onError(RequestError error) {

    }
}
