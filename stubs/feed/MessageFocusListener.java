// Stand-in for the case SDK's message box focus (SDK not served): the underline takes the accent colour while focused.
package feed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.salesforce.android.cases.R;
import com.salesforce.android.cases.ui.internal.features.casefeed.CaseFeedView;

public class MessageFocusListener implements View.OnFocusChangeListener {
    private final CaseFeedView view;
    private final Context context;
    private final Drawable background;

    public MessageFocusListener(CaseFeedView view, Context context, Drawable background) {
        this.view = view;
        this.context = context;
        this.background = background;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int color = hasFocus ? R.color.salesforce_brand_primary : R.color.salesforce_contrast_secondary;
        background.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
    }
}
