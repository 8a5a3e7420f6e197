// Stand-in for the SDK component runtime's optional provider (not served): a handler waits in a until b is given once.
package b7;

import inject.Deferred;
import inject.Provider;

public class t_2 {
    public Deferred.DeferredHandler a;
    public volatile Provider b = s_2.a;
}
