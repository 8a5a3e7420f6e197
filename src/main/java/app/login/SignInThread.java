/*
 * Runs BaseSignIn.signIn on a new thread, passing unchanged the login name, secret and
 * keep-signed-in flag given at construction.
 */
package app.login;

public class SignInThread extends Thread {
	public final String loginName;
	public final String loginSecret;
	public final boolean keepSignedIn;
	
	public SignInThread(String loginName, String loginSecret, boolean keepSignedIn) {
		this.loginName = loginName;
		this.loginSecret = loginSecret;
		this.keepSignedIn = keepSignedIn;
	}

    @Override
    public void run() {
        super.run();
        BaseSignIn.signIn(loginName, loginSecret, keepSignedIn);
    }
}
