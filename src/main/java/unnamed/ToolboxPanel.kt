package unnamed

import com.gallara.draw.widget.components.Rasterizer
import com.gallara.draw.widget.components.Text

/**
 * Builds the shop's toolbox widget by adding each component to the container in a fixed sequence.
 */
object ToolboxPanel : (WidgetContainer) -> Unit {


    override fun invoke(container: WidgetContainer) {

        container.setTitle(TitleProvider)

        // Components are added in call order, so this rasterizer precedes the sprite, texts and
        // buttons added after it.
        Rasterizer.RasterBuilder.addRasterizer(container, RasterizerConfigurer)

        addSprite(container, ItemSlotConfigurer)

        Text.TextBuilder.addText(container, ItemNameTextConfigurer)

        Text.TextBuilder.addText(container, ItemDescTextConfigurer)

        addButton(container) { builder ->

            builder.setSizeCodeSupplier(BuyButtonSpriteProvider)

            builder.setOffsetCodeSupplier(BuyButtonHoverSpriteProvider)

            builder.setTooltipSupplier(BuyButtonTooltipProvider)

            builder.setBoundsSupplier(BuyButtonBoundsProvider)

            builder.setTextBuilderLambda(BuyButtonTextConfigurer)
        }

        // Two identical 3 by 3 grids differ only in their button configurer; maxIndex 1 and
        // displaySelected false are shared.
        addSpacedButtonGrid(
            container = container,
            columns = 3,
            rows = 3,
            maxIndex = 1,
            displaySelected = false,
            configureButton = PlusButtonConfigurer,
        )

        addSpacedButtonGrid(
            container = container,
            columns = 3,
            rows = 3,
            maxIndex = 1,
            displaySelected = false,
            configureButton = MinusButtonConfigurer,
        )

        Text.TextBuilder.addText(container, CountConfigurer)

        Text.TextBuilder.addText(container, PriceConfigurer)

        Text.TextBuilder.addText(container, BalanceTextConfigurer)

        // The item component is added last, after every text and button.
        addItem(container, DisplayedItemConfigurer)
    }
}
