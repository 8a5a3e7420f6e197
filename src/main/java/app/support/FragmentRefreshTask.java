/*
 * Runnable that acts according to taskId. Ids 0 and 1 call refresh on the owner's listener. Id 2
 * and any other id call onGmailAuthFailed on the owner's fragment, which is cast to
 * FindFriendsFragment.
 */
package app.support;

import com.soltator.fragments.FindFriendsFragment;

/**
 * Runs a callback of a {@link ProfileSyncManager} chosen by the task id.
 */
public final class FragmentRefreshTask implements Runnable {
  @Override
  public void run() {
    switch (taskId) {
      case 0:
        owner.listener.refresh();
        break;
      case 1:
        owner.listener.refresh();
        break;
      case 2:
        ((FindFriendsFragment) owner.fragment).onGmailAuthFailed();
        break;
      default:
        ((FindFriendsFragment) owner.fragment).onGmailAuthFailed();
    }
  }

  public final int taskId;
  public final ProfileSyncManager owner;
  public FragmentRefreshTask(ProfileSyncManager owner, int taskId) {
    this.taskId = taskId;
      this.owner = owner;
    }
}
