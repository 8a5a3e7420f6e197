/*
 * Describes where and when a merchandizing campaign shows. It holds the campaign id, a location on
 * a page, a validity window, state strings, a split-test key with a min and max, and a tweak key
 * with the value it must hold. Nested classes hold each part, and Location turns its raw section
 * string into a Section constant.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MerchandizingConfig implements Serializable {
    public String campaignId;
    public Location location;
    public Validity validity;
    public List<String> states;
    public SplitTest splitTest;
    public FirebaseTweak firebaseTweak;

    /**
     * Leaves every field null.
     */
    public MerchandizingConfig() {
    }

    public MerchandizingConfig(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public enum Section {
        /**
         * Sections of a page a campaign can be placed in; Location.getSection matches these names
         * without regard to case.
         */
        TOP, ABOVE_SUPERCARDS, IN_SUPERCARDS, BELOW_SUPERCARDS
    }

    public static class Location implements Serializable {
        public String page;
        public String section;
        public int index;

        /** The section named by the backend, or null for an unknown one. */
        public Section getSection() {
            if (section == null) {
                return null;
            }
            // Scans the constants and compares ignoring case; for example, "above_supercards"
            // gives ABOVE_SUPERCARDS. A string that matches no constant returns null, whereas
            // Section.valueOf would throw.
            for (Section value : Section.values()) {
                if (value.name().equalsIgnoreCase(section)) {
                    return value;
                }
            }
            return null;
        }
    }

    public static class Validity implements Serializable {
        public Date validFrom;
        public Date validUntil;

        public Date getValidFrom() {
            return validFrom;
        }

        public Date getValidUntil() {
            return validUntil;
        }
    }

    public static class SplitTest implements Serializable {
        public String key;
        public int min;
        public int max;
    }

    public static class FirebaseTweak implements Serializable {
        public String key;
        public Object valid_value;
    }
}
