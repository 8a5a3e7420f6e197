package app.util

import xp.a_2

/**
 * Adds the second throwable to the first as suppressed, so both are kept.
 */
open class ThrowableSuppressor : a_2() {
    override fun a(primary: Throwable, suppressed: Throwable) {
        primary.addSuppressed(suppressed)
    }
}
