/*
 * Keeps its own copy of the pickup locations and creates one PickupLocationFragment per position,
 * passing the location as a serializable argument under "pickup_location". Item ids come from each
 * location's id, and containsItem checks those same ids, so FragmentStateAdapter can tell which
 * pages still match a location after setItems.
 */
package adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.soltator.checkout.fragments.PickupLocationFragment;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * One card (PickupLocationFragment) per pickup point, in the order of the map's markers.
 */
public class PickupPagerAdapter extends FragmentStateAdapter {
    public final List<PickupLocation> items = new ArrayList<>();

    public PickupPagerAdapter(Fragment fragment) {
        super(fragment);
    }

    /**
     * Replaces the whole list and refreshes every page; the entries are copied into items, so
     * later changes to the given list are not seen.
     */
    public void setItems(List<PickupLocation> locations) {
        items.clear();
        items.addAll(locations);
        notifyDataSetChanged();
    }

    public PickupLocation getItem(int position) {
        return items.get(position);
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public long getItemId(int position) {
        return items.get(position).id;
    }

    /**
     * Linear scan over the current items; ids must be unique for pages to be matched to locations.
     */
    @Override public boolean containsItem(long itemId) {
        for (PickupLocation location : items) {
            if (location.id == itemId) {
                return true;
            }
        }
        return false;
    }

    @NonNull @Override public Fragment createFragment(int position) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("pickup_location", items.get(position));
        PickupLocationFragment fragment = new PickupLocationFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
