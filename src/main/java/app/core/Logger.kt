package app.core

/** A named marker object, compared by identity (see ComposeUtils.closedMarker). */
class Logger(@JvmField val symbol: String, @JvmField val flags: Int) {
    override fun toString(): String = "<$symbol>"
}
