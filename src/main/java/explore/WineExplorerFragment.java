package explore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.settings.MultiClickListener;
import soltator.web.app.R;

/**
 * The wine explorer's search bar: a tap opens the wine search, the bar moving over as the shared
 * element "search_transition".
 */
public class WineExplorerFragment extends Fragment {
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView searchBar = new TextView(inflater.getContext());
        searchBar.setText(R.string.find_wines);
        searchBar.setTransitionName("search_transition");
        searchBar.setOnClickListener(new MultiClickListener(this));
        return searchBar;
    }
}
