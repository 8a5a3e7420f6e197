package app.wine.detail;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.views.WineRankingStatsCard;

import java.text.NumberFormat;

/** The wine page's details; its ranking card shows the wine's world and region ranks once loaded. */
public class WineDetailFragment extends Fragment {
    public RankingItem worldRanking;
    public RankingItem regionRanking;

    /** The rank as a number in the user's locale, such as "1,204". */
    public CharSequence formatRank(RankingItem rankingItem) {
        return NumberFormat.getIntegerInstance().format(rankingItem.rank);
    }

    public static class RankingHolder extends RecyclerView.ViewHolder {
        public final WineRankingStatsCard statsCard;

        public RankingHolder(WineRankingStatsCard statsCard) {
            super(statsCard);
            this.statsCard = statsCard;
        }
    }
}
