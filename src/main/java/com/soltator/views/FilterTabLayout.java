/*
 * Shows a horizontally scrolling row of filter tabs, one per FilterTabItem, each with an icon, a
 * title and an optional count badge. populateTabStrip must run first: it stores the helper and the
 * item list that every later selection or restyle call reads, and it fills the strip with one
 * inflated view per item, in list order. A tab click runs onTabClicked, which moves the strip's
 * indicator, restyles every tab around the new selectedFilterType, and then reports the click to
 * the helper. setViewState picks each tab's look from two things: whether the tab is the selected
 * one, and the item count the helper reports for it.
 */
package com.soltator.views;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.FilterTypeTexts;

import java.util.List;

import filters.FilterTabItem;

public class FilterTabLayout extends HorizontalScrollView {
    private static final String TAG = "FilterTabLayout";
    /**
     * Holds one child view per entry of filterTypes, in the same order, so the code maps an item
     * to its view with filterTypes.indexOf.
     */
    public final FilterSlidingTabStrip mTabStrip;
    /**
     * Set by populateTabStrip and null until then; setViewState calls it for every tab it styles.
     */
    private IHelper iHelper;
    private List<FilterTabItem> filterTypes;
    public FilterTabItem selectedFilterType;
    /**
     * When false, setViewState never applies the selected colours or icons, even to
     * selectedFilterType.
     */
    private boolean showSelectedState = true;
    private Context context;

    public FilterTabLayout(Context context) {
        this(context, null);
    }

    public FilterTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        setHorizontalScrollBarEnabled(false);
        // With fillViewport the strip is stretched to the view's width when the tabs together are
        // narrower than it.
        setFillViewport(true);

        mTabStrip = new FilterSlidingTabStrip(context);
        // The strip is final and added only once, so populateTabStrip empties and refills it
        // instead of replacing it.
        addView(mTabStrip, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Lets other code send a click to the layout's private handler, along the same path the tab's
     * own listener takes.
     */
    public static void dispatchTabClick(FilterTabLayout layout, FilterTabItem filterType, IHelper iHelper, View v) {
        layout.onTabClicked(filterType, iHelper, v);
    }

    private void onTabClicked(FilterTabItem filterType, IHelper iHelper, View v) {
        // Restyling comes before the callback, so the helper already sees the new
        // selectedFilterType when onClick runs.
        selectTab(filterType);
        iHelper.onClick(FilterTabLayout.this, filterType);
    }


    private void selectTab(FilterTabItem filterType) {
        int child = mTabStrip.getChildCount();
        // Proceeds only when the strip holds exactly one view per item. Otherwise nothing happens,
        // and selectedFilterType is not updated on this path.
        if (child == filterTypes.size()) {
            for (FilterTabItem fType : filterTypes) {
                if (fType.equals(filterType)) {
                    try {
                        // Offset 0.0 places the indicator fully on that position. Any exception
                        // from the strip is ignored, so the tabs are still restyled.
                        mTabStrip.onViewPagerPageChanged(filterTypes.indexOf(fType), 0.0F);
                    } catch (Exception e) {

                    }
                    setSelectedTabView(filterType);
                    break;
                }
            }
        }
    }


    /**
     * Looks up the three child views of a filter_tab_item view by id. A new holder is built on
     * every setViewState call, so nothing is cached on the view.
     */
    public class ViewHolder {
        public final ImageView tabImageView;
        public final TextView tabTitleView;
        public final TextView selectedItemCount;

        public ViewHolder(View v) {
            tabImageView = (ImageView) v.findViewById(R.id.image_view);
            tabTitleView = (TextView) v.findViewById(R.id.tab_title);
            selectedItemCount = (TextView) v.findViewById(R.id.selected_item_count);
        }
    }

    /**
     * Applies one of three looks. Selected uses the ruby_bold title and the "selected" icons.
     * Unselected with a count above zero uses smoke_light and the "fill" icons. Unselected with a
     * zero count uses smoke_backdrop and the plain icons. A count above zero also shows a badge.
     */
    private void setViewState(final View view, final FilterTabItem filterType) {
        ViewHolder holder = new ViewHolder(view);
        holder.tabTitleView.setText(FilterTypeTexts.getTitle(filterType));
        // The badge is hidden first because the same view is restyled again later; a count that
        // drops to zero would otherwise keep its old badge.
        holder.selectedItemCount.setVisibility(GONE);
        int itemCount = iHelper.getSelectedNumberOfItems(filterType);
        // Stays true only in the selected branch, since the else branch clears it; it later picks
        // the badge background.
        boolean isSelected = true;
        // Icons are picked by the filter type's position in its declaration order
        int icon = -1;
        if (showSelectedState && filterType.equals(selectedFilterType)) {
            // Selected
            view.setSelected(true);
            holder.tabTitleView.setTextColor(ContextCompat.getColor(context, R.color.ruby_bold));
            // Only ordinals 0 to 10 have an icon. Any other ordinal leaves icon at -1. For
            // example, the item with ordinal 2 gets the grape selected icon.
            switch (filterType.ordinal()) {
                case 0:
                    icon = R.drawable.ic_filter_wine_type_selected_24dp;
                    break;
                case 1:
                    icon = R.drawable.ic_filter_country_selected_24dp;
                    break;
                case 2:
                    icon = R.drawable.ic_filter_grape_selected_24dp;
                    break;
                case 3:
                    icon = R.drawable.ic_filter_wine_style_selected_24dp;
                    break;
                case 4:
                    icon = R.drawable.ic_filter_taste_selected_24dp;
                    break;
                case 5:
                    icon = R.drawable.ic_filter_region_selected_24dp;
                    break;
                case 6:
                    icon = R.drawable.ic_filter_bottle_size_selected_24dp;
                    break;
                case 7:
                    icon = R.drawable.ic_nav_shop_fill;
                    break;
                case 8:
                    icon = R.drawable.ic_rosette_selected_24;
                    break;
                case 9:
                    icon = R.drawable.ic_filter_vintage_selected_24dp;
                    break;
                case 10:
                    icon = R.drawable.ic_filter_food_pairing_selected_24dp;
                    break;
                default:
                    break;
            }
            holder.tabImageView.setImageResource(icon);
        } else {
            //Not selected
            view.setSelected(false);
            // Example: an unselected item with 3 chosen entries gets its fill icon, a smoke_light
            // title and a badge showing "3".
            if (itemCount > 0) {
                holder.tabTitleView.setTextColor(ContextCompat.getColor(context, R.color.smoke_light));
                switch (filterType.ordinal()) {
                    case 0:
                        icon = R.drawable.ic_filter_wine_type_fill_24dp;
                        break;
                    case 1:
                        icon = R.drawable.ic_filter_country_fill_24dp;
                        break;
                    case 2:
                        icon = R.drawable.ic_filter_grape_fill_24dp;
                        break;
                    case 3:
                        icon = R.drawable.ic_filter_wine_style_fill_24dp;
                        break;
                    case 4:
                        icon = R.drawable.ic_filter_taste_fill_24dp;
                        break;
                    case 5:
                        icon = R.drawable.ic_filter_region_fill_24dp;
                        break;
                    case 6:
                        icon = R.drawable.ic_filter_bottle_size_fill_24dp;
                        break;
                    case 7:
                        icon = R.drawable.ic_nav_shop_fill;
                        break;
                    case 8:
                        icon = R.drawable.ic_rosette_fill_24;
                        break;
                    case 9:
                        icon = R.drawable.ic_filter_vintage_fill_24dp;
                        break;
                    case 10:
                        icon = R.drawable.ic_filter_food_pairing_fill_24dp;
                        break;
                    default:
                        break;
                }
                holder.tabImageView.setImageResource(icon);
            } else {
                holder.tabTitleView.setTextColor(ContextCompat.getColor(context, R.color.smoke_backdrop));
                switch (filterType.ordinal()) {
                    case 0:
                        icon = R.drawable.ic_filter_wine_type_24dp;
                        break;
                    case 1:
                        icon = R.drawable.ic_filter_country_24dp;
                        break;
                    case 2:
                        icon = R.drawable.ic_filter_grape_24dp;
                        break;
                    case 3:
                        icon = R.drawable.ic_filter_wine_style_24dp;
                        break;
                    case 4:
                        icon = R.drawable.ic_filter_taste_24dp;
                        break;
                    case 5:
                        icon = R.drawable.ic_filter_region_24dp;
                        break;
                    case 6:
                        icon = R.drawable.ic_filter_bottle_size_24dp;
                        break;
                    case 7:
                        icon = R.drawable.ic_nav_shop;
                        break;
                    case 8:
                        icon = R.drawable.ic_rosette_24;
                        break;
                    case 9:
                        icon = R.drawable.ic_filter_vintage_24dp;
                        break;
                    case 10:
                        icon = R.drawable.ic_filter_food_pairing_24dp;
                        break;
                    default:
                        break;
                }
                holder.tabImageView.setImageResource(icon);
            }
            isSelected = false;
        }

        // When showSelectedState is false, the selected state set in the else branch (false) is
        // left as it is.
        if (showSelectedState) {
            view.setSelected(isSelected);
        }
        if (itemCount > 0) {
            holder.selectedItemCount.setVisibility(VISIBLE);
            holder.selectedItemCount.setText(Integer.toString(itemCount));
            // The badge background follows the tab's selected state, so the selected tab and the
            // others use different badge drawables.
            holder.selectedItemCount.setBackgroundResource(isSelected ? R.drawable.filter_item_count_selected : R.drawable.filter_item_count);
        }
    }

    /**
     * Restyles all tabs with the given item as the selected one, so badges and icons reflect the
     * helper's current counts. No click callback is fired.
     */
    public void onFilterItemUpdate(FilterTabItem filterType) {
        setSelectedTabView(filterType);
    }

    /**
     * Synchronized, and it replaces the helper, the list and every tab view. Each new view is
     * styled against the current selectedFilterType before its listener is attached, and the strip
     * order matches the list order.
     */
    public synchronized void populateTabStrip(IHelper iHelper, List<FilterTabItem> filterTypes) {
        this.iHelper = iHelper;
        this.filterTypes = filterTypes;
        mTabStrip.removeAllViews();
        for (final FilterTabItem filterType : filterTypes) {
            // Inflated without a parent, so the view gets default layout params when addView adds
            // it to the strip.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.filter_tab_item, null, false);
            setViewState(v, filterType);
            // The lambda captures the iHelper argument, which is the same object just stored in
            // the field.
            v.setOnClickListener(view -> onTabClicked(filterType, iHelper, view));
            mTabStrip.addView(v);
        }
    }

    /**
     * Sets the selected tab. Calling this method performs a click on the tab, so the helper's
     * click callback is fired for it.
     */
    public void setSelectedTab(FilterTabItem filterType) {
        // The click goes through the tab's listener to onTabClicked, which moves the indicator,
        // restyles all tabs and calls the helper's onClick.
        selectedFilterType = filterType;
        mTabStrip.getChildAt(filterTypes.indexOf(filterType)).performClick();
    }

    /**
     * Changes the selection and restyles every tab, but does not move the strip indicator or call
     * the helper. The restyle happens only when the strip holds one view per item.
     */
    public void setSelectedTabView(FilterTabItem filterType) {
        selectedFilterType = filterType;
        int child = mTabStrip.getChildCount();
        if (child == filterTypes.size()) {
            for (FilterTabItem fType : filterTypes) {
                setViewState(mTabStrip.getChildAt(filterTypes.indexOf(fType)), fType);
            }
        }
    }

    /**
     * Callbacks for tab clicks and for the number of selected items of a filter type.
     */
    public interface IHelper {
        /**
         * The view argument is the FilterTabLayout itself, not the tapped tab view.
         */
        void onClick(View view, FilterTabItem filterType);

        /**
         * Called once per tab on every restyle; a value above zero shows the badge and switches to
         * the fill or selected icons.
         */
        int getSelectedNumberOfItems(FilterTabItem filterType);
    }

    /**
     *
     * @param showSelectedState
     *      whether the selected tab is shown in its selected (colored) state
     */
    public void setShowSelectedState(boolean showSelectedState) {
        this.showSelectedState = showSelectedState;
        // The strip indicator is hidden whatever the argument is. Existing tabs keep their look
        // until they are restyled.
        mTabStrip.showIndicator(false);
    }
}
