/*
 * Fills a widget container with a fixed screen layout of two text widgets, a rasterizer and an
 * item, each set up inside its own builder lambda. Every property is given to its builder as a
 * lambda rather than as a plain value.
 */
package unnamed

import com.gallara.draw.widget.components.Rasterizer
import com.gallara.draw.widget.components.Text

object ScreenConfigurer {

    fun configureScreen(container: WidgetContainer) {
        Text.TextBuilder.addText(container) { textBuilder ->
            textBuilder.setText { "RAIDS NAMEMEEEE" }
            textBuilder.setFontType { Text.FontType.BOLD }
            textBuilder.setColor { 0xFF981F }
            // The title shares x = 141 with the second text, which sits 20 units lower at y = 30.
            textBuilder.setBoundsSupplier { WidgetPosition(141, 10) }
        }
        
        Text.TextBuilder.addText(container) { textBuilder ->
            textBuilder.setText { "sdfdsfsdfdsfdsfdsf" }
            textBuilder.setFontType { Text.FontType.REGULAR }
            textBuilder.setColor { 0xFF981F }
            // This width of 267 is the same as the rasterizer's width supplier below.
            textBuilder.setWidth { 267 }
            textBuilder.setBoundsSupplier { WidgetPosition(141, 30) }
        }
        
        Rasterizer.RasterBuilder.addRasterizer(container) { settingsBuilder ->
            settingsBuilder.setWidthSupplier { 267 }
            settingsBuilder.setHeightSupplier { 111 }
            // The colours are fetched through the supplier rather than captured once here.
            settingsBuilder.setColorsSupplier { RasterColorSource.ColorListHolder.colors() }
            settingsBuilder.setBoundsSupplier { WidgetPosition(8, 137) }
        }
        
        addItem(container) { itemBuilder ->
            itemBuilder.bindWidth { 6 }
            itemBuilder.bindHeight { 6 }
            itemBuilder.bindOffsetX { 14 }
            itemBuilder.bindOffsetY { 15 }
            // At (10, 139), the item sits 2 units right of and 2 units below the rasterizer's
            // origin at (8, 137).
            itemBuilder.setBoundsSupplier { WidgetPosition(10, 139) }
        }
    }
}
