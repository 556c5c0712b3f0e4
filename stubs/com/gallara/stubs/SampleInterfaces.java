package com.gallara.stubs;

import java.io.DataOutputStream;
import java.io.IOException;

import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records of the widgets: the interface file "data" (INTERFACES, group named "data") in
 * the layout Widget.define reads, with one widget of each type it decodes (ids 349 and 500-508);
 * the sprites the Java interfaces read by id (SPRITES groups 107, 108, 332-335, 856, 1780, 1904,
 * 1905) and the sprite file named "tab" the data names; and item 10, "Bread", for the spawn tab.
 */
public class SampleInterfaces implements SampleCache.Part {
    /** id, width, height of each sprite read by id. */
    static final int[][] SPRITES = {{107, 16, 16}, {108, 16, 16}, {332, 30, 20}, {333, 30, 20}, {334, 30, 20},
            {335, 30, 20}, {856, 10, 10}, {1780, 100, 80}, {1904, 100, 80}, {1905, 100, 80}};

    @Override
    public void addTo(final SampleCache cache) {
        final int sprites = Js5ArchiveIndex.SPRITES.getId();
        for (int[] sprite : SPRITES) {
            cache.put(sprites, sprite[0], 0, SampleStartContent.sprite(sprite[1], sprite[2], 0xA08050, 0x504030));
        }
        cache.put(sprites, 900, 0, SampleStartContent.sprite(24, 12, 0x3060C0, 0x203040));
        cache.name(sprites, 900, "tab");
        cache.put(Js5ArchiveIndex.INTERFACES.getId(), 0, 0, SampleCache.bytes(SampleInterfaces::data));
        cache.name(Js5ArchiveIndex.INTERFACES.getId(), 0, "data");
        cache.put(Js5ArchiveIndex.CONFIGS.getId(), Js5ConfigType.ITEM.getId(), 10, SampleCache.bytes(out -> {
            out.writeByte(2);
            string(out, "Bread");
            out.writeByte(0);
        }));
    }

    static void data(final DataOutputStream out) throws IOException {
        out.writeShort(0);
        // container 500, opening group 500: a requirement, a script and two children
        out.writeShort(65535);
        out.writeShort(500);
        head(out, 500, 0, 0, 300, 200, 200, 3, 16);
        out.writeByte(1);
        out.writeByte(1);
        out.writeShort(5);
        out.writeByte(1);
        out.writeShort(2);
        out.writeShort(5);
        out.writeShort(300);
        out.writeShort(400);
        out.writeByte(1);
        out.writeShort(2);
        for (int v : new int[] {501, 10, -5, 502, 20, 30}) {
            out.writeShort(v);
        }
        // legacy text button 501 with an empty tooltip
        head(out, 501, 1, 1, 10, 10, 0, 0, 0);
        none(out);
        out.writeShort(0);
        out.writeByte(0);
        out.write(new byte[] {1, 2, 0});
        out.writeInt(0xFF0000);
        string(out, "");
        // inventory 502: 4 x 7, a sprite in slot 0, two actions, spell fields
        head(out, 502, 2, 0, 4, 7, 0, 0, 0);
        none(out);
        out.write(new byte[] {1, 1, 0, 1, 5, 6});
        for (int slot = 0; slot < 20; slot++) {
            out.writeByte(slot == 0 ? 1 : 0);
            if (slot == 0) {
                out.writeShort(3);
                out.writeShort(4);
                string(out, "tab,0");
            }
        }
        for (String action : new String[] {"Use", "", "", "", "Drop"}) {
            string(out, action);
        }
        string(out, "Cast on");
        string(out, "Wind");
        out.writeShort(3);
        // rectangle 503
        head(out, 503, 3, 0, 50, 20, 0, 0, 0);
        none(out);
        out.writeByte(1);
        for (int color : new int[] {0x112233, 0x445566, 0x778899, 0xAABBCC}) {
            out.writeInt(color);
        }
        // text 504 with an empty tooltip
        head(out, 504, 4, 5, 80, 12, 0, 0, 0);
        none(out);
        out.write(new byte[] {0, 1, 1});
        string(out, "Hello");
        string(out, "World");
        for (int color : new int[] {0xFFFF00, 1, 2, 3}) {
            out.writeInt(color);
        }
        string(out, "");
        // sprite 505, with spell fields for its action type 2
        head(out, 505, 5, 2, 24, 12, 0, 0, 0);
        none(out);
        string(out, "tab,0");
        string(out, "");
        string(out, "Cast");
        string(out, "Ice");
        out.writeShort(2);
        // model 506: alternate model 7, animation 257, no primary model nor second animation
        head(out, 506, 6, 6, 32, 32, 0, 0, 0);
        none(out);
        out.write(new byte[] {1, 7, 0, 2, 1, 0});
        for (int v : new int[] {100, 200, 300}) {
            out.writeShort(v);
        }
        string(out, "Go on");
        // item list 507: 2 x 3
        head(out, 507, 7, 0, 2, 3, 0, 0, 0);
        none(out);
        out.write(new byte[] {1, 0, 1});
        out.writeInt(0xFFFFFF);
        out.writeShort(-2);
        out.writeShort(4);
        out.writeByte(0);
        for (String action : new String[] {"Examine", "", "", "", ""}) {
            string(out, action);
        }
        // hover text 508, and 349 whose tooltip is forced
        head(out, 508, 8, 4, 40, 10, 0, 0, 0);
        none(out);
        string(out, "Hover me");
        string(out, "");
        head(out, 349, 8, 4, 40, 10, 0, 0, 0);
        none(out);
        string(out, "Spell book");
        string(out, "Toggle");
    }

    /** id, type, action type, variant 0, size, opacity and the target id bytes (a first byte of 0: none). */
    static void head(DataOutputStream out, int id, int type, int action, int width, int height, int opacity, int target,
            int targetLow) throws IOException {
        out.writeShort(id);
        out.writeByte(type);
        out.writeByte(action);
        out.writeShort(0);
        out.writeShort(width);
        out.writeShort(height);
        out.writeByte(opacity);
        out.writeByte(target);
        if (target != 0) {
            out.writeByte(targetLow);
        }
    }

    /** No requirements and no scripts. */
    static void none(DataOutputStream out) throws IOException {
        out.writeByte(0);
        out.writeByte(0);
    }

    static void string(DataOutputStream out, String text) throws IOException {
        out.write(text.getBytes("windows-1252"));
        out.writeByte(0);
    }
}
