package state;

/**
 * Where a download stands: running, done, or failed.
 */
public enum DownloadState {
    RUNNING,
    SUCCESSFUL,
    FAILED
}
