package com.soltator.activities;

import app.callbacks3.MagicLinkCallback;

/**
 * Signs in through a link sent by e-mail; only its REST interface is injected.
 */
public class MagicLinkActivity extends BaseActivity {
    public boolean injected = false;

    @Override
    public void inject() {
        if (injected)
            return;
        injected = true;
        ((MagicLinkCallback) generatedComponent()).injectMagicLinkActivity(this);
    }
}
