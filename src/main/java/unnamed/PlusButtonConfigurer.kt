/*
 * Configures a button at (370, 3) whose tooltip and nested text show the plus label at the given
 * index; for example, index 2 gives "Max".
 */
package unnamed

import com.gallara.draw.widget.components.Text

val PlusButtonConfigurer: (WidgetBuilders.ButtonBuilder, Int) -> Unit = { builder, index ->
    builder.apply {
        setSpriteIdSupplier { 3998 }
        setHoverSpriteIdSupplier { 3999 }
        setButtonPositionSupplier { WidgetPosition(370, 3) }
        setTooltipSupplier { ShopItemsMenu.plusLabels[index] }


        // Text settings go to a separate builder that this lambda receives, not to the button
        // builder itself.
        setTextBuilderLambda { textBuilder ->
            textBuilder.apply {
                setTextLabelSupplier { ShopItemsMenu.plusLabels[index] }
                setTextColorSupplier { 16750623 }
                setTextFontSupplier { Text.FontType.SMALL }
                setTextPositionSupplier { WidgetPosition(12, 3) }
            }
        }
    }
}
