package unnamed;

import java.util.EnumMap;
import java.util.Map;

import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * The archives the loader opens (GameLoader names the archive each field holds; the field names do
 * not describe the contents) and the number of files of each config group.
 */
public class Js5ConfigRegistry {
    public static CacheArchive kitIndex;
    public static CacheArchive varpIndex;
    public static CacheArchive structIndex;
    public static CacheArchive graphicIndex;
    public static CacheArchive sequenceIndex;
    public static CacheArchive skeletonIndex;
    public static CacheArchive mapIndex;
    public static CacheArchive inventoryIndex;
    public static CacheArchive fontIndex;
    public static CacheArchive objectIndex;
    public static CacheArchive auxIndexC;
    public static CacheArchive npcIndex;
    public static CacheArchive locIndex;
    public static CacheArchive itemIndex;
    public static CacheArchive spotIndex;
    public static CacheArchive enumIndex;
    public static CacheArchive animIndex;
    public static CacheArchive paramIndex;
    public static CacheArchive tableIndex;
    public static CacheArchive spriteIndex;
    public static CacheArchive auxIndexA;
    public static CacheArchive auxIndexB;
    public static CacheArchive auxIndexE;
    public static CacheArchive auxIndexG;
    public static CacheArchive auxIndexQ;
    public static CacheArchive sharedConfigs;

    /**
     * Opens the archives of the RS2 definitions (auxIndexE models, auxIndexG configs by
     * Js5ConfigTypeRS2 group, sharedConfigs NPCs) and the sprite sets (auxIndexQ); the loader calls
     * it with its second archive set, and the config archives must be loaded before definitions are
     * looked up, as locIndex is.
     */
    public static void openAuxArchives() {
        auxIndexE = Js5ConnectionManager.createArchiveRequest(Js5ArchiveIndex.RS2_MODELS, false, true, true, false);
        auxIndexG = Js5ConnectionManager.createArchiveRequest(Js5ArchiveIndex.RS2_CONFIGS, true, false, true, false);
        auxIndexQ = Js5ConnectionManager.createArchiveRequest(Js5ArchiveIndex.SPRITE_SETS, false, true, true, false);
        sharedConfigs = Js5ConnectionManager.createArchiveRequest(Js5ArchiveIndex.SHARED_CONFIGS, true, false, true, false);
    }

    private static final Map<Js5ConfigType, Integer> configCounts = new EnumMap<>(Js5ConfigType.class);

    /** Counts the files of each config group of the config archive (locIndex). */
    public static void loadAllConfigs() {
        for (Js5ConfigType type : Js5ConfigType.values()) {
            configCounts.put(type, locIndex.getGroupFileCount(type.getId()));
        }
    }

    /** The number of files of the type's config group; 0 when the group is absent. */
    public static int getConfigValue(final Js5ConfigType type) {
        return configCounts.getOrDefault(type, 0);
    }
}
