/*
 * Configures a text builder for the description with seven supplier objects, one each for text,
 * color, position, font, line count, centering and width.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object DescriptionStyle : (Text.TextBuilder) -> Unit {
	fun applyDescriptionStyle(builder: Text.TextBuilder) {
		builder.text(setup = DescriptionText)
		builder.color(setup = DescriptionColor)
		builder.position(setup = DescriptionBounds)
		builder.font(setup = DescriptionFont)
		builder.lines(setup = DescriptionLines)
		builder.centered(setup = DescriptionCentered)
		builder.width(setup = DescriptionWidth)
	}

	/**
	 * Lets this object be passed wherever a (Text.TextBuilder) -> Unit setup is expected.
	 */
	override fun invoke(builder: Text.TextBuilder) {
		applyDescriptionStyle(builder)
	}
}
