// Stand-in for the analytics SDK (not served): holds the measurement API once it is available.
package interop;

import java.util.concurrent.atomic.AtomicReference;

import measurement.MeasurementApi;

public class MeasurementProxy {
    public final AtomicReference<MeasurementApi> providerRef = new AtomicReference<>();
}
