// Stand-in for the customer-service SDK's case UI configuration (SDK not served).
package caseui;

import caseform.CaseFormConfig;

public class CaseUiConfiguration {
    public final CaseFormConfig caseForm;

    public CaseUiConfiguration(CaseFormConfig caseForm) {
        this.caseForm = caseForm;
    }
}
