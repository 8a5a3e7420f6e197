// Stand-in for the Stripe Android SDK (not served): card brands, told apart by the number's prefix.
package com.stripe.android.model;

/**
 * fromCardNumber returns the first brand, in declaration order, with a matching prefix, so "3056"
 * gives DinersClub; null or no match gives Unknown.
 */
public enum CardBrand {
    AmericanExpress("American Express", 15, "34", "37"),
    Discover("Discover", 16, "60", "64", "65"),
    JCB("JCB", 16, "35"),
    DinersClub("Diners Club", 14, "300", "301", "302", "303", "304", "305", "309", "36", "38", "39"),
    Visa("Visa", 16, "4"),
    MasterCard("MasterCard", 16, "2221", "2222", "2223", "2224", "2225", "2226", "2227", "2228", "2229", "223", "224",
            "225", "226", "227", "228", "229", "23", "24", "25", "26", "270", "271", "2720", "50", "51", "52", "53", "54",
            "55", "67"),
    UnionPay("UnionPay", 16, "62"),
    Unknown("Unknown", 16);

    private final String displayName;
    private final int length;
    private final String[] prefixes;

    CardBrand(String displayName, int length, String... prefixes) {
        this.displayName = displayName;
        this.length = length;
        this.prefixes = prefixes;
    }

    public String getDisplayName() {
        return displayName;
    }

    int getLength() {
        return length;
    }

    static CardBrand fromCardNumber(String number) {
        if (number != null) {
            for (CardBrand brand : values()) {
                for (String prefix : brand.prefixes) {
                    if (number.startsWith(prefix)) {
                        return brand;
                    }
                }
            }
        }
        return Unknown;
    }
}
