/*
 * Fills a ListView with user rows showing alias, rating count, profile photo, a featured badge and
 * a follow button whose label and style depend on the follow relationship and the profile's
 * visibility. getView stores each row's position as a tag on its clickable views, and the single
 * onClick reads those tags: a row tap opens the user through the callback, a follow tap opens a
 * dialog through DialogHelper. The users list is kept by reference, so changes to it appear once
 * the adapter is notified.
 */
package app.tasks;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks2.CallbackHub;
import app.friends.FriendsCallback;
import app.support.DialogHelper;
import app.tasks2.PicassoPlaceholder;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

import soltator.web.app.R;

public class SocialFriendsAdapter extends BaseAdapter implements View.OnClickListener {
    public FriendsCallback callback;
    public ArrayList<UserBackend> users;
    public LayoutInflater inflater;
    public androidx.collection.LongSparseArray<Integer> idCache = new androidx.collection.LongSparseArray<Integer>(10);
    public Context context;
    public static int lastCount;
    /**
     * Horizontal padding for the follow button, 10dp converted to pixels once in the constructor.
     */
    public int padding;

    public SocialFriendsAdapter(FriendsCallback userFragment, ArrayList<UserBackend> users) {
        this.users = users;
        this.callback = userFragment;
        // The callback must also be an AppCompatActivity; its application context is kept for
        // inflating layouts and reading resources.
        context = ((AppCompatActivity) userFragment).getApplicationContext();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        padding = (int) ViewUtils.dipToPixelNew(context, 10);
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids describe list slots rather than users.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder = null;
        // A recycled view without a holder tag is inflated again; rowLayout's click listener is
        // attached only here because nothing later removes it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.socialmedia_friends_item, parent, false);
            holder = new FriendViewHolder();
            holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.leftlayout);
            holder.nameView = (TextView) convertView.findViewById(R.id.txtFUserName);
            holder.followButton = (Button) convertView.findViewById(R.id.btnFollow);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.txtDiscription);
            holder.photoView = (ImageView) convertView.findViewById(R.id.imgUserPhoto);
            holder.featuredView = (ImageView) convertView.findViewById(R.id.featured_ImageView);
            holder.followLayout = (LinearLayout) convertView.findViewById(R.id.followLayout);
            holder.rowLayout.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }
        // Every bind first resets the follow button, photo and badge, because a recycled row still
        // shows the previous user's state.
        holder.followButton.setEnabled(true);
        holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
        holder.followButton.setText(context.getString(R.string.follow));
        holder.followButton.setTextColor(context.getResources().getColor(R.color.cash));
        holder.photoView.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        holder.featuredView.setVisibility(View.GONE);
        // These listeners are set again on every bind because the follow-requested branch below
        // removes them.
        holder.followLayout.setOnClickListener(this);
        holder.followButton.setOnClickListener(this);
        UserBackend user = (UserBackend) getItem(position);
        // The position tags are how onClick maps a clicked view back to its user.
        holder.rowLayout.setTag(R.id.position, position);
        holder.followLayout.setTag(R.id.position, position);
        holder.followButton.setTag(R.id.position, position);
        holder.featuredView.setVisibility(View.GONE);
        if (user.getIs_featured()) {
            holder.featuredView.setVisibility(View.VISIBLE);
        }
        holder.nameView.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        holder.descriptionView.setGravity(Gravity.TOP | Gravity.LEFT);
        holder.nameView.setText(user.getAlias());
        holder.descriptionView.setText("");
        holder.descriptionView.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
        // Exactly one rating uses the singular string; any other count, such as 3, or 0 when
        // statistics are missing, uses the plural one.
        if (user.statistics != null && user.statistics.getRatings_count() == 1) {
            holder.descriptionView.setText(String.format(context.getString(R.string.wine_rating), user.statistics.getRatings_count()));
        } else {
            holder.descriptionView.setText(String.format(context.getString(R.string.wine_ratings), user.statistics != null ? user.statistics.getRatings_count() : 0));
        }

        Uri image = null;
        // The small square variation is used when present; otherwise image stays null.
        if (user.image != null && user.image.variations != null) {
            image = user.image.variations.small_square;
        }

        com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(image);
        request.fit();
        PicassoPlaceholder.applyPlaceholder(request);
        request.transform(PicassoHelper.profileImageTransformation);
        request.into(holder.photoView, null);
        // The follow state is only adjusted when visibility is known, and without it the defaults
        // set above remain. Inside, relationship is dereferenced with no null check, so it must be
        // set whenever visibility is.
        if (user.getVisibility() != null) {
            if (user.relationship.getIs_followed_by_me()) {
                holder.followButton.setText(context.getString(R.string.following));
                holder.followButton.setTextColor(context.getResources().getColor(R.color.glass_bright));
                holder.followButton.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                holder.followButton.setPadding(padding, 0, padding, 0);
            } else if (user.relationship.getFollow_requested()) {
                holder.followButton.setOnClickListener(null);
                holder.followLayout.setOnClickListener(null);
                holder.followButton.setText(context.getString(R.string.requested_with_ellipsis));
                holder.followButton.setBackgroundResource(0);
                holder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                holder.followButton.setPadding(padding, 0, padding, 0);
                // For private profiles the description switches to a private-profile notice,
                // replacing the rating count.
                if (user.getVisibility() == UserVisibility.authorized) {
                    holder.descriptionView.setTextColor(context.getResources().getColor(R.color.cash));
                    holder.descriptionView.setText(context.getResources().getString(R.string.private_profile));
                }
            } else {
                // A private profile not yet followed gets a request label instead of follow.
                if (user.getVisibility() == UserVisibility.authorized) {
                    holder.followButton.setText(context.getString(R.string.request));
                    holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    holder.followButton.setTextColor(context.getResources().getColor(R.color.smoke_backdrop));
                    holder.followButton.setPadding(padding, 0, padding, 0);
                    holder.descriptionView.setTextColor(context.getResources().getColor(R.color.cash));
                    holder.descriptionView.setText(context.getResources().getString(R.string.private_profile));
                } else {
                    holder.followButton.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    holder.followButton.setText(context.getString(R.string.follow));
                    holder.followButton.setTextColor(context.getResources().getColor(R.color.cash));
                    holder.followButton.setPadding(padding, 0, padding, 0);
                }
            }
        }

        holder.followButton.setEnabled(true);
        return convertView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.followLayout || id == R.id.btnFollow) {
            DialogHelper.show(context, new CallbackHub(this, v));
        } else if (id == R.id.leftlayout) {
            // The tag is the Integer set in getView, unboxed here; every bind sets it on
            // leftlayout, so it is always present.
            int pos = (int) v.getTag(R.id.position);
            UserBackend userProfile = (UserBackend) getItem(pos);
            callback.openUser(userProfile);
        }
    }

    /**
     * Caches the row's views so findViewById runs only when a row is inflated.
     */
    public static class FriendViewHolder {
        public RelativeLayout rowLayout;
        public TextView descriptionView;
        public TextView nameView;
        public Button followButton;
        public ImageView photoView;
        public ImageView featuredView;
        public LinearLayout followLayout;
    }
}
