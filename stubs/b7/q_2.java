// Stand-in for the SDK component runtime's set of deferred providers (not served): providers wait in a until b holds the values.
package b7;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inject.Provider;

public class q_2 {
    public volatile Set<Provider> a = ConcurrentHashMap.newKeySet();
    public volatile Set<Object> b;
}
