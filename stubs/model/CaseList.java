// Stand-in for the case SDK's case list (SDK not served): the user's cases, newest first.
package model;

import java.util.List;

public class CaseList {
    public final List<CaseSummary> cases;

    public CaseList(List<CaseSummary> cases) {
        this.cases = cases;
    }
}
