package unnamed

/**
 * Binds width, height, six empty options and a fixed offset onto the item config.
 */
internal object WidgetConfigurer : (ItemWidgetBuilder.ItemConfig) -> Unit {
    override fun invoke(config: ItemWidgetBuilder.ItemConfig) {
        config.bindWidth(OneValueProvider)
        config.bindHeight(OneValueProvider2)
        config.bindOptions(NullStringArrayProvider)
        config.bindBounds(ElevenByEightBoundsProvider)
    }
}
