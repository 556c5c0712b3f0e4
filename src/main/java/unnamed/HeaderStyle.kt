/*
 * Configures a text builder for the header with four suppliers for label, font, color and
 * position; invoke lets this object serve as the setup function.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object HeaderStyle : (Text.TextBuilder) -> Unit {
    fun applyHeaderStyle(builder: Text.TextBuilder) {
        builder.text(setup = HeaderLabel)
        builder.font(setup = HeaderFont)
        builder.color(setup = HeaderColor)
        builder.position(setup = HeaderBounds)
    }

    override fun invoke(builder: Text.TextBuilder) {
        applyHeaderStyle(builder)
    }
}
