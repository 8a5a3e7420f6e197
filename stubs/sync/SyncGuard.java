// Stand-in for the crash-report transport library (not served): runs a section under the store's lock.
package sync;

public interface SyncGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
