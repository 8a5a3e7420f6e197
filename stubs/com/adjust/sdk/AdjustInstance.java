// Stand-in for the Adjust attribution SDK (not served): the instance that forwards calls to its handler.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class AdjustInstance {
    public ActivityHandler activityHandler;
    public PreLaunchActions preLaunchActions = new PreLaunchActions();

    public boolean checkActivityHandler() {
        return activityHandler != null;
    }

    public boolean checkActivityHandler(String action) {
        if (activityHandler == null) {
            AdjustFactory.getLogger().error("Adjust not initialized, but %s saved for launch", action);
            return false;
        }
        return true;
    }

    /** Calls queued before the handler exists. */
    public static class PreLaunchActions {
        public final List<IRunActivityHandler> preLaunchActionsArray = new ArrayList<>();
    }
}
