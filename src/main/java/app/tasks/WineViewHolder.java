/*
 * Holds the views of one wine row for a RecyclerView. The constructor looks up every child view by
 * id once and stores it in a final field, so binding code reads these fields instead of calling
 * findViewById for each item. Each lookup is cast to the type of its field.
 */
package app.tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import soltator.web.app.R;

public class WineViewHolder extends RecyclerView.ViewHolder {


    /**
     * Every field is public and final and is set only in the constructor.
     */
    public final TextView actionTime;
    public final TextView actionType;
    public final TextView reviewNote;
    public final TextView reviewDateLocationPrice;
    public final TextView likesAndComments;
    public final TextView price;
    public final TextView wineryName;
    public final TextView wineName;
    public final TextView regionCountry;
    public final TextView rating;
    public final TextView cellarCount;
    public final TextView personalNote;
    public final TextView editButton;
    public final TextView matchStatusTitle;
    public final TextView matchStatusDescription;
    public final View cellarContainer;
    public final ViewGroup personalInfoSection;
    public final View reviewLikesContainer;
    public final ImageView wineImage;
    public final Chip reviewRating;
    public final ImageView profileImage;
    public final ImageView toggleIcon;
    public final ImageView actionIcon;
    public final ToggleButton wishlistToggle;
    public final ImageView cellarAdd;
    public final ToggleButton reviewLike;
    public final ToggleButton reviewComment;
    public final ImageView cellarRemove;
    public final ImageView badge;

    /**
     * itemView must be inflated from a layout that holds these ids. An id the layout lacks leaves
     * its field null. A view of another type makes the cast throw ClassCastException while the
     * holder is being built.
     */
    public WineViewHolder(View itemView) {
        super(itemView);
        // The root group is looked up into a local variable only and is not kept in a field.
        ViewGroup root = (ViewGroup) itemView.findViewById(R.id.root);
        wineImage = (ImageView) itemView.findViewById(R.id.wine_image);
        profileImage = (ImageView) itemView.findViewById(R.id.profile_image);
        wineryName = (TextView) itemView.findViewById(R.id.winery_name);
        wineName = (TextView) itemView.findViewById(R.id.wine_name);
        regionCountry = (TextView) itemView.findViewById(R.id.region_country);
        rating = (TextView) itemView.findViewById(R.id.rating);
        price = (TextView) itemView.findViewById(R.id.price);
        actionType = (TextView) itemView.findViewById(R.id.action_type);
        actionTime = (TextView) itemView.findViewById(R.id.action_time);
        personalInfoSection = (ViewGroup) itemView.findViewById(R.id.personal_info_section);
        reviewNote = (TextView) itemView.findViewById(R.id.review_note);
        // The review rating is read as a Material Chip, so the view with this id must be a Chip or
        // a subclass of it.
        reviewRating = (Chip) itemView.findViewById(R.id.review_rating);
        reviewDateLocationPrice = (TextView) itemView.findViewById(R.id.review_date_location_price);
        likesAndComments = (TextView) itemView.findViewById(R.id.likes_and_comments);
        editButton = (TextView) itemView.findViewById(R.id.edit);
        toggleIcon = (ImageView) itemView.findViewById(R.id.toggle);
        actionIcon = (ImageView) itemView.findViewById(R.id.action);
        // The wishlist, like and comment controls are ToggleButtons, so they hold their own
        // checked state.
        wishlistToggle = (ToggleButton) itemView.findViewById(R.id.wishlist);
        // The cellar and review likes containers are kept as plain View without a cast, so any
        // view type is accepted for these ids.
        cellarContainer = itemView.findViewById(R.id.cellar);
        cellarCount = (TextView) itemView.findViewById(R.id.cellar_count);
        personalNote = (TextView) itemView.findViewById(R.id.personal_note);
        // Cellar add and remove are plain ImageViews; their click behaviour is not wired in this
        // constructor.
        cellarAdd = (ImageView) itemView.findViewById(R.id.cellar_add);
        cellarRemove = (ImageView) itemView.findViewById(R.id.cellar_remove);
        matchStatusTitle = (TextView) itemView.findViewById(R.id.match_status_title);
        matchStatusDescription = (TextView) itemView.findViewById(R.id.match_status_description);
        badge = (ImageView) itemView.findViewById(R.id.badge);
        // The likes-and-comments container is looked up separately from its inner like and comment
        // toggles, which are found on the next lines.
        reviewLikesContainer = itemView.findViewById(R.id.review_likes_and_comments_container);
        reviewLike = (ToggleButton) itemView.findViewById(R.id.review_like);
        reviewComment = (ToggleButton) itemView.findViewById(R.id.review_comment);
    }

}
