package com.soltator.fragments;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;

import android.view.LayoutInflater;

import app.tasks.ProfileRecyclerAdapter;
import filterhelpers.FilterHelper;
import soltator.web.app.R;

/**
 * The top of a profile: the user's picture, name and counts, and whether their wine data is
 * still downloading.
 */
public class ProfileHeaderAdapter extends FilterHelper {
    /** Request code of the club subscription screen opened from the header. */
    public static final int SUBSCRIPTION_REQUEST = 4711;

    /** The screen that shows the header. */
    public interface ProfileHeaderListener {
    }

    public final ProfileRecyclerAdapter adapter;
    public final ProfileFragment fragment;
    public final ProfileHeaderListener listener;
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

        public HeaderViewHolder(ProfileHeaderAdapter outer, View itemView) {
            super(itemView);
            this.outer = outer;
            avatarView = itemView.findViewById(R.id.profile_avatar);
            tasteProfileBadge = itemView.findViewById(R.id.profile_taste_badge);
            name = itemView.findViewById(R.id.profile_name);
            counts = itemView.findViewById(R.id.profile_counts);
            downloading = itemView.findViewById(R.id.profile_downloading);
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
        if (isPrivate) {
            header.counts.setText(R.string.profile_private);
        } else {
            header.counts.setText(header.itemView.getContext().getString(R.string.profile_header_counts,
                    count(fragment.ratingCount), count(fragment.wishlistCount), count(fragment.followingCount)));
        }
        header.downloading.setVisibility(isDownloading ? View.VISIBLE : View.GONE);
    }

    private static int count(Integer value) {
        return value != null ? value : 0;
    }
}
