package app.wine.detail;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.RankingItem;
import com.soltator.views.WineRankingStatsCard;

import java.text.NumberFormat;

import app.support.ImageLoader;

/** The wine page's details; its ranking card shows the wine's world and region ranks once loaded. */
public class WineDetailFragment extends Fragment {
    public RankingItem worldRanking;
    public RankingItem regionRanking;

    /** The screen the page was opened from, as its opener named it ("origin"); null when unnamed. */
    public String getScreenName() {
        return requireActivity().getIntent().getStringExtra("origin");
    }

    /** The kind of screen the page was opened from ("FROM_SCREEN"), UNKNOWN when not given. */
    public ImageLoader getTrackingSource() {
        ImageLoader source = (ImageLoader) requireActivity().getIntent().getSerializableExtra("FROM_SCREEN");
        return source != null ? source : ImageLoader.UNKNOWN;
    }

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
