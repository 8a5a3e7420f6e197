/*
 * Builds a ViewPager2 in code with one IxdaTixFAQDetailFragment per question from the intent, then
 * jumps to the page whose title equals the selected question's title. A missing question list
 * gives an empty pager. A missing selection leaves the pager on the first page.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.soltator.activities.BaseActivity;
import com.soltator.marketsection.fragments.IxdaTixFAQDetailFragment;

import java.util.ArrayList;
import java.util.List;

import ixdatix.IxdaTixFaq;

/**
 * A club's questions (extras wine_club_id, WINE_CLUB_FAQS, SELECTED_WINE_CLUB_FAQ), one page each,
 * opened at the selected one.
 */
public class IxdaTixFAQActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<IxdaTixFaq> faqs = (List<IxdaTixFaq>) getIntent().getSerializableExtra("WINE_CLUB_FAQS");
        IxdaTixFaq selected = (IxdaTixFaq) getIntent().getSerializableExtra("SELECTED_WINE_CLUB_FAQ");
        // The empty fallback keeps both getItemCount and the lookup loop below from dereferencing
        // null.
        List<IxdaTixFaq> pages = faqs != null ? faqs : new ArrayList<>();
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle arguments = new Bundle();
                // Each page receives its own question under the same key the selection arrived
                // under.
                arguments.putSerializable("SELECTED_WINE_CLUB_FAQ", pages.get(position));
                Fragment fragment = new IxdaTixFAQDetailFragment();
                fragment.setArguments(arguments);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        setContentView(pager);
        if (selected != null) {
            for (int i = 0; i < pages.size(); i++) {
                // Questions are matched by title, and a question with a null title is never
                // matched. The loop does not stop at the first match, so if two titles are equal
                // the later page is shown.
                if (pages.get(i).title != null && pages.get(i).title.equals(selected.title)) {
                    // false jumps to the page without the scroll animation.
                    pager.setCurrentItem(i, false);
                }
            }
        }
    }
}
