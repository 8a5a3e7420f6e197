package app.explore.binders;

import android.content.Context;

/** An explore row holding a video; a tap plays it full screen. */
public class VideoBinder {
    public final Context context;

    public VideoBinder(Context context) {
        this.context = context;
    }
}
