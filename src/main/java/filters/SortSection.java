/*
 * Adds a SORT title row, then one row per option with the icon at the same index, marking the
 * selected option. A tap stores that row's index both here and as the adapter's selectedSortType,
 * then refreshes, keeping the two in step. options and icons must be the same length, or icons.get
 * throws.
 */
package filters;

import java.util.ArrayList;
import java.util.List;

import adapters.WineStyleCollector;
import soltator.web.app.R;

/** The sort orders, each with its icon; a tap chooses it. */
public class SortSection extends WineStyleCollector.Section {
    public final List<String> options = new ArrayList<>();
    public final List<Integer> icons = new ArrayList<>();
    public int selectedIndex;
    /** False while the section starts collapsed. */
    public boolean fullyShown = true;

    public SortSection(WineStyleCollector adapter) {
        super(adapter);
    }

    @Override
    public void addRows(List<WineStyleCollector.Row> rows) {
        rows.add(titleRow(WineStyleCollector.FilterSectionType.SORT, R.string.sort));
        for (int i = 0; i < options.size(); i++) {
            // Copied into a final local so that each row's Runnable keeps its own index.
            final int index = i;
            rows.add(new WineStyleCollector.Row(options.get(i), icons.get(i), i == selectedIndex, false, new Runnable() {
                @Override
                public void run() {
                    selectedIndex = index;
                    adapter.selectedSortType = index;
                    refresh();
                }
            }));
        }
    }
}
