package com.gallara.draw.widget.components

import unnamed.WidgetPosition
import unnamed.Widget
import unnamed.WidgetAnnotation
import unnamed.WidgetBase
import unnamed.WidgetContainer

/**
 * A filled box drawn by the rasterizer.
 */
class Rasterizer {
    /** How a widget's pixels are drawn: as they are, or in grey. */
    enum class RasterizerType {
        NORMAL,
        GRAY_SCALE
    }

    /**
     * A filled box (a rectangle widget, type 3) in colour, with its three colours in the
     * widget's outline, fill and accent colours. Each concept has several setter names; every
     * setter calls its supplier once and stores the value.
     */
    @WidgetAnnotation
    class RasterBuilder : WidgetBase() {
        var width = 0
        var height = 0
        var colors = listOf(0, 0, 0)
        var color = 0
        var rasterizerType = RasterizerType.NORMAL
        var alpha = 255
        /** setOffsetSupplier's value; no widget field holds it. */
        var offset = 0
        var tooltip: String? = null

        fun setWidth(setup: () -> Int) {
            width = setup()
        }

        fun setPrimary(setup: () -> Int) = setWidth(setup)
        fun setWidthSupplier(setup: () -> Int) = setWidth(setup)
        fun width(setup: () -> Int) = setWidth(setup)
        fun bindWidth(setup: () -> Int) = setWidth(setup)

        fun setHeight(setup: () -> Int) {
            height = setup()
        }

        fun setSecondary(setup: () -> Int) = setHeight(setup)
        fun setCount(setup: () -> Int) = setHeight(setup)
        fun setHeightSupplier(setup: () -> Int) = setHeight(setup)
        fun height(setup: () -> Int) = setHeight(setup)
        fun bindHeight(setup: () -> Int) = setHeight(setup)

        fun setColors(setup: () -> List<Int>) {
            colors = setup()
        }

        fun setColorList(setup: () -> List<Int>) = setColors(setup)
        fun colors(setup: () -> List<Int>) = setColors(setup)
        fun bindColors(setup: () -> List<Int>) = setColors(setup)
        fun setColorsSupplier(setup: () -> List<Int>) = setColors(setup)

        fun setColor(setup: () -> Int) {
            color = setup()
        }

        fun setColorSupplier(setup: () -> Int) = setColor(setup)

        fun setTypeSupplier(setup: () -> RasterizerType) {
            rasterizerType = setup()
        }

        fun setAlphaSupplier(setup: () -> Int) {
            alpha = setup()
        }

        fun setOffsetSupplier(setup: () -> Int) {
            offset = setup()
        }

        fun setTooltip(setup: () -> String) {
            tooltip = setup()
        }

        companion object {
            /** One raster at the container's next id, taken after the block runs. */
            fun addRasterizer(container: WidgetContainer, block: (RasterBuilder) -> Unit) {
                val builder = RasterBuilder()
                // The block runs first, so every value is fixed when the widget is defined; later
                // setter calls do not reach it.
                block(builder)
                builder.assignId(container.nextId())
                builder.depth = container.depth
                // defineRectangle takes the single color, and the colors list fills the three
                // others below.
                Widget.defineRectangle(builder.id, 0, builder.color, true, builder.width, builder.height)
                val widget = Widget.widgets[builder.id]
                // colors needs at least three entries; a shorter list throws here.
                widget.outlineColor = builder.colors[0]
                widget.fillColor = builder.colors[1]
                widget.accentColor = builder.colors[2]
                widget.rasterizerType = builder.rasterizerType
                widget.alpha = builder.alpha
                widget.tooltip = builder.tooltip
                container.children += builder
            }

            fun addRaster(container: WidgetContainer, block: RasterBuilder.() -> Unit) = addRasterizer(container, block)

            fun add(parentScroller: WidgetContainer, setup: (RasterBuilder) -> Unit) = addRasterizer(parentScroller, setup)

            /**
             * amount rasters in rows of per. Each step is the offset, plus the raster's own size
             * when forward is set; the teleport rows pass (0, 35) with forward off, so they stand
             * 35 apart, the row height the teleport updater sizes its scroll by.
             */
            fun addRaster(
                container: WidgetContainer, amount: Int, per: Int, offsetX: Int, offsetY: Int,
                forward: Boolean, block: (RasterBuilder, Int) -> Unit,
            ) = repeat(amount) { index ->
                addRasterizer(container) {
                    // Runs first so the block can set the size that the forward step reads.
                    block(it, index)
                    // With forward on, a width of 50 and an offsetX of 5 step 55; with it off, the
                    // step is 5.
                    val stepX = if (forward) it.width + offsetX else offsetX
                    val stepY = if (forward) it.height + offsetY else offsetY
                    // Adds to the block's own position. The column is index % per and the row is
                    // index / per: with per 3, index 4 sits at column 1, row 1. per must be above
                    // 0.
                    it.position += WidgetPosition(index % per * stepX, index / per * stepY)
                }
            }
        }
    }
}
