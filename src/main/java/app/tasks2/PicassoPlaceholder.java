/*
 * Configures a Picasso request in place to center-crop its image and show the shared user
 * placeholder while it loads.
 */
package app.tasks2;

import com.squareup.picasso.RequestCreator;
import com.soltator.views.PicassoHelper;

public final class PicassoPlaceholder {
    public static void applyPlaceholder(RequestCreator requestCreator) {
        requestCreator.centerCrop();
        requestCreator.placeholder(PicassoHelper.getUserPlaceholderImage());
    }
}
