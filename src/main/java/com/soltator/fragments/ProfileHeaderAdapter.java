/*
 * Binds the single header row of a profile list from its own fields (user, isDownloading,
 * isPrivate) and from ProfileFragment's counts, website, club and subscription. The view holder
 * looks up the header's views by id and routes the avatar, ratings, wishlist, cellar and orders
 * clicks to ProfileMenuClickListener, giving each view an index from 0 to 4. The followers link
 * opens FollowersActivity. Every bind recomputes what is shown and which listeners the website and
 * club rows get.
 */
package com.soltator.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import android.view.LayoutInflater;

import app.callbacks3.ActionClickListener2;
import app.tasks.ProfileRecyclerAdapter;
import app.ui.listeners.ProfileMenuClickListener;
import com.soltator.activities.FollowersActivity;
import session.UserSession;
import filterhelpers.FilterHelper;
import soltator.web.app.R;

/**
 * The top of a profile: the user's picture, name and counts, and whether their wine data is
 * still downloading; its links open the ratings, wishlist, cellar, followers, orders, the user's
 * website and the wine club.
 */
public class ProfileHeaderAdapter extends FilterHelper {
    /** Request code of the club subscription screen opened from the header. */
    public static final int SUBSCRIPTION_REQUEST = 4711;

    /** The screen that shows the header. */
    public interface ProfileHeaderListener {
    }

    public final ProfileRecyclerAdapter adapter;
    /**
     * Supplies the counts, website and club data read during each bind, and starts activities for
     * the header.
     */
    public final ProfileFragment fragment;
    public final ProfileHeaderListener listener;
    /**
     * Null while no user is set; a null user shows an empty name and hides the own-profile rows.
     */
    public User user;
    public boolean isDownloading;
    public boolean hasBackground;
    public boolean isPrivate;

    public ProfileHeaderAdapter(ProfileRecyclerAdapter adapter, ProfileFragment fragment, ProfileHeaderListener listener) {
        super(adapter, fragment.getActivity(), true);
        this.adapter = adapter;
        this.fragment = fragment;
        this.listener = listener;
    }

    /**
     * Activities start from the fragment, not from the clicked view.
     */
    public static void openActivity(ProfileHeaderAdapter header, Intent intent) {
        header.fragment.startActivity(intent);
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ProfileHeaderAdapter outer;
        public final ImageView avatarView;
        public final View tasteProfileBadge;
        public final TextView name;
        public final TextView counts;
        public final View downloading;
        public final TextView website;
        public final TextView ratings;
        public final View cellar;
        public final View followers;
        public final View orders;
        public final TextView club;

        /**
         * Every id looked up here has to exist in profile_header; a missing one gives null, and
         * setting a listener on it throws.
         */
        public HeaderViewHolder(ProfileHeaderAdapter outer, View itemView) {
            super(itemView);
            this.outer = outer;
            avatarView = itemView.findViewById(R.id.profile_avatar);
            tasteProfileBadge = itemView.findViewById(R.id.profile_taste_badge);
            name = itemView.findViewById(R.id.profile_name);
            counts = itemView.findViewById(R.id.profile_counts);
            downloading = itemView.findViewById(R.id.profile_downloading);
            website = itemView.findViewById(R.id.profile_website);
            ratings = itemView.findViewById(R.id.profile_ratings);
            cellar = itemView.findViewById(R.id.profile_cellar);
            followers = itemView.findViewById(R.id.profile_followers);
            orders = itemView.findViewById(R.id.profile_orders);
            club = itemView.findViewById(R.id.profile_club);
            // Menu indices: 0 avatar, 1 ratings, 2 wishlist, 3 cellar, 4 orders.
            avatarView.setOnClickListener(new ProfileMenuClickListener(this, 0));
            ratings.setOnClickListener(new ProfileMenuClickListener(this, 1));
            itemView.findViewById(R.id.profile_wishlist).setOnClickListener(new ProfileMenuClickListener(this, 2));
            cellar.setOnClickListener(new ProfileMenuClickListener(this, 3));
            orders.setOnClickListener(new ProfileMenuClickListener(this, 4));
            // The followers screen lists the signed-in user's followers, titled with their name.
            followers.setOnClickListener(v -> openActivity(outer, new Intent(v.getContext(), FollowersActivity.class)
                    .putExtra("user_name", outer.user != null ? outer.user.getAlias() : null)));
        }
    }

    /** Opens a club's link from the header. */
    public static class IxdaTixLinkHandler {
        public final ProfileHeaderAdapter outer;

        public IxdaTixLinkHandler(ProfileHeaderAdapter outer) {
            this.outer = outer;
        }
    }

    @Override
    public int getItemCount() {
        // The header is always a single row.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HeaderViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_header, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderViewHolder header = (HeaderViewHolder) holder;
        header.name.setText(user != null ? user.getAlias() : "");
        // A private profile shows the private text in place of the counts; the ratings line below
        // is still filled in.
        if (isPrivate) {
            header.counts.setText(R.string.profile_private);
        } else {
            header.counts.setText(header.itemView.getContext().getString(R.string.profile_header_counts,
                    count(fragment.ratingCount), count(fragment.wishlistCount), count(fragment.followingCount)));
        }
        header.downloading.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
        // The rating count chooses the plural form and also fills it in; a null count becomes 0
        // for both.
        header.ratings.setText(header.itemView.getResources().getQuantityString(R.plurals.x_ratings, count(fragment.ratingCount), count(fragment.ratingCount)));
        // The cellar, followers and orders are the signed-in user's own.
        int ownVisibility = user != null && UserSession.isCurrentUser(user) ? View.VISIBLE : View.GONE;
        // The cellar, followers and orders rows share one visibility value, so all three show or
        // hide together.
        header.cellar.setVisibility(ownVisibility);
        header.followers.setVisibility(ownVisibility);
        header.orders.setVisibility(ownVisibility);
        String website = fragment.getDisplayWebsite();
        // Hidden when the website is null or empty; its text and click listener are still set.
        header.website.setVisibility(website != null && !website.isEmpty() ? View.VISIBLE : View.GONE);
        header.website.setText(website);
        header.website.setOnClickListener(new ActionClickListener2(new IxdaTixLinkHandler(this), header, website));
        // The club row appears only when the fragment has a club.
        header.club.setVisibility(fragment.ixdaTix != null ? View.VISIBLE : View.GONE);
        if (fragment.ixdaTix != null) {
            // Falls back to the generic wine club label when the club has no name.
            header.club.setText(fragment.ixdaTix.name != null ? fragment.ixdaTix.name : header.itemView.getContext().getString(R.string.wine_club));
            // Runs on every bind, with whether a subscription exists.
            fragment.trackIxdaTix(fragment.ixdaTix, fragment.clubSubscription != null);
            // A member's club opens the subscription's management.
            header.club.setOnClickListener(fragment.clubSubscription != null ? new ActionClickListener2(this, fragment.ixdaTix, fragment.clubSubscription) : null);
        }
    }

    /**
     * Treats a missing count as 0.
     */
    private static int count(Integer value) {
        return value != null ? value : 0;
    }
}
