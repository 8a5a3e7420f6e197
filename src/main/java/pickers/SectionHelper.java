package pickers;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps positions in a list with section header rows to positions in the list of items.
 */
public class SectionHelper {
    /** Adapter positions of the header rows, in ascending order. */
    public final List<Integer> headerPositions = new ArrayList<>();

    public int toItemPosition(int adapterPosition) {
        int headers = 0;
        for (int headerPosition : headerPositions) {
            if (headerPosition < adapterPosition) {
                headers++;
            }
        }
        return adapterPosition - headers;
    }
}
