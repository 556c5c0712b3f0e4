/*
 * Builds a shop frame in the given container. It sets the title, then adds a bordered, closable
 * background titled Shop at the origin, sized 465 by 303. Next come two sprites that share sprite
 * id 2555 at offsets (11, 13) and (8, 8), then two content entries chosen by id. Each builder
 * property is set through a lambda that returns a constant.
 */
package unnamed

import com.gallara.draw.widget.components.Background

object ShopFrame : (WidgetContainer)-> Unit{
    override fun invoke(container: WidgetContainer) {

        container.setTitle { "Shop Frame" }

        Background.BackgroundBuilder.add(container) { builder ->
            builder.setWidthSupplier { 465 }
            builder.setHeightSupplier { 303 }
            builder.setTitleSupplier { "Shop" }
            builder.setClosableSupplier { true }
            builder.setBoundsSupplier { WidgetPosition(0, 0) }
            builder.setBorderedSupplier { true }
        }

        addSprite(container) { builder, index ->
            builder.bindSpriteId { 2555 }
            builder.bindBounds { WidgetPosition(11, 13 ) }

        }

        addSprite(container) { builder, index ->
            builder.bindSpriteId { 2555 }
            builder.bindBounds { WidgetPosition(8, 8 ) }

        }

        // The content rows at y 37 and y 245 both fall inside the 303-high background.
        addContent(container) { builder ->
            builder.setIdSupplier { 46770 }
            builder.setBoundsSupplier { WidgetPosition(7, 37) }
        }

        addContent(container) { builder ->
            builder.setIdSupplier { 14947 }
            builder.setBoundsSupplier { WidgetPosition(8, 245) }
        }

    }
}
