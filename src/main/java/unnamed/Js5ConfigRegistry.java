package unnamed;

import java.util.EnumMap;
import java.util.Map;

import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * The archives the loader opens, each field named by the archive it holds, and the number of files
 * of each config group.
 */
public class Js5ConfigRegistry {
    /**
     * These are static and null until assigned. openAuxArchives assigns the last four.
     */
    public static CacheArchive soundEffectsIndex;
    public static CacheArchive musicTracksIndex;
    public static CacheArchive spritesIndex;
    public static CacheArchive binaryIndex;
    public static CacheArchive fontsIndex;
    public static CacheArchive musicSamplesIndex;
    public static CacheArchive musicPatchesIndex;
    public static CacheArchive musicJinglesIndex;
    public static CacheArchive archive17Index;
    public static CacheArchive animationsIndex;
    public static CacheArchive skeletonFramesIndex;
    public static CacheArchive skeletonsIndex;
    public static CacheArchive configsIndex;
    public static CacheArchive interfacesIndex;
    public static CacheArchive mapsIndex;
    public static CacheArchive modelsIndex;
    public static CacheArchive texturesIndex;
    public static CacheArchive clientScriptIndex;
    public static CacheArchive worldMapGeographyIndex;
    public static CacheArchive worldMapIndex;
    public static CacheArchive worldMapGroundIndex;
    public static CacheArchive dbTableIndex;
    public static CacheArchive rs2ModelsIndex;
    public static CacheArchive rs2ConfigsIndex;
    public static CacheArchive spriteSetsIndex;
    public static CacheArchive sharedConfigs;

    /**
     * Opens the archives of the RS2 definitions (rs2ModelsIndex models, rs2ConfigsIndex configs by
     * Js5ConfigTypeRS2 group, sharedConfigs NPCs) and the sprite sets (spriteSetsIndex); the loader calls
     * it with its second archive set, and the config archives must be loaded before definitions are
     * looked up, as configsIndex is.
     */
    public static void openAuxArchives() {
        // Models and sprite sets pass unpack false and usesNameHashes true, and the configs pass
        // the opposite. All four allow retry and none is optional.
        rs2ModelsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.RS2_MODELS, false, true, true, false);
        rs2ConfigsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.RS2_CONFIGS, true, false, true, false);
        spriteSetsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SPRITE_SETS, false, true, true, false);
        sharedConfigs = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SHARED_CONFIGS, true, false, true, false);
    }

    /**
     * Empty until countConfigs runs.
     */
    private static final Map<Js5ConfigType, Integer> configCounts = new EnumMap<>(Js5ConfigType.class);

    /** Counts the files of each config group of the config archive (configsIndex). */
    public static void countConfigs() {
        // This must run after configsIndex is opened, because it reads the group counts from it.
        for (Js5ConfigType type : Js5ConfigType.values()) {
            configCounts.put(type, configsIndex.getGroupFileCount(type.getId()));
        }
    }

    /** The number of files of the type's config group; 0 when the group is absent. */
    public static int getConfigCount(final Js5ConfigType type) {
        // Before countConfigs runs, every type reads as 0.
        return configCounts.getOrDefault(type, 0);
    }
}
