package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.MatchStatus;

public class LabelScanBackend {
    public Long id;
    public Long vintage_id;
    public MatchStatus match_status;
    public String match_message;
}
