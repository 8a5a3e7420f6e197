// Stand-in for the SDK component runtime's empty provider (not served): the marker of a provider not yet given.
package b7;

import inject.Provider;

public final class s_2 implements Provider {
    public static final s_2 a = new s_2();

    @Override
    public Object get() {
        return null;
    }
}
