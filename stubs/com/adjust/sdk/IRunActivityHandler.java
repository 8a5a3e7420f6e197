// Stand-in for the Adjust attribution SDK (not served): a call queued before the handler exists.
package com.adjust.sdk;

public interface IRunActivityHandler {
    void run(ActivityHandler activityHandler);
}
