/*
 * Turns a two-character code into a US state name by finding the code's index in us_state_codes
 * and returning the entry at the same index of us_states; the two arrays must be parallel. Any
 * other input, including an unknown code, is returned unchanged.
 */
package app.support;

import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.soltator.views.R;

import java.util.Arrays;
import java.util.List;

public class StateNames {
    public static String toStateName(String state) {
        if (!TextUtils.isEmpty(state) && state.length() == 2) {
            List<String> names = Arrays.asList(CoreApplication.instance.getResources().getStringArray(R.array.us_states));
            int idx = Arrays.asList(CoreApplication.instance.getResources().getStringArray(R.array.us_state_codes)).indexOf(state);
            if (idx != -1) {
                state = names.get(idx);
            }
        }
        return state;
    }
}
