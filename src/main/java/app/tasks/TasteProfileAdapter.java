/*
 * Renders one taste-profile card, or none when the given count is zero or less. Each bind loads
 * the profile image from the URL saved under pref_key_logo and shows a featured badge when the
 * user is featured. Image taps go to a ClickDispatcher given the adapter and holder, and the taste
 * button to a ClickHandler given the adapter; both are attached once when the holder is created.
 */
package app.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;
import app.clicklisteners.ClickDispatcher;
import inflater.ViewInflater;
import adapters.AdapterHost;
import adapters.BaseRecyclerAdapter;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class TasteProfileAdapter extends BaseRecyclerAdapter {

    public final User user;
    public final FragmentActivity activity;
    public int itemCount;

    public TasteProfileAdapter(User user, AdapterHost adapterHost, FragmentActivity activity, int count) {
        super(adapterHost);
        this.user = user;
        this.activity = activity;
        this.itemCount = count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TasteProfileViewHolder tasteProfileViewHolder = (TasteProfileViewHolder) holder;
        // The image URL is read from preferences on every bind; with no saved value the image view
        // is left untouched.
        String userImage = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);
        if (userImage != null) {
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(userImage);
            // Two transformations are added in order, the profile one then the bordered one, while
            // fit and centerCrop size the image to the view.
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(tasteProfileViewHolder.userImage, null);
        }
        // The badge is hidden first, so a rebind for a user who is no longer featured, or a null
        // user, shows no badge.
        tasteProfileViewHolder.badgeImage.setVisibility(View.GONE);
        if (user != null && user.getIs_featured()) {
            tasteProfileViewHolder.badgeImage.setVisibility(View.VISIBLE);
            tasteProfileViewHolder.badgeImage.setImageResource(R.drawable.badge_big_featured);
        }
    }

    @Override
    public int getItemCount() {
        // Any positive count shows the single card: 5 gives 1, while 0 or a negative count gives
        // 0.
        return itemCount > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TasteProfileViewHolder viewHolder = new TasteProfileViewHolder(ViewInflater.inflate(parent, R.layout.your_taste_profile, parent, false));
        viewHolder.userImage.setOnClickListener(new ClickDispatcher(this, viewHolder));
        viewHolder.tasteButton.setOnClickListener(new ClickHandler(this));
        return viewHolder;
    }

    public static class TasteProfileViewHolder extends RecyclerView.ViewHolder {

        public final ImageView userImage;
        public final View tasteButton;
        public final ImageView badgeImage;

        public TasteProfileViewHolder(View itemView) {
            super(itemView);
            this.userImage = (ImageView) itemView.findViewById(R.id.user_profile_image);
            this.badgeImage = (ImageView) itemView.findViewById(R.id.badge);
            this.tasteButton = itemView.findViewById(R.id.see_your_taste_profile);
        }
    }
}
