package com.gallara.stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.Js5ConfigTypeRS2;
import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records of the config definitions (not client code), in the layouts the decoders read
 * and the ones written beside ItemDefinition, VarbitDefinition and SharedConfigsType: NPCs 1-4 (1 a
 * guard, 2 a varbit transform, 3 a varp transform, 4 a merged model), items 1-4 (1 with stack
 * variants 2 and 3, 4 noted), varbit 1 (varp 7, bits 4..7), identity kit 0 (models 3, chathead 2 and 4), the RS2 NPC of archive
 * id 300 (raw id rs2IdOffset + 300), render animation 5, map scene 2, world map entry 1 (sprite set 3),
 * sprite sets 3 (2 x 2) and 6 (2 x 1), and the sample models 1-4 in the RS2 model archive.
 */
public class SampleConfigs implements SampleCache.Part {
    static final int CONFIGS = Js5ArchiveIndex.CONFIGS.getId();
    static final int RS2_CONFIGS = Js5ArchiveIndex.RS2_CONFIGS.getId();

    static final class Out extends ByteArrayOutputStream {
        Out b(int... values) {
            for (int v : values) {
                write(v);
            }
            return this;
        }

        Out s(int... values) {
            for (int v : values) {
                write(v >> 8);
                write(v);
            }
            return this;
        }

        Out i(int v) {
            return s(v >>> 16, v & 0xFFFF);
        }

        Out str(String text, int end) {
            writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
            return b(end);
        }
    }

    /** A set of one w x h sprite of one colour, drawn 1 pixel right in a (w + 2) x h frame (SpriteSet's layout). */
    static byte[] spriteSet(int w, int h, int rgb) {
        Out out = new Out().b(0);
        for (int i = 0; i < w * h; i++) {
            out.b(1);
        }
        return out.b(rgb >> 16, rgb >> 8, rgb).s(w + 2, h).b(1).s(1, 0, w, h, 1).toByteArray();
    }

    @Override
    public void addTo(final SampleCache cache) {
        int npc = Js5ConfigType.NPC.getId();
        cache.put(CONFIGS, npc, 1, new Out().b(1, 1).s(1).b(2).str("Guard", 0).b(12, 2).b(13).s(808).b(14).s(819)
                .b(30).str("Attack", 0).b(31).str("Hidden", 0).b(40, 1).s(5000, 6000).b(41, 1).s(7, 9)
                .b(95).s(21).b(97).s(192).b(100, 10).b(101, 2).b(102, 5).s(3).b(4).s(5).b(6).b(0).toByteArray());
        cache.put(CONFIGS, npc, 2, new Out().b(118).s(1, 0xFFFF, 4).b(2).s(1, 0xFFFF, 3).b(0).toByteArray());
        cache.put(CONFIGS, npc, 3, new Out().b(106).s(0xFFFF, 5).b(1).s(1, 3).b(0).toByteArray());
        cache.put(CONFIGS, npc, 4, new Out().b(1, 2).s(2, 4).b(2).str("Chicken", 0).b(60, 1).s(2).b(0).toByteArray());
        int item = Js5ConfigType.ITEM.getId();
        cache.put(CONFIGS, item, 1, new Out().b(1).s(2).b(2).str("Coins", 0).b(4).s(512).b(5).s(128).b(6, 5).b(7, 10)
                .b(10).s(2, 2).b(11).s(3, 5).b(0).toByteArray());
        cache.put(CONFIGS, item, 2, new Out().b(1).s(4).b(2).str("Coins 2", 0).b(0).toByteArray());
        cache.put(CONFIGS, item, 3, new Out().b(1).s(1).b(2).str("Coins 5", 0).b(0).toByteArray());
        cache.put(CONFIGS, item, 4, new Out().b(2).str("Coins", 0).b(8).s(799).b(0).toByteArray());
        cache.put(CONFIGS, Js5ConfigType.VARBIT.getId(), 1, new Out().b(1).s(7).b(4, 7, 0).toByteArray());
        cache.put(CONFIGS, Js5ConfigType.IDENTKIT.getId(), 0, new Out().b(1, 1).b(2, 1).s(3).b(3).b(40, 2).s(100, 150, 200, 250)
                .b(41, 1).s(7, 9).b(60).s(2).b(63).s(4).b(0).toByteArray());
        // legacy opcodes, with some that are read and dropped between those kept
        cache.put(Js5ArchiveIndex.SHARED_CONFIGS.getId(), 1, 44, new Out().b(1, 1).s(1).b(2).str("Ogre", 10).b(13).s(100)
                .b(42, 2, 1, 2).b(101, 3).b(102).s(12).b(121, 1, 0, 1, 2, 3).b(127).s(5).b(134).s(1, 2, 3, 4).b(5).b(0).toByteArray());
        cache.put(RS2_CONFIGS, Js5ConfigTypeRS2.RENDER_ANIMATIONS.getId(), 5, new Out().b(1).s(808, 809).b(27, 1).s(1, 2, 3, 4, 5, 6)
                .b(40).s(824).b(41).s(820).b(42).s(819).b(52, 2).s(1).b(2).s(3).b(4).b(0).toByteArray());
        cache.put(RS2_CONFIGS, Js5ConfigTypeRS2.MAP_SCENES.getId(), 2, new Out().b(1).s(6).b(2).b(0x12).s(0x3456).b(3, 0).toByteArray());
        cache.put(RS2_CONFIGS, Js5ConfigTypeRS2.WORLD_MAP_INFO.getId(), 1, new Out().b(1).s(3).b(3).str("Lumber yard", 0)
                .b(7, 2).b(9).s(0xFFFF, 10).i(1).i(2).b(15, 1).s(11, 12).i(13).b(1).i(14).b(15).b(24).s(30, 40)
                .b(249, 1, 0).b(0, 0, 9).i(77).b(0).toByteArray());
        cache.put(Js5ArchiveIndex.SPRITE_SETS.getId(), 3, 0, spriteSet(2, 2, 0xFF0000));
        cache.put(Js5ArchiveIndex.SPRITE_SETS.getId(), 6, 0, spriteSet(2, 1, 0x00FF00));
        byte[][] models = SampleModels.all();
        for (int id = 1; id < models.length; id++) {
            cache.put(Js5ArchiveIndex.RS2_MODELS.getId(), id, 0, models[id]);
        }
    }
}
