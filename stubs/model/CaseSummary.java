// Stand-in for the case SDK's case summary (SDK not served): one support case as the case list shows it.
package model;

public class CaseSummary {
    public final String id;
    public final String subject;
    public final long lastModified;

    public CaseSummary(String id, String subject, long lastModified) {
        this.id = id;
        this.subject = subject;
        this.lastModified = lastModified;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CaseSummary && id.equals(((CaseSummary) other).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
