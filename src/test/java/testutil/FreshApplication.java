package testutil;

import org.junit.rules.ExternalResource;

/**
 * For Robolectric tests under MyApplication: its onCreate sets up the locale manager once per
 * process, while Robolectric creates the application again for each test in the same process.
 * This rule clears the manager after each test so the next test's application can set it up.
 */
public class FreshApplication extends ExternalResource {
    @Override
    protected void after() {
        bn.c_2.e = null;
    }
}
