package events;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

/**
 * Posted with the user vintages that were changed, so open lists refresh them.
 */
public class VintagesUpdatedEvent {
    public final List<UserVintage> userVintages;

    public VintagesUpdatedEvent(List<UserVintage> userVintages) {
        this.userVintages = userVintages;
    }
}
