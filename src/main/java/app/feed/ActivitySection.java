/*
 * Renders each feed activity as a two-line row from local database data. The first line is the
 * acting user's alias; for a user_vintage activity, the wine name and vintage year are appended to
 * it. The second line is that rating's review note, with mentions styled. Items come from the
 * inherited list, and the user and user vintage are loaded by id from DaoSession on every bind.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterHost;
import app.images.ImageSize;
import app.support.MentionHelper;

import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.ActivityItem;

import pj.DaoSession;

/**
 * The activity the comments are about, at the top of the comment feed: who did it and, for a
 * rating, the wine and the review text.
 */
public class ActivitySection extends ProfileActivityHolder {
    public final ImageSize imageSize;

    public ActivitySection(AdapterHost host, ImageSize imageSize) {
        super(host);
        this.imageSize = imageSize;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActivityItem item = items.get(position);
        TextView title = holder.itemView.findViewById(android.R.id.text1);
        TextView text = holder.itemView.findViewById(android.R.id.text2);
        // A missing subject id or an unknown user leaves the heading empty rather than failing.
        // The wine and year are then appended to an empty string, so the row starts with " - ":
        // with no user, wine X and year 2015 give " - X 2015".
        User user = item.subject_id != null ? DaoSession.getUserDao().load(item.subject_id) : null;
        String heading = user != null ? user.getAlias() : "";
        // Cleared first because holders are recycled: a row that is not a rating, or whose review
        // has no note, would otherwise keep the previous row's text.
        text.setText("");
        if (ActivityObjectType.user_vintage.equals(item.object_type) && item.object_id != null) {
            // The lookup matches the user vintage's own id, not the subject, and yields null when
            // no such row is stored locally; both checks below handle that null.
            UserVintage userVintage = DaoSession.getUserVintageDao().queryBuilder().where(UserVintageDao.Properties.Id.eq(item.object_id)).unique();
            // Every step of the chain is null-checked, so a user vintage stored without its
            // vintage or wine still shows just the user's alias.
            if (userVintage != null && userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null) {
                heading = heading + " - " + userVintage.getLocal_vintage().getLocal_wine().getName() + " " + userVintage.getLocal_vintage().getYear();
            }
            Review review = userVintage != null ? userVintage.getLocal_review() : null;
            if (review != null && review.getNote() != null) {
                text.setText(review.getNote());
                // Called after setText so the helper works on the note just placed in the view.
                MentionHelper.getInstance().setMentionText(text, true);
            }
        }
        title.setText(heading);
    }
}
