/*
 * Writes a device-delivery toggle into the shared Notification model, then schedules
 * SendNotificationsSettingsWorker with the preference key, the previous device flag, the group and
 * type ids and both current delivery flags.
 */
package app.ui.settings;

import androidx.preference.Preference;

import com.soltator.jsonModels.Notification;
import com.soltator.settings.SettingsBaseFragment;
import com.soltator.workers.SendNotificationsSettingsWorker;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DeviceDeliveryChangeListener implements Preference.OnPreferenceChangeListener {
    public final Notification notification;

    public DeviceDeliveryChangeListener(SettingsBaseFragment settingsBaseFragment, Notification notification) {
        this.notification = notification;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        try {
            boolean deliver = ((Boolean)newValue).booleanValue();
            // Read before the setter so the worker receives the value being replaced.
            boolean oldDevice = this.notification.isDeliverDevice();

            this.notification.setDeliverDevice(deliver);

            SendNotificationsSettingsWorker.schedule(preference.getKey(), oldDevice,
                    this.notification.getGroupId(), this.notification.getTypeId(),
                    this.notification.isDeliverEmail(), this.notification.isDeliverDevice());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        // Returns true even when scheduling threw, so the preference keeps the new value; failures
        // only reach Crashlytics.
        return true;
    }
}
