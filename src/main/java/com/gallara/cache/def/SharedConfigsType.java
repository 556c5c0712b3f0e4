package com.gallara.cache.def;

/**
 * Record kinds of the shared config archive ({@code Js5ConfigRegistry.sharedConfigs}). A record of
 * archive id n lies in group n / 256, file n % 256 (256 files to a group); the sample cache writes the
 * same.
 */
public enum SharedConfigsType {
    NPCS;

    public int containerId(int id) {
        // Id 600 gives group 2.
        return id >>> 8;
    }

    public int fileId(int id) {
        // Id 600 gives file 88 (600 - 512).
        return id & 0xFF;
    }
}
