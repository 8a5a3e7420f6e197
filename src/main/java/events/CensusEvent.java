package events;

import com.soltator.models.CensusSegmentConfig;

/** Sticky: a census survey to show to the user's group. */
public class CensusEvent {
    public final CensusSegmentConfig config;
    public final String group;

    public CensusEvent(CensusSegmentConfig config, String group) {
        this.config = config;
        this.group = group;
    }
}
