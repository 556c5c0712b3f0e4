package unnamed

/**
 * Constant width of one, read each time the binding is evaluated.
 */
internal object OneValueProvider : () -> Int {
    override fun invoke(): Int = 1
}
