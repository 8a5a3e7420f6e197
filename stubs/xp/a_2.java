// Stand-in for the Kotlin runtime's platform implementations (internal to kotlin-stdlib, not public).
package xp;

public class a_2 {
    public void a(Throwable primary, Throwable suppressed) {
        primary.addSuppressed(suppressed);
    }
}
