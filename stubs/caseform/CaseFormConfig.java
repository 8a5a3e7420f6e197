// Stand-in for the customer-service SDK's case form settings (SDK not served).
package caseform;

import forms.PrefillFields;

public class CaseFormConfig {
    public final String communityUrl;
    public final String actionName;
    public final String recordType;
    public final long expirySeconds;
    public final boolean showCaseListOnSubmit;
    public final PrefillFields prefillFields;
    public final String headerText;
    public final String submitText;
    public final String successText;

    public CaseFormConfig(String communityUrl, String actionName, String recordType, long expirySeconds, boolean showCaseListOnSubmit,
            PrefillFields prefillFields, String headerText, String submitText, String successText) {
        this.communityUrl = communityUrl;
        this.actionName = actionName;
        this.recordType = recordType;
        this.expirySeconds = expirySeconds;
        this.showCaseListOnSubmit = showCaseListOnSubmit;
        this.prefillFields = prefillFields;
        this.headerText = headerText;
        this.submitText = submitText;
        this.successText = successText;
    }
}
