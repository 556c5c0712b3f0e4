/*
 * Configures a text builder for the view label with five suppliers for text, color, position, font
 * and centering; unlike DescriptionStyle it sets no line count or width.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object ViewStyle : (Text.TextBuilder) -> Unit {
	fun applyViewStyle(builder: Text.TextBuilder) {
		builder.text(setup = ViewLabelPrefix)
		builder.color(setup = ViewColor)
		builder.position(setup = ViewBounds)
		builder.font(setup = ViewFont)
		builder.centered(setup = ViewCentered)
	}

	override fun invoke(builder: Text.TextBuilder) {
		applyViewStyle(builder)
	}
}
