package unnamed;

/**
 * Id shift of the RS2 family: RS2 NPC ids and RS2 animation ids are stored as their archive id plus
 * {@code rs2IdOffset}, so they share id spaces (definition caches, animation ids) with the config
 * definitions without colliding. Config NPC ids must stay below it, and RS2 ids below 65536, where
 * NpcDefinition's model cache key starts its options bits.
 */
public class ConfigIdOffsets {
    /**
     * Example: RS2 NPC id 12 is stored as 50012.
     */
    public static int rs2IdOffset = 50000;
}
