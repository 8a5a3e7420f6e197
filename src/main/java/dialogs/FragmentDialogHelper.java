package dialogs;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

/**
 * The activity and fragment manager a list shows its dialogs with.
 */
public class FragmentDialogHelper {
    public final Activity activity;
    public final FragmentManager fragmentManager;

    public FragmentDialogHelper(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
    }
}
