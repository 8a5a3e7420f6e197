/*
 * Provides two shared ToIntFunction keys, picked by an int type. KEYWORD_COUNT reads a
 * FlavorKeywordAndGroup's keyword count, and KeywordCountSum uses it to total counts.
 * CAMPAIGN_POSITION turns a MerchandizingCampaign's location into a sort position. Any type other
 * than 0 takes the campaign branch.
 */
package app.ui.listeners;

import app.market.MerchandizingStore;

import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.restmanager.jsonModels.MerchandizingConfig;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class SortPositionFunction implements ToIntFunction {
    public static final SortPositionFunction KEYWORD_COUNT;
    public static final SortPositionFunction CAMPAIGN_POSITION;

    public final int type;

    @Override
    public final int applyAsInt(Object obj) {
        int result = 0;
        switch (type) {
            case 0: {

                FlavorKeywordAndGroup flavorKeywordAndGroup = (FlavorKeywordAndGroup) obj;
                androidx.collection.LongSparseArray<String> keywordCache = DecimalReviewFragment.keywordCache;
                result = flavorKeywordAndGroup.flavorKeyword.count;
                break;
            }
            default: {
                // Campaigns are ordered by section first, then by index inside the section
                MerchandizingCampaign campaign = (MerchandizingCampaign) obj;
                int pageSize = MerchandizingStore.pageSize;
                MerchandizingConfig merchandizingConfig = campaign.config;
                MerchandizingConfig.Location location = merchandizingConfig.location;
                MerchandizingConfig.Section section = MerchandizingConfig.Section.TOP;
                // equals is called on the constant, so a null section from getSection gives false
                // instead of throwing.
                if (section.equals(location.getSection())) {
                    // Section bases are 10000 apart, so each section sorts as a block while index
                    // stays below 10000. Example: TOP index 3 gives 10003, which comes before
                    // ABOVE_SUPERCARDS index 0 at 20000.
                    result = 10000 + location.index;
                } else {
                    MerchandizingConfig.Section section2 = MerchandizingConfig.Section.ABOVE_SUPERCARDS;
                    if (section2.equals(location.getSection())) {
                        result = 20000 + location.index;
                    } else {
                        MerchandizingConfig.Section section3 = MerchandizingConfig.Section.IN_SUPERCARDS;
                        if (section3.equals(location.getSection())) {
                            result = 30000 + location.index;
                        } else {
                            MerchandizingConfig.Section section4 = MerchandizingConfig.Section.BELOW_SUPERCARDS;
                            if (section4.equals(location.getSection())) {
                                // A campaign in any other section keeps result 0 and sorts ahead
                                // of every placed campaign.
                                result = 40000 + location.index;
                            }
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    public SortPositionFunction(int i) {
        this.type = i;
    }

    static
    {
        KEYWORD_COUNT = new SortPositionFunction(0);
        CAMPAIGN_POSITION = new SortPositionFunction(1);
    }
}
