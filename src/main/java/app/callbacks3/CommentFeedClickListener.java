/*
 * Click handler for the comment feed that shows a dialog through DialogHelper. It passes a
 * CommentFeedCallback whose code depends on the type this listener was built with.
 */
package app.callbacks3;

import android.view.View;

import com.soltator.activities.CommentFeedActivity;

import app.support.DialogHelper;

public final class CommentFeedClickListener implements View.OnClickListener {

  public final int type;
  public final CommentFeedActivity activity;

  @Override
  public final void onClick(View v) {
    // The callback codes differ from the listener types: type 0 passes code 3, type 1 passes code
    // 0, and any other type passes code 2.
    switch (this.type) {
      case 0:
        CommentFeedActivity activity = this.activity;
        DialogHelper.show(activity, new CommentFeedCallback(activity, 3));
        return;

      case 1:
        CommentFeedActivity activity1 = this.activity;
        DialogHelper.show(activity1, new CommentFeedCallback(activity1, 0));
        return;

      default:
        CommentFeedActivity activity2 = this.activity;
        DialogHelper.show(activity2, new CommentFeedCallback(activity2, 2));
        return;
    }
  }

  public CommentFeedClickListener(CommentFeedActivity activity, int id) {
    this.type = id;
    this.activity = activity;
  }
}
