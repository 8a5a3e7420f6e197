/*
 * Inflates activity_main and holds its app bar, toolbar, tabs, container and view pager, looked up
 * by id once in the constructor. The root is built without a parent, so the caller attaches it,
 * typically with setContentView(binding.getRoot()).
 */
package soltator.web.app.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.soltator.views.CustomViewPager;

import soltator.web.app.R;

/** The views of activity_main. */
public final class ActivityMainBinding implements ViewBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TabLayout tabs;
    public final FrameLayout container;
    public final CustomViewPager viewPager;

    private ActivityMainBinding(CoordinatorLayout root) {
        this.root = root;
        // Each lookup runs once at construction, so a field holds the view that had this id when
        // the layout was inflated; an id missing from the layout leaves its field null.
        appBarLayout = root.findViewById(R.id.appBarLayout);
        toolbar = root.findViewById(R.id.toolbar);
        tabs = root.findViewById(R.id.tabs);
        container = root.findViewById(R.id.container);
        viewPager = root.findViewById(R.id.viewPager);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, nothing is attached yet; the cast fails if
        // the layout's root is not a CoordinatorLayout.
        return new ActivityMainBinding((CoordinatorLayout) inflater.inflate(R.layout.activity_main, null, false));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return root;
    }
}
