package app.ranking;

/**
 * An entry shown in the order of its rank (ItemSortComparator.RANK_ORDER: lowest first).
 */
public class RankedItem {
    public int rank;
}
