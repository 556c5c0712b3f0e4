/*
 * Sets up a ButtonBuilder with fixed sprite and hover sprite ids, five option labels and a fixed
 * position; the Int argument is not read.
 */
package unnamed

object ItemEntryConfigurer : (ButtonBuilder, Int) -> Unit {

    override fun invoke(builder: ButtonBuilder, i: Int) {

        builder.setSpriteIdSupplier { 3995 }

        builder.setHoverSpriteIdSupplier { 3994 }

        builder.setOptionsSupplier {
            // After reversal the order is Buy X, Buy 10, Buy 5, Buy 1, Info.
            arrayOf(
                "Info",
                "Buy 1",
                "Buy 5",
                "Buy 10",
                "Buy X",
            ).reversedArray()
        }

        builder.setBoundsSupplier {
            WidgetPosition(10, 2)
        }
    }
}
