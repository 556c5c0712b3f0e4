/*
 * Supplies the BOLD font type, which ViewStyle reads through invoke for the view text.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object ViewFont : () -> Text.FontType {
	fun getViewFontType(): Text.FontType {
		return Text.FontType.BOLD
	}

	override fun invoke(): Text.FontType {
		return getViewFontType()
	}
}
