// Stand-in for the case SDK's feed item (SDK not served): one comment posted on a case.
package model;

public class CaseComment {
    public final String text;
    public final long createdAt;

    public CaseComment(String text, long createdAt) {
        this.text = text;
        this.createdAt = createdAt;
    }
}
