package app.wine.sections;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineFacts;

import java.util.ArrayList;
import java.util.List;

import adapters.AdapterHost;

/**
 * The facts page of the summary card: the wine's name, winery, region and the vintage's year, as
 * far as they are stored. Each provider caps how many facts the page lists; the smallest cap wins.
 */
public class PageSizeSource extends SummaryPage<String> {
    public Vintage vintage;
    public UserVintage userVintage;
    public List<PageSizeProvider> providers = new ArrayList<>();
    public WineFacts wineFacts;
    public List<String> facts = new ArrayList<>();

    public interface PageSizeProvider {
        int getPageSize();
    }

    public PageSizeSource(FragmentActivity activity, AdapterHost host) {
        super(activity, host);
    }

    /** The vintage's stored facts, or null without a vintage or facts. */
    public static WineFacts wineFactsOf(Vintage vintage) {
        return vintage != null ? vintage.getWineFacts() : null;
    }

    public List<String> buildItems() {
        facts = new ArrayList<>();
        Wine wine = vintage != null ? vintage.getLocal_wine() : null;
        if (wine != null) {
            addFact(wine.getName());
            if (wine.getLocal_winery() != null) {
                addFact(wine.getLocal_winery().getName());
            }
            if (wine.getLocal_region() != null) {
                addFact(wine.getLocal_region().getName());
            }
        }
        if (vintage != null) {
            addFact(vintage.getYear());
        }
        for (PageSizeProvider provider : providers) {
            if (facts.size() > provider.getPageSize()) {
                facts = facts.subList(0, provider.getPageSize());
            }
        }
        return facts;
    }

    private void addFact(String fact) {
        if (fact != null && !fact.isEmpty()) {
            facts.add(fact);
        }
    }

    @Override
    public List<String> items() {
        return facts;
    }

    @Override
    public CharSequence textOf(String fact) {
        return fact;
    }
}
