// Stand-in for the crash-report transport library (not served): schedules the store's active contexts.
package work;

import runtime.TransportContext;

public class WorkInitializer {
    public final EventStore eventStore;
    public final WorkScheduler workScheduler;

    public WorkInitializer(EventStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }

    public interface EventStore {
        Iterable<TransportContext> loadActiveContexts();
    }

    public interface WorkScheduler {
        void schedule(TransportContext transportContext, int attemptNumber);
    }
}
