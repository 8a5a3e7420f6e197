package app.tasteprofile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/** A taste profile search handed back to its caller: the kind searched, the picked ids, the options. */
public class TasteProfileSearchData implements Serializable {
    public final String searchProfile;
    public final ArrayList<Long> searchFilters;
    public final HashMap<String, String> searchOptions;

    public TasteProfileSearchData(String searchProfile, ArrayList<Long> searchFilters, HashMap<String, String> searchOptions) {
        this.searchProfile = searchProfile;
        this.searchFilters = searchFilters;
        this.searchOptions = searchOptions;
    }
}
