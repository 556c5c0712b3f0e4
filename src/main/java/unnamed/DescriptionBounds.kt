/*
 * Supplies the fixed position x 5, y 28, which DescriptionStyle passes to the builder's position
 * setting.
 */
package unnamed

object DescriptionBounds : () -> WidgetPosition {
	fun getDescriptionBounds(): WidgetPosition {
		return WidgetPosition(x = 5, y = 28)
	}

	override fun invoke(): WidgetPosition {
		return getDescriptionBounds()
	}
}
