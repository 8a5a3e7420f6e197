/*
 * Supplies a fixed page size by type code: DEFAULT (code 0) returns 12, and ALTERNATE or any other
 * code returns 6.
 */
package app.callbacks3;

import app.wine.sections.PageSizeSource;

public final class VintageDetailsLimitProvider implements PageSizeSource.PageSizeProvider {
    public static final VintageDetailsLimitProvider DEFAULT = new VintageDetailsLimitProvider(0);
    public static final VintageDetailsLimitProvider ALTERNATE = new VintageDetailsLimitProvider(1);
    public final int type;

    public VintageDetailsLimitProvider(int type) {
        this.type = type;
    }

    private int defaultPageSize() {
        return 12;
    }

    private int alternatePageSize() {
        return 6;
    }

    @Override
    public final int getPageSize() {
        // Only code 0 reaches 12; any other value, negatives included, falls through to 6.
        switch (this.type) {
            case 0: {
                return this.defaultPageSize();
            }
            default:
        }
        return this.alternatePageSize();
    }
}
