/*
 * Forwards to Throwable.addSuppressed through a method that subclasses can override.
 */
package app.util

open class ThrowableSuppressor {
    open fun addSuppressed(primary: Throwable, suppressed: Throwable) {
        primary.addSuppressed(suppressed)
    }
}
