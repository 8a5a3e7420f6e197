package com.soltator.databasemanager.othermodels;

import android.content.res.Resources;
import android.text.TextUtils;

import com.soltator.checkout.R;

import java.io.Serializable;

/**
 * Where a user lives (country, state, zip), and the US state name to code lookup.
 */
public class Address implements Serializable {
    public String country;
    public String state;
    public String zip;

    /** The code of a US state name (any case); a code, an unknown name or null comes back as it is. */
    public static String getStateCode(String state, Resources resources) {
        if (TextUtils.isEmpty(state) || state.length() == 2) {
            return state;
        }
        String[] names = resources.getStringArray(R.array.us_states);
        String[] codes = resources.getStringArray(R.array.us_state_codes);
        for (int i = 0; i < names.length && i < codes.length; i++) {
            if (names[i].equalsIgnoreCase(state)) {
                return codes[i];
            }
        }
        return state;
    }

    /** As getStateCode(state, resources) for US addresses; other countries keep their state as it is. */
    public static String getStateCode(String state, String countryCode, Resources resources) {
        return "us".equalsIgnoreCase(countryCode) ? getStateCode(state, resources) : state;
    }
}
