/*
 * Supplies a ViewPager2 with profile tab fragments from a list built by refreshTabs. Achievements
 * comes first only when its feature flag is on, then Tried, Liked and Disliked. The item count,
 * createFragment and titleAt all read that list, so refreshTabs must run before the pager asks for
 * items. Subclasses provide the titles and subtitles per tab.
 */
package app.market;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.fragments.AchievementsFragment;
import com.soltator.marketsection.fragments.DislikeFragment;
import com.soltator.marketsection.fragments.LikeFragment;
import com.soltator.marketsection.fragments.TriedFragment;

import session.UserSession;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTabsAdapter extends FragmentStateAdapter {
    public enum Tab {
        ACHIEVEMENTS, TRIED, LIKE, DISLIKE
    }

    public final ObjectTypeId objectType;
    /**
     * Capacity 4 matches the most tabs refreshTabs can add.
     */
    public final List<Tab> tabs = new ArrayList<>(4);

    public ProfileTabsAdapter(@NonNull FragmentActivity fragmentActivity, ObjectTypeId objectType) {
        super(fragmentActivity);
        this.objectType = objectType;
    }

    @Override
    public synchronized int getItemCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Positions map through the list, so with achievements off position 0 is TRIED rather than
        // ACHIEVEMENTS.
        switch (tabAt(position)) {
            // Only the Tried tab also gets the current user id; Liked and Disliked get just the
            // object type.
            case TRIED: {
                long userId = CoreApplication.getCurrentUserId();
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                bundle.putLong("arg_user_id", userId);
                Fragment fragment = new TriedFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case LIKE: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                Fragment fragment = new LikeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
            case ACHIEVEMENTS:
                // The country is null when no user is signed in; otherwise it is the address
                // country kept in the settings.
                String country = UserSession.getCurrentUser() != null ? CoreApplication.instance.getPreferences().getString("pref_key_country", null) : null;
                return AchievementsFragment.newInstance(country, CoreApplication.getCurrentUserId());
            case DISLIKE:
            default: {
                Bundle bundle = new Bundle();
                bundle.putSerializable("object_type_id", objectType);
                Fragment fragment = new DislikeFragment();
                fragment.setArguments(bundle);
                return fragment;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        holder.getItemId();
    }

    public abstract String tabTitle(Tab tab);
    public abstract String tabSubtitle(Tab tab);

    /**
     * Linear search by equality; returns -1 when the tab is absent, e.g. ACHIEVEMENTS while its
     * flag is off.
     */
    public int indexOfTab(Tab tab) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tab.equals(tabs.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Out-of-range positions are caught and give an empty title instead of throwing.
     */
    public String titleAt(int position) {
        try {
            switch (tabs.get(position)) {
                case TRIED:
                    return "Tried";
                case LIKE:
                    return "Liked";
                case DISLIKE:
                    return "Disliked";
                case ACHIEVEMENTS:
                    return "Achievements";
            }
            return "";
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Unlike titleAt, a bad position throws here, and createFragment passes that on.
     */
    public Tab tabAt(int position) {
        synchronized (this) {
            synchronized (this) {
                return tabs.get(position);
            }
        }
    }

    /**
     * Example: flag on gives [ACHIEVEMENTS, TRIED, LIKE, DISLIKE] and a count of 4; flag off gives
     * 3 tabs with TRIED at 0. Nothing here notifies the pager of the change.
     */
    public synchronized void refreshTabs() {
        tabs.clear();
        if (FeatureFlags.isAchievementsEnabled()) {
            tabs.add(Tab.ACHIEVEMENTS);
        }
        tabs.add(Tab.TRIED);
        tabs.add(Tab.LIKE);
        tabs.add(Tab.DISLIKE);
    }
}
