package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The small bubble on the wine page that points to a challenge or a campaign.
 */
public class FlurpView extends FrameLayout {

    public FlurpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the bubble, sliding it down first when animate is set. */
    public void hide(boolean animate) {
        if (animate) {
            animate().translationY(getHeight()).alpha(0.0F).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            }).start();
        } else {
            setVisibility(View.GONE);
        }
    }
}
