package items;

/**
 * A section title of the top lists overview.
 */
public class SectionHeaderItem {
    public final int titleResId;

    public SectionHeaderItem(int titleResId) {
        this.titleResId = titleResId;
    }
}
