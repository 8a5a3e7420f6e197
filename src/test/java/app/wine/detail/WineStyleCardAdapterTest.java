/*
 * Stores user 12 in the preferences and seeds a UserWineStyle: user 12 has rated style 5 eight
 * times, with ranking 7 as the country rank. It opens the page of vintage 60, which belongs to a
 * wine of style 5, and binds the holder at position 1 as the style card. It checks the rank texts,
 * taps the rank, and opens the WineStyleRankActivity that the tap started.
 */
package app.wine.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.soltator.CoreApplication;
import com.soltator.activities.VintageDetailsActivity;
import com.soltator.activities.WineStyleRankActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Ranking;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adapters.AdapterHost;
import pj.DaoSession;

/** A style the user has rated often shows the user's rank in the country; a tap opens that ranking. */
@RunWith(RobolectricTestRunner.class)
public class WineStyleCardAdapterTest {
    @Test
    public void theCountryRankOpensTheStyleRanking() {
        // The preference is set to 12, the user id used in the UserWineStyle row below.
        CoreApplication.instance.getPreferences().edit().putLong("userId", 12L).commit();
        DaoSession.getSession().getWineStyleDao().insert(new WineStyle(5L, "Rioja Red", "Tempranillo", "Rioja", "Oak and plum", "Plums"));
        DaoSession.getSession().getWineDao().insert(new Wine(6L, "Reserva", 5L, null, WineType.RED, null, null, null));
        DaoSession.getVintageDao().insert(new Vintage(60L, 6L, "2015", null, null));
        // The ranking's rank of 3 is what the card renders as "3rd".
        DaoSession.getSession().getRankingDao().insert(new Ranking(7L, 3, 4));
        // The row links user 12 to style 5 with 8 ratings and ranking 7. The count 8 reappears
        // below as the rating_count extra.
        DaoSession.getSession().getUserWineStyleDao().insert(new UserWineStyle(null, 12L, 5L, null, 8, 3.9f, 7L, null));

        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), VintageDetailsActivity.class).putExtra("VINTAGE_ID", 60L);
        VintageDetailsActivity activity = Robolectric.buildActivity(VintageDetailsActivity.class, intent).setup().get();
        AdapterHost adapter = (AdapterHost) activity.binding.recyclerView.getAdapter();
        // Position 1 on this page is expected to be the style card. The cast below fails if
        // another section sits there.
        RecyclerView.ViewHolder card = adapter.createViewHolder(activity.binding.recyclerView, adapter.getItemViewType(1));
        adapter.bindViewHolder(card, 1);
        WineStyleCardAdapter.WineStyleViewHolder styleCard = (WineStyleCardAdapter.WineStyleViewHolder) card;
        assertEquals("3rd", styleCard.countryRankText.getText().toString());
        assertEquals("Your rank in US", styleCard.yourCountryRankText.getText().toString());
        styleCard.countryRankContainer.performClick();

        // The intent is read straight after the click, without idling the looper.
        Intent rank = shadowOf(activity).getNextStartedActivity();
        assertEquals(WineStyleRankActivity.class.getName(), rank.getComponent().getClassName());
        // "country" records that the ranking was opened from the country rank and not from another
        // rank.
        assertEquals("country", rank.getStringExtra("from"));
        assertEquals(8, rank.getIntExtra("rating_count", 0));
        // Building the ranking activity from the captured intent checks that it opens and takes
        // the style's name, Rioja Red, as its title.
        assertEquals("Rioja Red", Robolectric.buildActivity(WineStyleRankActivity.class, rank).setup().get().getTitle().toString());
    }
}
