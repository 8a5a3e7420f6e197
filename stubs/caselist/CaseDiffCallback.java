// Stand-in for the case SDK's case list diff (SDK not served): cases match by id, and are unchanged while subject and time agree.
package caselist;

import androidx.recyclerview.widget.DiffUtil;

import model.CaseSummary;

import java.util.List;

public class CaseDiffCallback extends DiffUtil.Callback {
    private final List<CaseSummary> oldCases;
    private final List<CaseSummary> newCases;

    public CaseDiffCallback(List<CaseSummary> oldCases, List<CaseSummary> newCases) {
        this.oldCases = oldCases;
        this.newCases = newCases;
    }

    @Override
    public int getOldListSize() {
        return oldCases.size();
    }

    @Override
    public int getNewListSize() {
        return newCases.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldCases.get(oldPosition).equals(newCases.get(newPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        CaseSummary before = oldCases.get(oldPosition);
        CaseSummary after = newCases.get(newPosition);
        return before.subject.equals(after.subject) && before.lastModified == after.lastModified;
    }
}
