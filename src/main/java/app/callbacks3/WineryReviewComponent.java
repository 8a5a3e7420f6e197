package app.callbacks3;

import com.soltator.activities.AllWineryReviewActivity;

/**
 * Injection entry point for AllWineryReviewActivity, reached through a component cast.
 */
public interface WineryReviewComponent {
    void injectAllWineryReviewActivity(AllWineryReviewActivity activity);
}
