/*
 * Configures a button at (266, 3) whose tooltip and small nested text both read the minus label at
 * the given index.
 */
package unnamed

import com.gallara.draw.widget.components.Text

/**
 * Same shape as PlusButtonConfigurer but reads minusLabels, so index must be 0 to 2.
 */
val MinusButtonConfigurer: ((WidgetBuilders.ButtonBuilder, Int) -> Unit) = { builder, index ->
    builder.apply {
        setSpriteIdSupplier { 3998 }
        setHoverSpriteIdSupplier { 3999 }
        setButtonPositionSupplier { WidgetPosition(266, 3) }
        // The list lookup runs inside the supplier, so an out-of-range index fails only when the
        // tooltip is requested, not while the button is being configured.
        setTooltipSupplier { ShopItemsMenu.minusLabels[index] }


        setTextBuilderLambda { textBuilder ->
            textBuilder.apply {
                setTextLabelSupplier { ShopItemsMenu.minusLabels[index] }
                setTextColorSupplier { 16750623 }
                setTextFontSupplier { Text.FontType.SMALL }
                setTextPositionSupplier { WidgetPosition(12, 3) }
            }
        }
    }
}
