package unnamed

object IndexListSource {
    /**
     * The colour list the shop's item rasters are drawn with (they read it as their three
     * colours). Nothing fills it from the server; it holds the three colours the other list
     * rasters use.
     */
    object ItemIdProviderHolder {
        fun itemIds(): List<Int> = listOf(2894114, 7299663, 3551014)
    }
}
