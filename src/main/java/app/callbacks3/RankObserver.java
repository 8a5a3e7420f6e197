/*
 * Applies values delivered through an androidx lifecycle Observer to the rankings screen, with the
 * constructor's mode choosing both the value's type and how it is handled. Modes 0 to 2 watch a
 * DownloadState: the first two show the load error on failure, and the third tells the view model
 * that a request finished. Modes 3 and 4 page in the top users and friends rankings. They advance
 * the view model's offset and limit, keep a load-more entry at the end and mirror each list into a
 * section adapter keyed by the upper-cased description. Any other mode builds the own-rank header
 * once a user id is known.
 */
package app.callbacks3;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.lifecycle.Observer;

import com.squareup.picasso.Transformation;
import state.DownloadState;
import app.support.ActivityNavigator;
import app.support.VintageUtils;
import app.tasks.RankListAdapter;
import androidx.viewbinding.ViewBindings;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.soltator.activities.RankActivity;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.views.PicassoHelper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import soltator.web.app.R;

/**
 * Reads and writes the activity's fields and views directly, so onChanged has to run on the main
 * thread like any code that touches Android views and adapters.
 */
public final class RankObserver implements Observer {

    /**
     * Fixed per instance: 0, 1 and 2 expect a DownloadState, 3 and 4 a Ranks, and any other value
     * a Rankings; a value of another type fails its cast with ClassCastException.
     */
    public final int mode;
    public final RankActivity activity;

    @Override
    public final void onChanged(Object obj) {
        DownloadState state;
        switch (this.mode) {
            case 0:
                state = (DownloadState) obj;
                // Calling equals on FAILED keeps a null state from throwing; every state other
                // than FAILED is ignored.
                if (DownloadState.FAILED.equals(state)) {
                    activity.showLoadError();
                }
                return;
            case 1:
                state = (DownloadState) obj;
                if (DownloadState.FAILED.equals(state)) {
                    activity.showLoadError();
                }
                return;
            case 2:
                state = (DownloadState) obj;
                // Both end states count as finished, so onRequestFinished runs whether the request
                // succeeded or failed; null and any other state are ignored.
                if (DownloadState.SUCCESSFUL.equals(state) || DownloadState.FAILED.equals(state)) {
                    activity.viewModel.onRequestFinished();
                }
                return;
            case 3:
                // Top users ranking page
                Ranks topRanks = (Ranks) obj;
                // A null value, a null list or an empty list goes to the else branch, which only
                // withdraws the load-more entry.
                if (topRanks != null && topRanks.getRankings() != null && !topRanks.getRankings().isEmpty()) {
                    ((ViewFlipper) activity.binding.viewFlipper).setDisplayedChild(1);
                    // Offset 0 marks the first page: the offset moves to 3, the limit grows by 14
                    // and the load-more entry is always appended after the rows.
                    if (activity.viewModel.topUsersOffset == 0) {
                        activity.viewModel.topUsersOffset += 3;
                        activity.viewModel.topUsersLimit += 14;
                        activity.topUsersDescription = topRanks.getDescription();
                        // The load-more entry is taken off before new rows are appended and added
                        // back after them, so it always stays last.
                        if (activity.topUsersRanks.contains(activity.topUsersLoadMoreItem)) {
                            activity.topUsersRanks.remove(activity.topUsersLoadMoreItem);
                        }

                        activity.topUsersRanks.addAll(topRanks.getRankings());
                        activity.topUsersRanks.add(activity.topUsersLoadMoreItem);
                    } else {
                        // Trace: after the first page the offset is 3, so the second page sets it
                        // to 20, and each later page adds 20 (40, 60, ...), with the limit fixed
                        // at 20.
                        if (activity.viewModel.topUsersOffset < 20) {
                            activity.viewModel.topUsersOffset = 20;
                        } else {
                            activity.viewModel.topUsersOffset += 20;
                        }

                        activity.viewModel.topUsersLimit = 20;
                        activity.topUsersDescription = topRanks.getDescription();
                        if (activity.topUsersRanks.contains(activity.topUsersLoadMoreItem)) {
                            activity.topUsersRanks.remove(activity.topUsersLoadMoreItem);
                        }

                        activity.topUsersRanks.addAll(topRanks.getRankings());
                        // A later page with 17 or more rows gets the load-more entry back; a
                        // shorter page leaves it off, which ends the paging offered to the user.
                        if (topRanks.getRankings().size() >= 17) {
                            activity.topUsersRanks.add(activity.topUsersLoadMoreItem);
                        }
                    }

                    // The section key is the upper-cased description, so "Top users" and "TOP
                    // USERS" share one section while any other text creates a new one.
                    if (!activity.topUsersRanks.isEmpty()) {
                        String upper = activity.topUsersDescription.toUpperCase();
                        RankListAdapter childAdapter = (RankListAdapter) activity.sectionAdapter.getSection(upper);
                        if (childAdapter == null) {
                            // A new section gets a copy of the list, so later changes to
                            // topUsersRanks reach the adapter only through the clear and addAll
                            // below.
                            childAdapter = new RankListAdapter(activity, new ArrayList<>(activity.topUsersRanks), activity.currentUserId);
                            activity.sectionAdapter.addSection(activity.topUsersDescription.toUpperCase(), childAdapter);
                        } else {
                            // Notification is paused so clear and addAll don't each notify.
                            // Turning it back on does not notify by itself, which is why
                            // notifyDataSetChanged on the section adapter follows.
                            childAdapter.setNotifyOnChange(false);
                            childAdapter.clear();
                            childAdapter.addAll(activity.topUsersRanks);
                            childAdapter.setNotifyOnChange(true);
                        }
                    }

                    activity.sectionAdapter.notifyDataSetChanged();
                } else {
                    // Empty or missing page: the load-more entry is removed from the list and from
                    // its section, so no further page is offered.
                    if (activity.topUsersRanks != null && activity.topUsersRanks.contains(activity.topUsersLoadMoreItem)) {
                        activity.topUsersRanks.remove(activity.topUsersLoadMoreItem);
                        // The section is found by the description stored from the last page that
                        // had rows.
                        RankListAdapter topSectionAdapter = (RankListAdapter) activity.sectionAdapter.getSection(activity.topUsersDescription.toUpperCase());
                        if (topSectionAdapter != null) {
                            topSectionAdapter.remove(activity.topUsersLoadMoreItem);
                        }
                        activity.sectionAdapter.notifyDataSetChanged();
                    }
                }
                return;
            case 4:
                // Friends ranking page
                Ranks ranks = (Ranks) obj;
                // Only the rankings list is tested here, so ranks itself must be non-null or
                // getRankings throws.
                if (ranks.getRankings() != null && !ranks.getRankings().isEmpty()) {
                    if (activity.viewModel.friendsOffset == 0) {
                        activity.viewModel.friendsOffset += 3;
                        activity.viewModel.friendsLimit += 14;
                        activity.friendsDescription = ranks.getDescription();
                        if (activity.friendsRanks.contains(activity.friendsLoadMoreItem)) {
                            activity.friendsRanks.remove(activity.friendsLoadMoreItem);
                        }

                        activity.friendsRanks.addAll(ranks.getRankings());
                        // On the first friends page the load-more entry is added only when the
                        // list holds at least 3 entries after the append; for example, 2 friends
                        // get no entry and 3 get one.
                        if (activity.friendsRanks.size() >= 3) {
                            activity.friendsRanks.add(activity.friendsLoadMoreItem);
                        }
                    } else {
                        if (activity.viewModel.friendsOffset < 20) {
                            activity.viewModel.friendsOffset = 20;
                        } else {
                            activity.viewModel.friendsOffset += 20;
                        }

                        activity.viewModel.friendsLimit = 20;
                        activity.friendsDescription = ranks.getDescription();
                        if (activity.friendsRanks.contains(activity.friendsLoadMoreItem)) {
                            activity.friendsRanks.remove(activity.friendsLoadMoreItem);
                        }

                        activity.friendsRanks.addAll(ranks.getRankings());
                        // Later friends pages follow the same 17-row rule as the top users pages.
                        if (ranks.getRankings().size() >= 17) {
                            activity.friendsRanks.add(activity.friendsLoadMoreItem);
                        }
                    }

                    if (!activity.friendsRanks.isEmpty()) {
                        // Same copy-then-refresh handling as the top users section, keyed by the
                        // upper-cased friends description.
                        ArrayAdapter adapter = (RankListAdapter) activity.sectionAdapter.getSection(activity.friendsDescription.toUpperCase());
                        if (adapter == null) {
                            RankListAdapter rankAdapter = new RankListAdapter(activity, new ArrayList<>(activity.friendsRanks), activity.currentUserId);
                            activity.sectionAdapter.addSection(activity.friendsDescription.toUpperCase(), rankAdapter);
                        } else {
                            adapter.setNotifyOnChange(false);
                            adapter.clear();
                            adapter.addAll(activity.friendsRanks);
                            adapter.setNotifyOnChange(true);
                        }
                    }

                    activity.sectionAdapter.notifyDataSetChanged();
                } else {
                    // Empty page: withdraws the load-more entry if it is there; the section
                    // adapter is notified in every empty case, even when nothing was removed.
                    if (activity.friendsRanks.contains(activity.friendsLoadMoreItem)) {
                        activity.friendsRanks.remove(activity.friendsLoadMoreItem);
                        RankListAdapter friendsSectionAdapter = (RankListAdapter) activity.sectionAdapter.getSection(activity.friendsDescription.toUpperCase());
                        if (friendsSectionAdapter != null) {
                            friendsSectionAdapter.remove(activity.friendsLoadMoreItem);
                        }
                    }

                    activity.sectionAdapter.notifyDataSetChanged();
                }
                return;
            default:
                // The user's own rank, shown as a list header
                Rankings rankings = (Rankings) obj;
                // An id of 0 or below means there is no user to show, so no header is added.
                if (rankings.getRanking().user.getId() > 0L) {
                    Uri imageUri = null;
                    // imageUri stays null when the user has no image or getImageUri finds no URI
                    // among its variations.
                    if (rankings.getRanking().user.image != null && VintageUtils.getImageUri(rankings.getRanking().user.image.variations) != null) {
                        imageUri = VintageUtils.getImageUri(rankings.getRanking().user.image.variations);
                    }

                    // Inflated with the list as parent for layout params but not attached; the
                    // list takes it later as a header view.
                    View view = activity.getLayoutInflater().inflate(R.layout.rankings_own_rank_layout, (ListView) activity.binding.listView, false);
                    // Each required child is looked up in turn. The first one missing throws
                    // NullPointerException naming that view's resource, so a layout lacking any of
                    // them fails here before anything is added to the list.
                    RelativeLayout imageLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.image_layout);
                    if (imageLayout != null) {
                        ImageView imgForRank = (ImageView) ViewBindings.findChildViewById(view, R.id.imgForRank_1);
                        if (imgForRank != null) {
                            ImageView imgUserPhoto = (ImageView) ViewBindings.findChildViewById(view, R.id.imgUserPhoto);
                            if (imgUserPhoto != null) {
                                RelativeLayout rightLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.rightLayout);
                                if (rightLayout != null) {
                                    TextView txtRank = (TextView) ViewBindings.findChildViewById(view, R.id.txtRank);
                                    if (txtRank != null) {
                                        TextView txtReviews = (TextView) ViewBindings.findChildViewById(view, R.id.txtReviews);
                                        if (txtReviews != null) {
                                            TextView txtUserName = (TextView) ViewBindings.findChildViewById(view, R.id.txtUserName);
                                            if (txtUserName != null) {
                                                TextView txtYourRank = (TextView) ViewBindings.findChildViewById(view, R.id.txtYourRank);
                                                if (txtYourRank != null) {
                                                    ImageView userTypeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.userType_ImageView);
                                                    if (userTypeImageView != null) {
                                                        RelativeLayout rootLayout = (RelativeLayout) view;
                                                        rootLayout.setOnTouchListener(NoOpTouchListener.instance);
                                                        // When the viewed profile is the current user's, the
                                                        // label reads "your rank"; for anyone else it is the
                                                        // plain rank label.
                                                        if (activity.profileUserId == activity.currentUserId) {
                                                            txtYourRank.setText(activity.getString(R.string.your_rank));
                                                        } else {
                                                            txtYourRank.setText(activity.getString(R.string.rank));
                                                        }

                                                        ((ListView) activity.binding.listView).addHeaderView(rootLayout);
                                                        // Loads the user photo fitted and centre-cropped
                                                        // into the photo view, with the user placeholder and
                                                        // the profile image transformation applied.
                                                        RequestCreator request = Picasso.get().load(imageUri);
                                                        request.fit();
                                                        request.centerCrop();
                                                        request.placeholder(PicassoHelper.getUserPlaceholderImage());
                                                        Transformation transformation = PicassoHelper.profileImageTransformation;
                                                        request.transform(transformation);
                                                        request.into(imgUserPhoto, null);
                                                        // The badge starts hidden and is made
                                                        // visible only for featured users.
                                                        userTypeImageView.setVisibility(View.GONE);
                                                        if (activity.user.getIs_featured()) {
                                                            userTypeImageView.setVisibility(View.VISIBLE);
                                                            userTypeImageView.setBackgroundResource(R.drawable.badge_small_featured);
                                                        }

                                                        txtUserName.setText(activity.user.getAlias());
                                                        // The reviews line shows the ranking's description
                                                        // text unchanged.
                                                        txtReviews.setText(rankings.getRanking().description);

                                                        try {
                                                            // Rank 0 shows "-". Any other rank is grouped with
                                                            // commas, so 1234567 becomes "1,234,567". A
                                                            // formatting exception leaves the text empty and is
                                                            // logged.
                                                            if (rankings.getRanking().rank == 0L) {
                                                                txtRank.setText("-");
                                                            } else {
                                                                DecimalFormat dfForLargeNumbers = new DecimalFormat("###,###,###,###");
                                                                // English symbols keep the comma as the group
                                                                // separator whatever the device locale.
                                                                DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                                                                dfForLargeNumbers.setDecimalFormatSymbols(decimalFormatSymbols);
                                                                txtRank.setText(dfForLargeNumbers.format(rankings.getRanking().rank));
                                                            }
                                                        } catch (Exception e) {
                                                            txtRank.setText("");
                                                            Log.e(activity.logTag, "Exception: ", e);
                                                        }

                                                        try {
                                                            // Both ranks pass through their decimal strings into
                                                            // int. A value outside the int range, such as
                                                            // 3000000000, throws NumberFormatException, which is
                                                            // logged and leaves the rank-change icon unset.
                                                            ActivityNavigator.setRankChangeIcon(imgForRank, Integer.parseInt("" + rankings.getRanking().rank), Integer.parseInt("" + rankings.getRanking().previous_rank));
                                                            return;
                                                        } catch (NumberFormatException e) {
                                                            Log.e(activity.logTag, "Exception: ", e);
                                                            return;
                                                        }
                                                    }

                                                    int missingId = R.id.userType_ImageView;
                                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                                                }

                                                int missingId = R.id.txtYourRank;
                                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                                            }

                                            int missingId = R.id.txtUserName;
                                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                                        }

                                        int missingId = R.id.txtReviews;
                                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                                    }

                                    int missingId = R.id.txtRank;
                                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                                }

                                int missingId = R.id.rightLayout;
                                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                            }

                            int missingId = R.id.imgUserPhoto;
                            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                        }

                        int missingId = R.id.imgForRank_1;
                        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                    }

                    int missingId = R.id.image_layout;
                    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                } else {
                    return;
                }
        }
    }

    public RankObserver(RankActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
