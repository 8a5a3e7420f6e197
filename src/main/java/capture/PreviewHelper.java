package capture;

import android.content.Context;
import android.graphics.Paint;

import callbacks.ActivityCallbacks;

/**
 * What drawing over the camera preview needs: a context for resources, the screen's callbacks
 * (and through them the preview) and one paint.
 */
public class PreviewHelper {
    public final Context context;
    public final ActivityCallbacks callbacks;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PreviewHelper(Context context, ActivityCallbacks callbacks) {
        this.context = context;
        this.callbacks = callbacks;
    }
}
