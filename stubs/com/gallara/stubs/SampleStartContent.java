package com.gallara.stubs;

import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records read at client start, in the layouts written down in unnamed.Font, unnamed.Texture,
 * unnamed.AreaDef, unnamed.SpriteSheet and unnamed.UpdateChecker: the six fonts (FONTS groups 0-5),
 * sprites 1-4 (SPRITES), the update list (ARCHIVE_17 group 3) naming head icons 3 and sprites 1, 2 and 3,
 * textures 0 and 1 (TEXTURES group 0) drawn from sprite 4, and area 0 (CONFIGS, group AREA).
 */
public class SampleStartContent implements SampleCache.Part {
    /** style, size, family of each font in FontInfo order. */
    static final Object[][] FONTS = {{0, 11, "SansSerif"}, {0, 13, "SansSerif"}, {1, 13, "SansSerif"},
            {1, 12, "Serif"}, {1, 16, "Serif"}, {1, 36, "Serif"}};

    @Override
    public void addTo(final SampleCache cache) {
        for (int i = 0; i < FONTS.length; i++) {
            final Object[] font = FONTS[i];
            cache.put(Js5ArchiveIndex.FONTS.getId(), i, 0, SampleCache.bytes(out -> {
                out.writeByte((Integer) font[0]);
                out.writeByte((Integer) font[1]);
                out.write(((String) font[2]).getBytes("windows-1252"));
                out.writeByte(0);
            }));
        }
        final int sprites = Js5ArchiveIndex.SPRITES.getId();
        cache.put(sprites, 1, 0, sprite(12, 10, 0xC8A040, 0x604020));
        cache.put(sprites, 2, 0, sprite(20, 20, 0x40A040, 0x206020));
        cache.put(sprites, 3, 0, sprite(16, 16, 0xE0E0E0, 0));
        cache.put(sprites, 4, 0, sprite(32, 32, 0x808080, 0x404040));
        cache.put(Js5ArchiveIndex.ARCHIVE_17.getId(), 3, 0, SampleCache.bytes(out -> {
            out.writeByte(2);
            for (int value : new int[] {3, 1, 2, 3, -1, -1, -1, -1, -1, -1, -1}) {
                out.writeInt(value);
            }
            out.writeByte(0);
        }));
        for (int id = 0; id < 2; id++) {
            final int animated = id;
            cache.put(Js5ArchiveIndex.TEXTURES.getId(), 0, id, SampleCache.bytes(out -> {
                out.writeShort(32);
                out.writeByte(animated);
                out.writeByte(1);
                out.writeShort(4);
                out.writeByte(animated);
            }));
        }
        cache.put(Js5ArchiveIndex.CONFIGS.getId(), Js5ConfigType.AREA.getId(), 0, SampleCache.bytes(out -> {
            out.writeByte(1);
            out.writeShort(2);
            out.writeByte(2);
            out.write("Market square".getBytes("windows-1252"));
            out.writeByte(0);
            out.writeByte(0);
        }));
    }

    /**
     * A one-frame sprite file of w × h pixels, row-major: a checker of palette colours 1 and 2 with a
     * transparent (index 0) border; colour 0 is stored as given (the reader makes it 1).
     */
    static byte[] sprite(final int w, final int h, final int color1, final int color2) {
        return SampleCache.bytes(out -> {
            out.writeByte(0);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    final boolean border = x == 0 || y == 0 || x == w - 1 || y == h - 1;
                    out.writeByte(border ? 0 : 1 + ((x / 4 + y / 4) & 1));
                }
            }
            for (int color : new int[] {color1, color2}) {
                out.writeByte(color >> 16);
                out.writeShort(color & 0xFFFF);
            }
            out.writeShort(w);
            out.writeShort(h);
            out.writeByte(2);
            for (int v : new int[] {0, 0, w, h, 1}) {
                out.writeShort(v);
            }
        });
    }
}
