/*
 * Shows a user's top wine styles in the shared taste-profile list, with section headers drawn
 * above groups of items. `newInstance` stores the style type, a country code and a user id, and
 * `loadItems` and `onCreateView` read them back. A header starts at the first row and wherever the
 * score crosses 100. Rows above 100 get a winner icon header with the entity name and a
 * golden-grape colour. Other rows get a top-ten heading with the country's flag.
 */
package com.soltator.marketsection.fragments;

import app.market.TasteProfileAdapter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import com.soltator.models.ColorSet;
import com.soltator.views.ViewUtils;

import decoration.SectionHeaderDecoration;

import java.util.List;

import models.ListItemModel;

import app.taltavo.UserTasteQueries;

import support.CountryNames;

public class AchievementsFragment extends BaseUPPFragment {
    /**
     * `str` is stored as `country_code`, and later used for both the heading's country name and
     * its flag.
     */
    public static AchievementsFragment newInstance(String str, long userId) {
        Bundle args = new Bundle();
        args.putSerializable("object_type_id", ObjectTypeId.STYLE);
        args.putSerializable("country_code", str);
        args.putLong("arg_user_id", userId);
        AchievementsFragment fragment = new AchievementsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public List<ListItemModel> loadItems(ObjectTypeId objectTypeId) {
        // Uses the user id from the arguments, not the signed-in user, so another user's profile
        // can be shown.
        return UserTasteQueries.listTopWineStyles(getArguments().getLong("arg_user_id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        RecyclerView recyclerView = rootView.findViewById(R.id.taste_profile_data);
        // The cast depends on the base class having set a `TasteProfileAdapter` on this list in
        // super.onCreateView.
        final TasteProfileAdapter profileAdapter = (TasteProfileAdapter) recyclerView.getAdapter();
        // Overrides the current-user id the base class assigned, so the adapter works on the
        // profile owner.
        profileAdapter.userId = getArguments().getLong("arg_user_id");
        final TasteProfileAdapter tasteProfileAdapter = profileAdapter;
        recyclerView.addItemDecoration(new SectionHeaderDecoration(
                getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new SectionHeaderDecoration.SectionCallback() {
            @Override
            public SpannableString getSectionTitle(int pos) {
                ListItemModel item = tasteProfileAdapter.getItem(pos);
                if (item == null) {
                    return new SpannableString("");
                }

                // A row only gets the winner title when it also has an entity. A row above 100
                // with no entity falls through to the country heading.
                if (item.getEntity() != null && item.score > 100) {
                    // A null colour leaves the icon untinted, and the ratings count in the title
                    // is always 100.
                    return buildTitleWithRatings(getContext(), null, R.drawable.ic_winner_16dp, item.getEntity().getName(), 100);
                } else {
                    // The two leading spaces leave the first character for the flag image span and
                    // the second as a gap.
                    SpannableString spannableString = new SpannableString(
                            new StringBuilder("  ").append(getString(R.string.top_ten_in_heading, CountryNames.getCountryName(getArguments().getString("country_code")))).toString()
                    );
                    String countryCode = getArguments().getString("country_code");
                    // Without a country code the heading keeps its plain leading spaces and no
                    // flag is drawn.
                    if (countryCode != null) {
                        Drawable flagDrawable = ViewUtils.getCountryFlagDrawable(getContext(), countryCode);
                        flagDrawable.setBounds(0, 0, flagDrawable.getIntrinsicWidth(), flagDrawable.getIntrinsicHeight());
                        spannableString.setSpan(new ImageSpan(flagDrawable, 2), 0, 1, 18);
                    }
                    return spannableString;
                }
            }

            @Override
            public ColorSet getSectionColor(int pos) {
                ListItemModel item = tasteProfileAdapter.getItem(pos);
                if (item != null) {
                    // Any row above 100 uses GRAPEVINE, any other row GOLDEN; positions with no
                    // item get TRANSPARENT.
                    return item.score > 100 ? ColorSet.GRAPEVINE: ColorSet.GOLDEN;
                }
                return ColorSet.TRANSPARENT;
            }

            @Override
            public int getSectionIcon(int pos) {
                return 0;
            }

            @Override
            public boolean isSection(int pos) {
                ListItemModel item = tasteProfileAdapter.getItem(pos);
                if (item == null || pos == -1) {
                    return false;
                }
                if (pos == 0) {
                    return true;
                }
                // A new section starts where the score crosses the 100 threshold
                ListItemModel prevItem = tasteProfileAdapter.getItem(pos - 1);
                // For example, scores 150, 120, 80, 60 give section starts at positions 0 and 2,
                // because only 120→80 crosses the threshold.
                return (prevItem.score > 100) != (item.score > 100);
            }
        }));
        return rootView;
    }

    @Override
    public void onContentReady() {

    }
}
