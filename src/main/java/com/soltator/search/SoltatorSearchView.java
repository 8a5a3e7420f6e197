/*
 * Search view built on the lapism SearchView that sets the input font and swaps the back arrow
 * image. Both shorter constructors chain to the three-argument one, with a null attribute set and
 * style 0, so the font is applied whichever constructor is used.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.lapism.searchview.SearchEditText;
import com.lapism.searchview.SearchView;
import com.soltator.views.R;

public class SoltatorSearchView extends SearchView {

    public SoltatorSearchView(Context context) {
        this(context, null);
    }

    public SoltatorSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoltatorSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
 
        // Set the font for the search bar
        SearchEditText editText = (SearchEditText) findViewById(R.id.editText_input);
        editText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_regular));
    }
    
    @Override
    public void setVersion(int version) {
        super.setVersion(version);
        ImageView menuItem = findViewById(R.id.imageView_arrow_back);
        // Set after super.setVersion, so this image is the one left showing.
        menuItem.setImageResource(R.drawable.search_ic_arrow_back_black_24dp);
    }
}
