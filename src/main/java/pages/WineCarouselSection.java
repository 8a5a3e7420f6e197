/*
 * Builds a horizontal RecyclerView in code and adds it, hidden, to the given container. It stays
 * hidden until show() attaches whatever adapter is set at that moment and makes it visible. The
 * adapter must be assigned from outside before show(), or the carousel appears empty.
 */
package pages;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;

import app.tasks.WineCardAdapter;

/**
 * A page's carousel of wines; hidden until it has enough of them.
 */
public class WineCarouselSection {
    public final BaseActivity activity;
    public final RecyclerView view;
    public String pageType;
    public WineCardAdapter adapter;

    public WineCarouselSection(BaseActivity activity, ViewGroup container) {
        this.activity = activity;
        this.view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        view.setVisibility(View.GONE);
        container.addView(view);
    }

    public void show() {
        view.setAdapter(adapter);
        view.setVisibility(View.VISIBLE);
    }
}
