/*
 * Resolves and then saves a credential whose account type marks it as a Google account, using one
 * helper built on the Robolectric application. The test reads the helper's fields directly to
 * check that neither call leaves a Google client or a pending credential behind.
 */
package app.support;

import static org.junit.Assert.assertNull;

import com.google.android.gms.auth.api.credentials.Credential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without Google Play services a saved Google credential signs no one in, and nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInHelperTest {
    @Test
    public void googleCredentialLeavesNoClientAndNothingPending() {
        GoogleSignInHelper helper = new GoogleSignInHelper(RuntimeEnvironment.getApplication());
        // The account type is the Google accounts identity address. That is what makes this a
        // Google credential and not a plain one.
        Credential credential = new Credential.Builder("ada@example.com").setAccountType("https://accounts.google.com").build();
        helper.resolveCredential(credential, null);
        assertNull(helper.googleClient);
        // Saving runs on the same helper after resolution, so the pending check covers a helper
        // that has already been through resolveCredential.
        helper.saveCredential(credential);
        assertNull(helper.pendingCredential);
    }
}
