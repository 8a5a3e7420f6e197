package events;

import com.soltator.restmanager.jsonModels.MenuScanFull;

/**
 * Carries the result of scanning a wine list picture.
 */
public class MenuScanResultEvent {
    public final MenuScanFull scan;

    public MenuScanResultEvent(MenuScanFull scan) {
        this.scan = scan;
    }
}
