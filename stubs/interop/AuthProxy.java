// Stand-in for the sign-in SDK (not served): holds the auth API once it is available.
package interop;

import java.util.concurrent.atomic.AtomicReference;

import authinterop.AuthApi;

public class AuthProxy {
    public final AtomicReference<AuthApi> providerRef = new AtomicReference<>();
}
