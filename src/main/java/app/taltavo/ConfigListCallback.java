/*
 * Turns a response holding the remote list of merchandizing configs into a typed list and hands it
 * to the listener given at construction. Request errors are not passed on.
 */
package app.taltavo;

import android.util.Log;

import app.campaigns.ConfigsReceiver;
import app.remote.RequestError;
import app.remote.ResponseListener;
import app.response.Response;
import app.support.RemoteConfigTweaks;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.List;

public class ConfigListCallback implements ResponseListener {
    public final MerchandizingManager.ConfigListener listener;

    public ConfigListCallback(MerchandizingManager manager, MerchandizingManager.ConfigListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Response response) {
        try {
            List<MerchandizingConfig> configs = RemoteConfigTweaks.getInstance().readTweakValue(response, MerchandizingManager.configListType);
            // The listener is typed as the empty ConfigListener, so it must also implement
            // ConfigsReceiver; otherwise the cast throws and the catch below only logs it.
            ConfigsReceiver receiver = (ConfigsReceiver) this.listener;
            receiver.onConfigsLoaded(configs);
        } catch (Exception e) {
            Log.e("n", "Exception", e);
        }
    }

    @Override
    public void onError(RequestError error) {

    }
}
