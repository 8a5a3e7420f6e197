// Stand-in for the Twitter kit (not served): keeps the active session in memory (none
// without the kit's sign-in).
package twitter;

public class SessionStore {
    private TwitterUserSession activeSession;

    public synchronized TwitterUserSession getActiveSession() {
        return activeSession;
    }

    public synchronized void clearActiveSession() {
        activeSession = null;
    }
}
