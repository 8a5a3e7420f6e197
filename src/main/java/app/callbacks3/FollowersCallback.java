/*
 * Contract with a single method that receives a FollowersActivity to bind.
 */
package app.callbacks3;

import com.soltator.activities.FollowersActivity;

public interface FollowersCallback {
  void bindFollowers(FollowersActivity activity);
}
