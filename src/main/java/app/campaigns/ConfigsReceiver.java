package app.campaigns;

import com.soltator.restmanager.jsonModels.MerchandizingConfig;

import java.util.List;

/**
 * Receives the merchandizing configs read from the remote database, as read (possibly null).
 */
public interface ConfigsReceiver {
    void onConfigsLoaded(List<MerchandizingConfig> configs);
}
