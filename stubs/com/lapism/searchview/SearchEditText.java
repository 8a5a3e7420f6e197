// Stand-in for the lapism SearchView library (not served): the search bar's text field.
package com.lapism.searchview;

import android.content.Context;
import android.widget.EditText;

public class SearchEditText extends EditText {
    public SearchEditText(Context context) {
        super(context);
    }
}
