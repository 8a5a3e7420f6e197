/*
 * Framework SearchView restyled at construction: the query text gets the app font, the field stays
 * expanded and the magnifying-glass icon shrinks to no width. The two- and three-argument
 * constructors each call configureSearchView, and the one-argument constructor chains to the
 * two-argument one.
 */
package com.soltator.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.soltator.views.R;

public class SoltatorSearchView2 extends SearchView {

    public SoltatorSearchView2(Context context) {
        this(context, null);
    }

    public SoltatorSearchView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        configureSearchView();
    }
    
    public SoltatorSearchView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        configureSearchView();
    }
    
    public final void configureSearchView() {
        // Set the font for the search bar
        int id = getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = findViewById(id);
        searchText.setTypeface(ResourcesCompat.getFont(getContext(), R.font.graphik_regular));

        // Modify the magnifying glass
        id = getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null);
        ImageView icon = findViewById(id);
        
        // Keep the search field expanded and collapse the icon to nothing
        setIconifiedByDefault(false);
        icon.setAdjustViewBounds(true);
        // With adjustViewBounds on, a max width of 0, wrap-content params and no drawable, the
        // icon takes up no space.
        icon.setMaxWidth(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        icon.setLayoutParams(params);
        
        icon.setImageDrawable(null);
    }
}
