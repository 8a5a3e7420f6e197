/*
 * Adds one bold title row per entry of titles, with no icon, no checkmark and no tap action, each
 * time the collector rebuilds this section's rows.
 */
package adapters;

import java.util.ArrayList;
import java.util.List;

/** The titles above the filters. */
public class HeaderSection extends WineStyleCollector.Section {
    public final List<String> titles = new ArrayList<>();

    public HeaderSection(WineStyleCollector adapter) {
        super(adapter);
    }

    @Override
    public void addRows(List<WineStyleCollector.Row> rows) {
        for (String title : titles) {
            rows.add(new WineStyleCollector.Row(title, 0, false, true, null));
        }
    }
}
