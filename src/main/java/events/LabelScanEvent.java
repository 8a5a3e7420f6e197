package events;

import com.soltator.databasemanager.vivinomodels.LabelScan;

import java.util.List;

/**
 * Posted with label scans whose state changed, so lists showing their wines refresh them.
 */
public class LabelScanEvent {
    public final List<LabelScan> scans;

    public LabelScanEvent(List<LabelScan> scans) {
        this.scans = scans;
    }
}
