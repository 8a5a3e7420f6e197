package app.wine.detail;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 A RecyclerView.OnScrollListener that requests a layout of the list and
 runs the transition call on the root view whenever scrolling becomes idle.
 */
public class SceneScrollListener extends RecyclerView.OnScrollListener {
    public final ViewGroup sceneRoot;

    public SceneScrollListener(SectionedAdapter summaryTabsAdapter, ViewGroup root) {
        sceneRoot = root;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Acts only once scrolling has fully stopped, not during drags or flings. The layout
        // request comes before the transition call on the root.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.requestLayout();
            androidx.transition.TransitionManager.beginDelayedTransition(sceneRoot, null);
        }
    }
}
