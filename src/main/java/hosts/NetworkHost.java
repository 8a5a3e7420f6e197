package hosts;

import adapters.PillsAdapter;

/**
 * A screen that shows the friends of one social network, picked with the network pills.
 */
public interface NetworkHost {
    void setNetwork(PillsAdapter.PillsNetwork network);

    String getSearchQuery();

    String getTitle();
}
