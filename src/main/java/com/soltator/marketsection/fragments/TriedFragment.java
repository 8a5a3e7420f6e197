/*
 * Lists the wine styles, regions or grapes a given user has rated, building on BaseUPPFragment
 * with rating controls turned off. loadItems picks the query by object type. onCreateView sets the
 * empty-state texts and builds a SectionHeaderDecoration whose callbacks read section data from
 * the adapter items. After loading, onContentReady decides whether headers and a share footer
 * appear. All three read the user id from the "arg_user_id" argument.
 */
package com.soltator.marketsection.fragments;

import decorations.SectionHeaderDecoration;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;

import java.util.List;

import app.taltavo.UserTasteQueries;

import models.ListItemModel;

/**
 * Lists the wine styles, regions or grapes rated by a user.
 */
public class TriedFragment extends BaseUPPFragment
{
    /**
     * Created in onCreateView but attached only in onContentReady, once enough ratings exist.
     */
    public SectionHeaderDecoration headerDecoration;

    public TriedFragment()
    {
    }

    @Override
    public List<ListItemModel> loadItems(ObjectTypeId objectType)
    {
        long userId = getArguments().getLong("arg_user_id");
        List<ListItemModel> data;

        // For example, REGION runs listUserRatedRegions, while GRAPE and any other type both fall
        // through to the grape query.
        switch (objectType)
        {
            case STYLE:
                data = UserTasteQueries.listUserWineStyles(userId);
                break;
            case REGION:
                data = UserTasteQueries.listUserRatedRegions(userId);
                break;
            case GRAPE:
            default:
                data = UserTasteQueries.listUserRatedGrapes(userId);
                break;
        }

        return data;
    }

    @Override
    public boolean hasRatingControls()
    {
        return false;
    }

    @Override
    public void onContentReady()
    {
        // Section headers are only shown once an item has at least 6 ratings
        boolean hasEnoughRatings = false;
        // The scan holds the adapter's lock and stops at the first item with 6 or more ratings;
        // with counts 2, 7 and 1 it stops at the second item.
        synchronized (adapter)
        {
            for (ListItemModel item : adapter.items)
            {
                if (item.ratingsCount >= 6)
                {
                    hasEnoughRatings = true;
                    break;
                }
            }
        }

        if (hasEnoughRatings)
        {
            // Removing before adding keeps repeated onContentReady calls from attaching the same
            // decoration twice.
            recyclerView.removeItemDecoration(headerDecoration);
            recyclerView.addItemDecoration(headerDecoration);
        }

        boolean hasShareFooter = false;

        long userId = getArguments().getLong("arg_user_id");
        // The share footer needs one of these three types, a viewer who is the listed user, and at
        // least one item.
        if (ObjectTypeId.STYLE.equals(objectType)
                || ObjectTypeId.REGION.equals(objectType)
                || ObjectTypeId.GRAPE.equals(objectType))
        {
            hasShareFooter = CoreApplication.getCurrentUserId() == userId
                    && adapter.getItems() != null
                    && adapter.getItems().size() > 0;
        }

        if (hasShareFooter)
        {
            // The footer type is stored on the adapter, and a full refresh lets it redraw the list
            // with the footer.
            adapter.footerType = objectType;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // let the base fragment build the view first
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The base fragment's view supplies these empty-state views; here they get the rating
        // prompts.
        TextView emptyHeadlineTextView = (TextView) view.findViewById(R.id.empty_headline);
        TextView emptyMessageTextView = (TextView) view.findViewById(R.id.empty_message);

        emptyHeadlineTextView.setText(R.string.you_havent_rated_any_wine_yet);
        emptyMessageTextView.setText(R.string.remember_to_rate_the_wines_you_drink);

        long userId = getArguments().getLong("arg_user_id");
        // The adapter gets the listed user's id as well.
        adapter.userId = userId;

        // Add item decorator for handling sectioned section headers
        headerDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true,
                new SectionHeaderDecoration.SectionCallbacks()
                {
            // determine if start of current group
            @Override
            public boolean isSectionStart(int position)
            {
                // A missing item never starts a section.
                ListItemModel currentListItem = adapter.getItem(position);
                if (currentListItem == null || position == RecyclerView.NO_POSITION)
                    return false; // no item or no position no header!

                if (position == 0)
                    return true; // first item always needs to draw a header!

                // Compares with the previous item. A null previous section with a set current
                // section gives true, both null gives false, and two equal sections give false.
                ListItemModel previous = adapter.getItem(position - 1);
                if (previous == null || previous.getSection() == null)
                {
                    if (currentListItem.getSection() == null)
                        return false; // no previous and no current object, so no header
                    else if (currentListItem.getSection() != null)
                        return true; // no previous object and current object to draw header for
                }

                // A header starts where the section object changes
                return !previous.getSection().equals(currentListItem.getSection());
            }

            @Override
            public SpannableString getHeaderTitle(int position)
            {
                ListItemModel item = adapter.getItem(position);

                if (item != null && item.getSection() != null)
                {
                    String wineObjectName = item.getSection().getName();
                    int wineObjectCount = item.getSection().getThresholds_ratings_count();
                    // The section id picks the title's tint and icon: id 4 gets no tint, while 3,
                    // 2 and any other id each get their own color and icon; the section name and
                    // its ratings threshold count go into the title.
                    switch (item.getSection().getId().intValue()) {

                        case 4 : {
                            return BaseUPPFragment.buildTitleWithRatings(getContext(),
                                    null, R.drawable.ic_winner_16dp, wineObjectName, wineObjectCount
                            );
                        }
                        case 3 : {
                            return BaseUPPFragment.buildTitleWithRatings(getContext(),
                                    R.color.casetta_light, R.drawable.ic_honour_16, wineObjectName, wineObjectCount
                            );
                        }
                        case 2 : {
                            return BaseUPPFragment.buildTitleWithRatings(getContext(),
                                    R.color.cork_light, R.drawable.ic_handpicked_16dp, wineObjectName, wineObjectCount
                            );
                        }
                        default: {
                            return BaseUPPFragment.buildTitleWithRatings(getContext(),
                                    R.color.barrel_light, R.drawable.ic_corkscrew_16dp, wineObjectName, wineObjectCount
                            );
                        }
                    }
                }
                // Items without a section get an empty title.
                return new SpannableString("");
            }

            @Override
            public int getHeaderPadding(int headerPosition)
            {
                // Headers get no extra padding at any position.
                return 0;
            }

            @Override
            public ColorSet getHeaderColor(int position)
            {
                ListItemModel item = adapter.getItem(position);
                if (item != null && item.getSection() != null)
                {
                    // Uses the same id cases as getHeaderTitle, so each header's ColorSet pairs
                    // with its title; items without a section get TRANSPARENT.
                    switch (item.getSection().getId().intValue()) {

                        case 4 : {
                            return ColorSet.GRAPEVINE;
                        }
                        case 3 : {
                            return ColorSet.CASETTA;
                        }
                        case 2 : {
                            return ColorSet.CORK;
                        }
                        default: {
                            return ColorSet.BARREL;
                        }
                    }
                }
                return ColorSet.TRANSPARENT;
            }
        });

        return view;
    }
}
