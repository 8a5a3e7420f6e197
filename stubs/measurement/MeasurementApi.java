// Stand-in for the analytics SDK's measurement interface (not served).
package measurement;

public interface MeasurementApi {
}
