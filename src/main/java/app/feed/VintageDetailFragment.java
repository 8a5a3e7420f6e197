package app.feed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A feed fragment listing user vintages; a tap opens the wine page.
 */
public class VintageDetailFragment extends Fragment {
    public static final int DETAIL_REQUEST = 18;
    public FragmentActivity hostActivity;
    /** Whether the fragment was opened from the notification center. */
    public boolean fromNotificationCenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = requireActivity();
    }

    /** A row of the list: the tag its wine page is opened with. */
    public static class VintageItem {
        public String label;
    }
}
