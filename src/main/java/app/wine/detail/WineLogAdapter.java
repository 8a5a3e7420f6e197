/*
 * Builds the current user's log section for a wine as one header row holding a nested
 * RecyclerView. That nested list is driven by an inner AdapterHost, with a LogEntryAdapter of
 * entries added before a CurrentUserReviewAdapter of reviews. Each add method builds a LogEntry
 * with a number, icon, text and optional listeners, then inserts it at the front or appends it, so
 * the final order depends on the order callers use. The showSection methods pass a number to
 * removeEntry, and setReviews swaps the review list under the review adapter's lock. refresh calls
 * notifyDataSetChanged on both inner adapters' hosts.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.support.ActivityNavigator;
import app.support.ReviewShareUtils;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.CellarHistoryType;
import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserCellar;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.TextUtils;

import java.util.Date;
import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

import app.actions.QueryHelper;
import app.callbacks3.ActionClickListener2;
import app.callbacks3.CellarHistoryClickListener;
import pj.DaoSession;
import labels.PreferenceKeys;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import inflater.ViewInflater;
import adapters.AdapterHost;

public class WineLogAdapter extends SectionedAdapter {
  public final AdapterHost entryAdapter;
  public final LogEntryAdapter detailsAdapter;
  public final CurrentUserReviewAdapter reviewAdapter;

  /**
   * The inner host is private to this section, and the nested list in onCreateViewHolder is bound
   * to it. Entry details are added to its sections before reviews.
   */
  public WineLogAdapter(AdapterHost adapter, AppCompatActivity activity, Vintage vintage) {
    super(adapter);
    entryAdapter = new AdapterHost();
    detailsAdapter = new LogEntryAdapter(entryAdapter, activity);
    entryAdapter.sections.add(detailsAdapter);
    reviewAdapter = new CurrentUserReviewAdapter(entryAdapter, activity, vintage);
    entryAdapter.sections.add(reviewAdapter);
  }

  public void addCellarEmptyEntry(UserVintage userVintage) {
    // Runs only for a user vintage that has a cellared_at date and now has zero bottles. The text
    // carries HTML markup: a line break and a gray font tag around the second line.
    if (userVintage != null && userVintage.getCellared_at() != null && userVintage.getCellar_count() == 0) {
      UserVintageEntryClickListener listener = new UserVintageEntryClickListener(detailsAdapter, userVintage, 0);
      String noneLeft = detailsAdapter.activity.getString(R.string.none_left_in_you_cellar);
      String hadBefore = "<font color=\"#a8a5a3\">" + detailsAdapter.activity.getString(R.string.you_had_this_before) + "</font>";
      String text = noneLeft + "<br/>" + hadBefore;
      detailsAdapter.entries.add(0, new LogEntry(6, R.drawable.ic_cellar_front_16dp, text, listener, null, null, null));
    }
  }

  /** The cellar entry: its action adds bottles of the vintage to the cellar (ActionClickListener2 kind 8). */
  public void addCellarAction(UserVintage userVintage, Vintage vintage) {
    // Appends unconditionally, passing userVintage through as given.
    detailsAdapter.entries.add(new LogEntry(8, R.drawable.ic_cellar_front_16dp, detailsAdapter.activity.getString(R.string.my_cellar), null,
        R.drawable.ic_plus_24dp, R.string.add_to_cellar, new ActionClickListener2(detailsAdapter, userVintage, vintage)));
  }

  public void addDrinkingWindow(UserVintage userVintage) {
    DrinkingWindow drinkingWindow;
    // Adds a row only when both the user vintage and its drinking window exist. Its text has the
    // form "2020 - 2030", and it is inserted at the front.
    if (userVintage != null) {
      drinkingWindow = userVintage.getDrinkingWindow();
    } else {
      drinkingWindow = null;
    }

    if (drinkingWindow != null) {
      int startYear = drinkingWindow.getStart_year();
      int endYear = drinkingWindow.getEnd_year();
      String text = startYear + " - " + endYear;
      DrinkingWindowClickListener listener = new DrinkingWindowClickListener(detailsAdapter, startYear, endYear);
      detailsAdapter.entries.add(0, new LogEntry(11, R.drawable.ic_date_24, text, listener, null, null, null));
    }
  }

  public void addOtherUsersEntry(Vintage wineVintage, int vintageCount) {
    // Adds a row only for counts of 2 or more. The count is passed both as the plural quantity and
    // as the format argument.
    if (vintageCount >= 2) {
      String text = detailsAdapter.activity.getResources()
          .getQuantityString(R.plurals.x_other_user_vintage_in_my_wines, vintageCount, vintageCount);
      MyLogActionClickListener listener = new MyLogActionClickListener(detailsAdapter, wineVintage, 2);
      detailsAdapter.entries.add(0, new LogEntry(7, R.drawable.ic_bottles_16dp, text, listener, null, null, null));
    }
  }

  public void addPersonalNote(UserVintage userVintage) {
    // Needs a non-null userVintage because the note is read directly. One listener in mode 1
    // serves both the row tap and the edit action, and the row is inserted at the front.
    UserVintageEntryClickListener listener = new UserVintageEntryClickListener(detailsAdapter, userVintage, 1);
    detailsAdapter.entries.add(0, new LogEntry(4, R.drawable.ic_paperclip_16dp, userVintage.getPersonal_note(), listener,
        R.drawable.ic_edit, R.string.edit, listener));
  }

  public void addPlaceEntry(UserVintage userVintage) {
    // Needs a non-null userVintage. Nothing is added when it has no place, and a place row is
    // appended with listener mode 4.
    Place place = userVintage.getPlace();
    if (place != null) {
      UserVintageEntryClickListener listener = new UserVintageEntryClickListener(detailsAdapter, userVintage, 4);
      detailsAdapter.entries.add(new LogEntry(3, R.drawable.ic_location_16dp, place.getName(), listener, null, null, null));
    }
  }

  /**
   * The date is upper-cased using English locale rules. The branch order matches the price line in
   * CurrentUserReviewAdapter. Price-based texts keep the mode 3 listener, place-based texts switch
   * to mode 2, and the date-only text has no listener. For example, a named place with no local
   * price gives placeholder 2 with the mode 2 listener.
   */
  public void addPriceEntry(UserVintage userVintage) {
    String dateString = TextUtils.getTime(userVintage.getCreated_at(), CoreApplication.locale, CoreApplication.instance);
    UserVintageEntryClickListener placeListener = new UserVintageEntryClickListener(detailsAdapter, userVintage, 2);
    UserVintageEntryClickListener listener = new UserVintageEntryClickListener(detailsAdapter, userVintage, 3);
    String priceEntry;

    if (userVintage.getLocal_price() != null && userVintage.getLocal_price().getLocal_location() != null
        && !android.text.TextUtils.isEmpty(userVintage.getLocal_price().getLocal_location().getName())) {
      priceEntry = detailsAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_4, dateString.toUpperCase(Locale.ENGLISH),
          userVintage.getLocal_price().getLocal_location().getName(), PreferenceKeys.formatPrice(userVintage));
    } else if (userVintage.getLocal_price() != null && userVintage.getPlace() != null
        && !android.text.TextUtils.isEmpty(userVintage.getPlace().getName())) {
      priceEntry = detailsAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_4, dateString.toUpperCase(Locale.ENGLISH),
          userVintage.getPlace().getName(), PreferenceKeys.formatPrice(userVintage));
      listener = placeListener;
    } else if (userVintage.getPlace() != null && !android.text.TextUtils.isEmpty(userVintage.getPlace().getName())) {
      priceEntry = detailsAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_2, dateString.toUpperCase(Locale.ENGLISH),
          userVintage.getPlace().getName());
      listener = placeListener;
    } else if (userVintage.getLocal_price() != null) {
      priceEntry = detailsAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_3, dateString.toUpperCase(Locale.ENGLISH),
          PreferenceKeys.formatPrice(userVintage));
    } else {
      priceEntry = detailsAdapter.activity.getString(R.string.date_location_price_placeholder_for_log_1, dateString.toUpperCase(Locale.ENGLISH));
      listener = null;
    }

    // Always appended at the end, after any entries already present.
    detailsAdapter.entries.add(new LogEntry(2, R.drawable.ic_price_16dp, priceEntry, listener, null, null, null));
  }

  public void addWishlistEntry(UserVintage userVintage, Vintage wineVintage) {
    // Inserted at the front only when ReviewShareUtils reports the vintage as wishlisted. The row
    // itself has no tap listener, only the remove action.
    if (ReviewShareUtils.isWishlisted(userVintage, wineVintage)) {
      WishlistRemoveClickListener listener = new WishlistRemoveClickListener(userVintage, wineVintage);
      detailsAdapter.entries.add(0, new LogEntry(1, R.drawable.ic_wishlist_16dp, detailsAdapter.activity.getString(R.string.wish_listed), null,
          R.drawable.btn_trash_small, R.string.remove, listener));
    }
  }

  public void refresh() {
    detailsAdapter.host.notifyDataSetChanged();
    reviewAdapter.host.notifyDataSetChanged();
  }

  /**
   * The numbers passed to removeEntry (4, 3, 2, 1) are the same ones used as the first LogEntry
   * argument by addPersonalNote, addPlaceEntry, addPriceEntry and addWishlistEntry.
   */
  public void showSectionFour() {
    detailsAdapter.removeEntry(4);
  }

  public void showSectionThree() {
    detailsAdapter.removeEntry(3);
  }

  public void showSectionTwo() {
    detailsAdapter.removeEntry(2);
  }

  public void showSectionOne() {
    detailsAdapter.removeEntry(1);
  }

  /**
   * Locks the review adapter, matching its synchronized getters. No adapter is notified, so
   * refresh must be called afterwards for the list to redraw.
   */
  public void setReviews(List<Review> reviews) {
    CurrentUserReviewAdapter reviewAdapter = this.reviewAdapter;
    synchronized (reviewAdapter) {
      reviewAdapter.reviews.clear();
      reviewAdapter.reviews.addAll(reviews);
    }
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    HeaderHolder headerHolder = (HeaderHolder) holder;
    // The header is hidden whenever the inner host reports no items.
    headerHolder.headerText.setVisibility(entryAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    HeaderHolder holder = new HeaderHolder(ViewInflater.inflate(parent, R.layout.log_entry_v2, parent, false));
    holder.entriesView.setAdapter(entryAdapter);
    // The nested list's size changes as entries and reviews are added, so fixed size is turned
    // off.
    holder.entriesView.setHasFixedSize(false);

    return holder;
  }

  @Override public int sectionCount() {
    return 1;
  }

  /**
   * Looks for the current user's UserVintage for this vintage that still has bottles. It then asks
   * for one UserCellar record for that vintage and turns an add or consume record into a history
   * line inserted at the front. Nothing is added when the vintage is null, no such UserVintage
   * exists, no record is found, or the record's type is neither add nor consume.
   */
  @SuppressWarnings("ConstantConditions") public void addCellarHistoryEntry(UserVintage userVintage, Vintage vintage) {
    CellarHistoryClickListener listener = new CellarHistoryClickListener(detailsAdapter, userVintage, vintage);

    if (vintage != null) {
      String history = null;
      long vintageId = vintage.getId();

      QueryBuilder<UserVintage> qb = DaoSession.getUserVintageDao().queryBuilder();
      qb.where(UserVintageDao.Properties.Cellar_count.gt(0), new WhereCondition[]{
          androidx.emoji2.text.CurrentUserCondition.of(UserVintageDao.Properties.User_id),
          UserVintageDao.Properties.Vintage_id.eq(vintageId)});
      qb.limit(1);
      UserVintage entry = qb.unique();

      if (entry != null) {
        int count = entry.getCellar_count();

        String countPlural = detailsAdapter.activity.getResources().getQuantityString(R.plurals.bottle_plural, count, count);

        QueryBuilder<UserCellar> qbCellar = DaoSession.getUserCellarDao().queryBuilder();
        qbCellar.where(UserCellarDao.Properties.Local_cellar_id.eq(vintageId), new WhereCondition[0]);

        // Asks QueryHelper for one record using Created_at with a " DESC" order argument, and
        // casts the result to UserCellar.
        UserCellar userCellar = (UserCellar) QueryHelper.runQuery(qbCellar, " DESC",
            new Property[]{UserCellarDao.Properties.Created_at}, 1);

        if (userCellar != null) {
          // The record is handed to the listener only when it was found.
          listener.record = userCellar;
          int adjust = userCellar.getCount();
          Date created_at = userCellar.getCreated_at();

          if (CellarHistoryType.add.equals(userCellar.getType())) {
            // The plural form is chosen by the record's count, and the format arguments are the
            // bottle string, that count and the formatted date. For example, 3 bottles in the
            // cellar and a record of 2 pick the form for 2, filled with the bottle plural for 3,
            // the number 2 and the date.
            history = detailsAdapter.activity.getResources().getQuantityString(R.plurals.cellar_history_added, adjust, countPlural, adjust, ActivityNavigator.dateFormat.format(created_at));
          } else if (CellarHistoryType.consume.equals(userCellar.getType())) {
            history = detailsAdapter.activity.getResources().getQuantityString(R.plurals.cellar_history_drank, adjust, countPlural, adjust, ActivityNavigator.dateFormat.format(created_at));
          }
        }
      }

      if (history != null) {
        detailsAdapter.entries.add(0, new LogEntry(5, R.drawable.ic_cellar_front_16dp, history, listener, null, null, null));
      }
    }
  }

  public static class HeaderHolder extends RecyclerView.ViewHolder {
    public final TextView headerText;
    public final RecyclerView entriesView;

    public HeaderHolder(View itemView) {
      super(itemView);
      headerText = (TextView) itemView.findViewById(R.id.header_text);
      entriesView = (RecyclerView) itemView.findViewById(R.id.recycler_view);
    }
  }
}
