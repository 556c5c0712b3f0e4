/*
 * Supplies the SMALL font type, which DescriptionStyle hands to the builder's font setting through
 * invoke.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object DescriptionFont : () -> Text.FontType {
	fun getDescriptionFontType(): Text.FontType {
		return Text.FontType.SMALL
	}

	override fun invoke(): Text.FontType {
		return getDescriptionFontType()
	}
}
