/*
 * The state of a label scan fetched by id: the matched vintage id (nullable), the match status and
 * the message.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.MatchMessage;
import com.soltator.databasemanager.othermodels.MatchStatus;

public class LabelScanBackend {
    public Long id;
    public Long vintage_id;
    public MatchStatus match_status;
    public MatchMessage match_message;
}
