/*
 * Declares queue metrics: a queue name and wait in seconds.
 */
package chat;

public interface QueueStatus {
    interface QueueMetrics {
        String getQueueName();

        int getWaitSeconds();
    }
}
