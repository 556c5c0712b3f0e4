package unnamed

/**
 * Always returns 3; used by HelpTextConfigurer for setLinesSupplier.
 */
object HelpTextLinesSupplier : () -> Int {
    override fun invoke(): Int {
        // A constant, so changing it changes every text HelpTextConfigurer sets up.
        return 3
    }
}
