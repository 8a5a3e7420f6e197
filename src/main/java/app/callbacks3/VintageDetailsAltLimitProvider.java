/*
 * Supplies a fixed page size picked by a type code: DEFAULT (code 0) yields 13, while ALTERNATE
 * and any other code yield 7.
 */
package app.callbacks3;

import app.wine.sections.PageSizeSource;

public final class VintageDetailsAltLimitProvider implements PageSizeSource.PageSizeProvider {
    public static final VintageDetailsAltLimitProvider DEFAULT = new VintageDetailsAltLimitProvider(0);
    public static final VintageDetailsAltLimitProvider ALTERNATE = new VintageDetailsAltLimitProvider(1);
    public final int type;

    public VintageDetailsAltLimitProvider(int type) {
        this.type = type;
    }

    private int defaultPageSize() {
        return 13;
    }

    private int alternatePageSize() {
        return 7;
    }

    @Override
    public final int getPageSize() {
        // Only code 0 picks 13; every other value, negative ones included, falls through to 7.
        switch (this.type) {
            case 0: {
                return this.defaultPageSize();
            }
            default:
        }
        return this.alternatePageSize();
    }
}
