// Stand-in for the crash-reporting SDK (not served): a report file of one session.
package crashreports;

import java.io.File;

public class CrashReport {
    public final String sessionId;
    public final File file;

    public CrashReport(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }

    public String getSessionId() {
        return sessionId;
    }

    public File getFile() {
        return file;
    }
}
