/*
 * When the help desk reports that it is ready, builds the case fields from the origin and scope
 * values and passes them to the callback to prefill the form.
 */
package forms;

import android.app.Activity;

import com.soltator.CoreApplication;

import java.util.HashMap;
import java.util.Map;

import app.helpcenter.Origin;
import app.helpcenter.Scope;
import helpdesk.HelpDesk;

/** Once the help desk is ready, hands the case form the fields it opens prefilled. */
public class SupportFormStarter implements HelpDesk.ReadyCallback {
    public final Origin origin;
    public final Scope scope;
    public final Activity activity;
    public final HelpDesk.FieldsCallback callback;

    public SupportFormStarter(Origin origin, Scope scope, Activity activity, HelpDesk.FieldsCallback callback) {
        this.origin = origin;
        this.scope = scope;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        Map<String, String> fields = new HashMap<>();
        fields.put("Origin", origin.value);
        fields.put("Scope", scope.value);
        long userId = CoreApplication.getCurrentUserId();
        // An id of zero or less leaves out the User ID field, so only Origin and Scope are sent.
        if (userId > 0) {
            fields.put("User ID", String.valueOf(userId));
        }
        callback.onFields(fields);
    }
}
