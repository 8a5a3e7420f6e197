/*
 * Declares a single callback method that receives an AllReviewActivity instance.
 */
package app.callbacks3;

import com.soltator.activities.AllReviewActivity;

public interface AllReviewCallback {
    void injectAllReviewActivity(AllReviewActivity activity);
}
