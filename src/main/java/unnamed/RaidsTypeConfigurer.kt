package unnamed

import com.gallara.draw.widget.components.Text
import com.gallara.draw.widget.impl.RaidsType

/**
 * An index outside RaidsType values gives an empty label instead of throwing; y is 66 + 7 = 73.
 */
val RaidsTypeConfigurer: Text.TextBuilder.(Int) -> Unit = { index ->
    val type = RaidsType.values().getOrNull(index)
    setText { type?.formattedName() ?: "" }
    setColor { 0xFF981F }
    setFont { Text.FontType.SMALL }
    setShadow { false }
    setBounds { Vec2(35, 66 + 7) }
}
