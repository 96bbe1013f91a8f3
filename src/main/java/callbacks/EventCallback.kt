package callbacks

/**
 * A callback that gets one untyped value (a click, a result, an applied inset).
 */
typealias EventCallback = (Any?) -> Unit
