package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A font of the FONTS archive, drawn with AWT onto the {@link Raster} target. Data (as the sample
 * cache writes it): u8 style (java.awt.Font bits: 0 plain, 1 bold, 2 italic), u8 point size, then
 * the family name as a 0-ended string.
 */
public class Font {
    /**
     * One shared 1 × 1 image serves only to measure text; nothing is drawn on it.
     */
    private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

    public final java.awt.Font font;

    public Font(byte[] data) {
        ByteStream stream = new ByteStream(data);
        int style = stream.readUnsignedByte();
        // The point size is one unsigned byte, so 0..255.
        int size = stream.readUnsignedByte();
        font = new java.awt.Font(stream.readString(), style, size);
    }

    public int getTextWidth(String text) {
        return MEASURE.getFontMetrics(font).stringWidth(text);
    }

    /** Draws text with its baseline at y; shadow is the colour drawn one pixel down-right first, -1 for none. */
    public void drawText(String text, int x, int y, int color, int shadow) {
        Graphics2D g = Raster.target.createGraphics();
        // With anti-aliasing off, glyph pixels take the exact colour, unblended.
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        // Drawing stays inside the Raster clip; the width is right minus left, so a clip from 0 to
        // 512 gives 512.
        g.clipRect(Raster.clipLeft, Raster.clipTop, Raster.clipRight - Raster.clipLeft, Raster.clipBottom - Raster.clipTop);
        g.setFont(font);
        if (shadow != -1) {
            // new Color(int) ignores the top byte, so colours are 0xRRGGBB and opaque.
            g.setColor(new Color(shadow));
            // The shadow is drawn first so the main text covers it.
            g.drawString(text, x + 1, y + 1);
        }
        g.setColor(new Color(color));
        g.drawString(text, x, y);
        g.dispose();
    }
}
