// Stand-in for the Adjust attribution SDK (not served): the listener told of a new attribution.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(String trackerName);
}
