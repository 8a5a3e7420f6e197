/*
 * Binds the current user's reviews of a wine into rows of a sectioned list. The reviews list is
 * guarded by this adapter's monitor: getItemCount and getReview are synchronized, and
 * WineLogAdapter.setReviews replaces the list inside a block synchronized on this adapter. Each
 * bind fills in the rating, note, relative time and a date/place/price line looked up from the
 * local UserVintage table. It also sets an other-vintage label and like and comment counts,
 * attaching click listeners for that row.
 */
package app.wine.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.support.MentionHelper;

import app.clicklisteners.ClickDispatcher;

import com.google.android.material.chip.Chip;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.ReviewViewHelper;
import com.soltator.views.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import soltator.web.app.R;

import labels.PreferenceKeys;
import pj.DaoSession;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import inflater.ViewInflater;
import adapters.AdapterHost;
import com.soltator.views.TextUtils.TimeStyle;

public class CurrentUserReviewAdapter extends SectionedAdapter {
  /**
   * Backing list for the rows. It is written only while holding this adapter's lock and read
   * through the synchronized getItemCount and getReview.
   */
  public final List<Review> reviews = new ArrayList<>();
  public final AdapterHost host;
  public final FragmentActivity activity;
  /**
   * Vintage shown on the page. When it is null, the other-vintage label stays hidden for every
   * row.
   */
  public final Vintage vintage;

  public CurrentUserReviewAdapter(AdapterHost host, FragmentActivity activity, Vintage vintage) {
    super(host);
    this.host = host;
    this.activity = activity;
    this.vintage = vintage;
  }

  /**
   * Every view is first reset to empty, hidden or unchecked, and only then shown when the review
   * has data for it. RecyclerView reuses holders, so without the reset a row would keep values
   * from the review it showed before.
   */
  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
    ReviewViewHolder logEntry = (ReviewViewHolder) holder;
    Review review = getReview(index);

    // A new listener is made on every bind so it refers to this holder's current state.
    logEntry.profileImage.setOnClickListener(new ProfileImageClickListener(logEntry));

    ReviewViewHelper.setUserNameAndBadge(review.getLocal_id(), null, logEntry.profileImage, logEntry.featuredImage);

    String rating = TextUtils.getRatingString(review);

    // The rating chip is hidden by default and shown only when getRatingString returns non-empty
    // text.
    logEntry.rating.setVisibility(View.INVISIBLE);

    if (!android.text.TextUtils.isEmpty(rating)) {
      logEntry.rating.setText(rating);
      logEntry.rating.setVisibility(View.VISIBLE);
    }

    logEntry.reviewText.setVisibility(View.GONE);
    // The note is trimmed before display, and mention formatting is then applied to the same
    // TextView.
    if (!android.text.TextUtils.isEmpty(review.getNote())) {
      String s = review.getNote().trim();
      logEntry.reviewText.setText(s);
      MentionHelper.getInstance().setMentionText(logEntry.reviewText, true);
      logEntry.reviewText.setVisibility(View.VISIBLE);
    }

    // Both date views are cleared first, so a review without created_at shows no date left over
    // from a recycled row.
    logEntry.daysAgo.setText("");
    logEntry.datePlace.setText("");
    if (review.getCreated_at() != null) {
      logEntry.daysAgo.setText(TextUtils.getTime(review.getCreated_at(), CoreApplication.locale, logEntry.itemView.getContext(), TimeStyle.SHORT));

      // [START - PRICE PLACE DATE SECTION]
      Long userVintageId = review.getUser_vintage_id();
      // The line starts as the date-only text (placeholder 1). A matching UserVintage below can
      // replace it with a richer variant.
      Date date = review.getCreated_at();
      String dateString = TextUtils.getTime(date, CoreApplication.locale, CoreApplication.instance);
      String priceEntry = activity.getString(R.string.date_location_price_placeholder_for_log_1_light, dateString);
      logEntry.datePlace.setText(priceEntry);

      // Looks up the local UserVintage by id. unique() yields null when no row matches, and the
      // date-only text then remains.
      if (userVintageId != null) {
        QueryBuilder<UserVintage> qb = DaoSession.getUserVintageDao().queryBuilder();
        qb.where(UserVintageDao.Properties.Id.eq(userVintageId), new WhereCondition[0]);
        UserVintage entry = qb.unique();

        if (entry != null) {
          // Branches are tried in order. A price with a named location gives date, location and
          // price (placeholder 4). Otherwise a price plus a named place gives date, place and
          // price (4). A named place alone gives date and place (2), and a price alone gives date
          // and price (3). For example, an entry with a named place and no local price takes the
          // third branch.
          if (entry.getLocal_price() != null && entry.getLocal_price().getLocal_location() != null && !android.text.TextUtils.isEmpty(entry.getLocal_price().getLocal_location().getName())) {
            priceEntry = activity.getString(R.string.date_location_price_placeholder_for_log_4_light, dateString, entry.getLocal_price().getLocal_location().getName(), PreferenceKeys.formatPrice(entry));
            logEntry.datePlace.setText(priceEntry);
          } else if (entry.getLocal_price() != null && entry.getPlace() != null && !android.text.TextUtils.isEmpty(entry.getPlace().getName())) {
            priceEntry = activity.getString(R.string.date_location_price_placeholder_for_log_4_light, dateString, entry.getPlace().getName(), PreferenceKeys.formatPrice(entry));
            logEntry.datePlace.setText(priceEntry);
          } else if (entry.getPlace() != null && !android.text.TextUtils.isEmpty(entry.getPlace().getName())) {
            priceEntry = activity.getString(R.string.date_location_price_placeholder_for_log_2_light, dateString, entry.getPlace().getName());
            logEntry.datePlace.setText(priceEntry);
          } else if (entry.getLocal_price() != null) {
            priceEntry = activity.getString(R.string.date_location_price_placeholder_for_log_3_light, dateString, PreferenceKeys.formatPrice(entry));
            logEntry.datePlace.setText(priceEntry);
          }
        }
      }
      // [END - PRICE PLACE DATE SECTION]
    }

    logEntry.otherVintage.setVisibility(View.GONE);
    if (vintage != null) {
      String year = review.getReview_vintage().getYear();
      // The label is shown only when the review's year is non-empty and differs from the page
      // vintage's year. For example, with a page vintage of 2015 and a review year of 2018, the
      // label uses the other_vintage string formatted with 2018.
      if (!vintage.getYear().equals(year) && !android.text.TextUtils.isEmpty(year)) {
        logEntry.otherVintage.setVisibility(View.VISIBLE);

        if ("".equals(year)) {
          logEntry.otherVintage.setText(activity.getString(R.string.unspecified_vintage));
        } else {
          logEntry.otherVintage.setText(logEntry.itemView.getContext().getString(R.string.other_vintage, review.getReview_vintage().getYear()));
        }
      }
    }

    // Reloads the review's activity and its statistics from the database before the counts are
    // read. Any exception is swallowed, so binding continues with whatever data is already
    // present.
    try {
      review.getReview_activity().refresh();
      review.getReview_activity().getActivityStatistics().refresh();
    } catch (Exception e) {
    }

    // True only when the activity's user context can be loaded from the database and has a like
    // id.
    boolean liked = false;

    if (review.getReview_activity() != null && review.getReview_activity().getUserContext() != null && review.getReview_activity().getUserContext().getId() != null) {
      UserContext userContext = DaoSession.getUserContextDao().load(review.getReview_activity().getUserContext().getId());
      if (userContext != null) {
        liked = userContext.getLike_id() != null;
      }
    }

    logEntry.likes.setChecked(liked);
    // The tag starts with a count of 0 and receives the real likes count below when statistics
    // exist. The text defaults to "0" for the same reason.
    logEntry.likes.setTag(new LikeTag(review.getLocal_id(), 0));
    logEntry.likes.setText(String.valueOf("0"));
    logEntry.comments.setText(String.valueOf("0"));

    // With statistics, both counters are shown and the like listener is attached. Without them,
    // both are hidden and the like listener is cleared.
    if (review.getReview_activity() != null && review.getReview_activity().getActivityStatistics() != null) {
      logEntry.likes.setVisibility(View.VISIBLE);
      logEntry.comments.setVisibility(View.VISIBLE);

      LikeTag likeTag = (LikeTag) logEntry.likes.getTag();
      likeTag.likesCount = review.getReview_activity().getActivityStatistics().getLikes_count();
      logEntry.likes.setTag(likeTag);
      logEntry.likes.setText(String.format(CoreApplication.locale, "%d", review.getReview_activity().getActivityStatistics().getLikes_count()));
      logEntry.likes.setOnClickListener(new ReviewClickListener(this, logEntry, review));

      // The comment count replaces the "0" default only when it is positive.
      if (review.getReview_activity().getActivityStatistics().getComments_count() > 0) {
        logEntry.comments.setText(String.format(CoreApplication.locale, "%d", review.getReview_activity().getActivityStatistics().getComments_count()));
      }
    } else {
      logEntry.likes.setOnClickListener(null);
      logEntry.likes.setVisibility(View.INVISIBLE);
      logEntry.comments.setVisibility(View.INVISIBLE);
    }

    // The comments listener is attached only when the review has an activity id and a positive
    // rating. In every other case it stays null.
    logEntry.comments.setOnClickListener(null);
    if (review.getActivityId() != null) {
      ReviewClickListener listener = new ReviewClickListener(this, review, logEntry);
      if (review.getRating() > 0) {
        logEntry.comments.setOnClickListener(listener);
      }
    } else {
      logEntry.comments.setOnClickListener(null);
    }

    logEntry.editCommentText.setOnClickListener(new ClickDispatcher(this, review));
  }

  @Override public synchronized int getItemCount() {
    return reviews.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    ReviewViewHolder holder;
    holder = new ReviewViewHolder(ViewInflater.inflate(parent, R.layout.current_user_review_item, parent, false));
    // The row-level listener is attached once per holder at creation, not on each bind, so it is
    // reused for every review this holder later shows.
    holder.itemView.setOnClickListener(new ReviewLikeClickListener(this, holder));
    return holder;
  }

  /**
   * Throws IndexOutOfBoundsException for any position outside 0 to size minus 1.
   */
  public synchronized Review getReview(int position) {
    return reviews.get(position);
  }

  public static class ReviewViewHolder extends RecyclerView.ViewHolder {
    public final TextView datePlace;
    public final TextView otherVintage;
    public final TextView editCommentText;
    public final ImageView profileImage;
    public final ImageView featuredImage;
    public final TextView reviewText;
    public final TextView comments;
    public final CheckBox likes;
    public final TextView daysAgo;
    public final Chip rating;

    public ReviewViewHolder(View itemView) {
      super(itemView);
      datePlace = (TextView) itemView.findViewById(R.id.date_place);
      otherVintage = (TextView) itemView.findViewById(R.id.other_vintage);
      editCommentText = (TextView) itemView.findViewById(R.id.edit_comment_txt);
      profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
      featuredImage = (ImageView) itemView.findViewById(R.id.featured_image_view);
      reviewText = (TextView) itemView.findViewById(R.id.review);
      comments = (TextView) itemView.findViewById(R.id.comments);
      likes = (CheckBox) itemView.findViewById(R.id.likes);
      daysAgo = (TextView) itemView.findViewById(R.id.days_ago);
      rating = (Chip) itemView.findViewById(R.id.rating);

      itemView.findViewById(R.id.divider);
    }
  }

  /**
   * Mutable likes count kept as the likes CheckBox tag. onBindViewHolder updates it in place after
   * reading the statistics.
   */
  public static class LikeTag {
    public int likesCount;

    public LikeTag(long reviewId, int likesCount) {
      this.likesCount = likesCount;
    }
  }
}
