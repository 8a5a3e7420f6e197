package app.type

import app.parser.Entry
import app.parser.Request
import app.util.AdjustHelper

/**
 * Parser type whose parse results carry trimmed text.
 */
class CachedType(parentName: String, keywords: List<Entry>) : BaseType(AdjustHelper.adjust(parentName), keywords) {

    companion object {
        @JvmField
        val registry: MutableMap<String, CachedType> = HashMap()

        @JvmField
        val DEFAULT: CachedType? = null
    }

    /**
     * Parses the inner request and trims the parsed text.
     */
    override fun parse(m: Request): Parsed {
        // Parsing runs on the inner request. The result's request is unwrapped once more and its
        // text trimmed, while count and flag pass through unchanged.
        val p = super.parse(m.inner())
        return Parsed(
                p.request.inner(),
                p.text.trim(),
                p.count,
                p.flag)
    }

    override fun createHandler(request: Request): CachedHandler {
        return CachedHandlerImpl(request)
    }
}
