/*
 * Click handler for the story posting screen; it holds the activity and a kind code, both fixed at
 * construction and read on every click.
 */
package app.callbacks3;

import android.view.View;

import app.support.MentionHelper;

import com.soltator.activities.PostUserStoryActivity;

/**
 * kind 0 shows the story image for the clicked view. Any other kind inserts an "@" mention into
 * captionInput.
 */
public final class PostUserStoryClickListener implements View.OnClickListener {

    public final PostUserStoryActivity activity;
    /**
     * 0 selects the image branch, and any other value selects the mention branch.
     */
    public final int kind;

    public PostUserStoryClickListener(PostUserStoryActivity postUserStoryActivity, int i) {
        this.kind = i;
        this.activity = postUserStoryActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                PostUserStoryActivity postUserStoryActivity = this.activity;
                // The clicked view is passed on, so the activity receives the exact view that was
                // tapped.
                postUserStoryActivity.showStoryImage(view);
                return;
            }
            default: {
                PostUserStoryActivity postUserStoryActivity2 = this.activity;
                // The shared MentionHelper acts on the activity's caption field; the 512 and false
                // arguments are passed through unchanged.
                MentionHelper.getInstance().insertMention(postUserStoryActivity2.captionInput, 512, "@", false);
                return;
            }
        }
    }
}
