package unnamed

/**
 * A record of the built widgets by id, written by the builders (as registry or entries, one map);
 * nothing reads it back.
 */
object WidgetRegistry {
    data class WidgetEntry(val id: Int, val children: List<WidgetEntry>, val type: String)

    /**
     * Keyed by widget id, so a later entry with the same id replaces the earlier one.
     */
    val registry: MutableMap<Int, WidgetEntry> = mutableMapOf()

    val entries: MutableMap<Int, WidgetEntry>
        get() = registry
}
