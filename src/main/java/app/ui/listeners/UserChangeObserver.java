/*
 * Reacts to a User change for ProfileFragment through the fragment held by the UserCallback. When
 * the observer is created with loggedIn true, it stores the emitted user on the fragment and
 * rebinds the profile. Otherwise it only refreshes the header and ignores the user.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;

public final class UserChangeObserver implements Observer {

    public final ProfileFragment.UserCallback fragmentHolder;
    public final boolean loggedIn;

    @Override
    public final void onChanged(Object user) {
        ProfileFragment.UserCallback myObject = fragmentHolder;
        boolean loggedIn = this.loggedIn;
        User profileUser = (User) user;
        if (loggedIn) {
            myObject.profileFragment.user = profileUser;
            myObject.profileFragment.bindProfile();
        } else {
            myObject.profileFragment.refreshHeader();
        }
    }

    public UserChangeObserver(ProfileFragment.UserCallback fragmentHolder, boolean loggedIn) {
        this.fragmentHolder = fragmentHolder;
        this.loggedIn = loggedIn;
    }
}
