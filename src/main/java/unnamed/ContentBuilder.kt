package unnamed

/** The content builder under the name TabThreeFrameConfigurer gives it. */
typealias EmbedBuilder = ContentBuilder

/**
 * An embedded interface: UiHelper makes one widget at the container's next id, at this position,
 * whose single child is the interface interfaceId at (0, 0). Every setter names that interface id.
 */
@WidgetAnnotation
class ContentBuilder : WidgetBase() {
    /**
     * -1 until one of the setters runs.
     */
    var interfaceId = -1

    fun setIdSupplier(setup: () -> Int) {
        // Calls the supplier now and keeps the result, so a value it would give later is not seen.
        interfaceId = setup()
    }

    fun setCode(setup: () -> Int) = setIdSupplier(setup)

    fun setInterfaceIdSupplier(setup: () -> Int) = setIdSupplier(setup)

    fun setInterface(setup: () -> Int) = setIdSupplier(setup)

    fun interfaceId(setup: () -> Int) = setIdSupplier(setup)
}
