// Stand-in for the case SDK's case server (SDK not served): the user's cases and their comments, kept in memory.
package model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CaseStore {
    private static final Map<String, CaseSummary> cases = new LinkedHashMap<>();
    private static final Map<String, List<CaseComment>> comments = new LinkedHashMap<>();
    private static int nextId = 1;

    private CaseStore() {
    }

    public static synchronized CaseSummary createCase(String subject) {
        CaseSummary summary = new CaseSummary(String.valueOf(nextId++), subject, System.currentTimeMillis());
        cases.put(summary.id, summary);
        comments.put(summary.id, new ArrayList<CaseComment>());
        return summary;
    }

    public static synchronized CaseList getCases() {
        List<CaseSummary> list = new ArrayList<>(cases.values());
        java.util.Collections.reverse(list);
        return new CaseList(list);
    }

    public static synchronized CaseSummary getCase(String id) {
        return cases.get(id);
    }

    /** Closes the case: it leaves the list. Returns false for an unknown case. */
    public static synchronized boolean closeCase(CaseSummary summary) {
        return cases.remove(summary.id) != null;
    }

    public static synchronized void reopenCase(CaseSummary summary) {
        cases.put(summary.id, summary);
    }

    /** The case's comments, oldest first, or null for an unknown case. */
    public static synchronized List<CaseComment> getComments(String caseId) {
        List<CaseComment> list = comments.get(caseId);
        return list == null ? null : new ArrayList<>(list);
    }

    /** Adds a comment to an open case; null when the case is unknown or closed. */
    public static synchronized CaseComment addComment(String caseId, String text) {
        if (!cases.containsKey(caseId)) {
            return null;
        }
        CaseComment comment = new CaseComment(text, System.currentTimeMillis());
        comments.get(caseId).add(comment);
        return comment;
    }
}
