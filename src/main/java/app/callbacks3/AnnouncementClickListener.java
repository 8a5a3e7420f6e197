/*
 * Handles clicks on the announcement screen, choosing the action from the type fixed at
 * construction. Type 0 closes the screen with its transition. Any other type opens the
 * announcement's URL through the activity's TrackedLinkBuilder, or closes the screen when the URL
 * is null or empty.
 */
package app.callbacks3;

import android.text.TextUtils;
import android.view.View;

import com.soltator.activities.AnnouncementActivity;

import app.support.TrackedLinkBuilder;

public final class AnnouncementClickListener implements View.OnClickListener {

  public final int type;
  public final AnnouncementActivity activity;

  @Override
  public final void onClick(View v) {
    switch (this.type) {
      case 0:
        AnnouncementActivity activity = this.activity;
        activity.supportFinishAfterTransition();
        return;

      default:
        AnnouncementActivity activity1 = this.activity;
        String str = activity1.announcement.getUrl();
        if (!TextUtils.isEmpty(str)) {
          // The builder is created on the first click that has a URL and stored on the activity,
          // so later clicks reuse the same instance.
          if (activity1.linkBuilder == null) {
            activity1.linkBuilder = new TrackedLinkBuilder(activity1);
          }
          TrackedLinkBuilder link = activity1.linkBuilder;
          // Only the URL and the screen label are passed; the other link fields are null.
          link.setLink(str, (String) null, (String) null, (String) null, (String) null,
            "AnnouncementActivity");
          link.send();
        } else {
          activity1.supportFinishAfterTransition();
        }
        return;
    }
  }

  public AnnouncementClickListener(AnnouncementActivity activity, int id) {
    this.type = id;
    this.activity = activity;
  }
}
