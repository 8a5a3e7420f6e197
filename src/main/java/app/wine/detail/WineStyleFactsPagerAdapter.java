/*
 * Feeds a ViewPager one plain TextView per style fact, built in instantiateItem from the owner's
 * activity and added to the container. The page view itself serves as the key object, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import java.util.List;

/**
 * One page per fact of the wine's style, each a line of text.
 */
public class WineStyleFactsPagerAdapter extends PagerAdapter {
    public final WineStyleCardAdapter owner;
    public final List<WineStyleFacts> facts;

    public WineStyleFactsPagerAdapter(WineStyleCardAdapter owner, List<WineStyleFacts> facts) {
        this.owner = owner;
        this.facts = facts;
    }

    @Override
    public int getCount() {
        // The page count follows the list's size when it is asked, and an empty list gives no
        // pages.
        return facts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView page = new TextView(owner.activity);
        page.setText(facts.get(position).getFact());
        // PagerAdapter expects instantiateItem itself to add the page to the container.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
