package com.gallara.stubs;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records of a sprite set, in the layout written down in unnamed.SpriteSet: sprite set 1
 * (SPRITE_SETS group 1, file 0), canvas 8 × 6, palette 0xFF0000 and a stored 0, three frames: 3 × 2
 * at (1, 2) row by row; 2 × 2 at (0, 0) column by column with an alpha plane; 1 × 1 at (7, 5) with an
 * alpha plane of 0xFF only.
 */
public class SampleSpriteSet implements SampleCache.Part {
    @Override
    public void addTo(final SampleCache cache) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.write(new byte[] {0, 0, 1, 2, 1, 1, 0});
            // column by column: x 0 = 1, 1; x 1 = 2, 0; then alpha in the same order
            out.write(new byte[] {3, 1, 1, 2, 0, -1, -128, -1, -1});
            out.write(new byte[] {2, 1, -1});
            out.write(new byte[] {(byte) 0xFF, 0, 0, 0, 0, 0});
            for (int value : new int[] {8, 6}) {
                out.writeShort(value);
            }
            out.writeByte(2);
            for (int value : new int[] {1, 0, 7, 2, 0, 5, 3, 2, 1, 2, 2, 1, 3}) {
                out.writeShort(value);
            }
        }
        catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        cache.put(Js5ArchiveIndex.SPRITE_SETS.getId(), 1, 0, bytes.toByteArray());
    }
}
