package unnamed

object RasterColorSource {
    /**
     * The colour list the shop's item rasters are drawn with (they read it as their three
     * colours). Nothing fills it from the server; it holds the three colours the other list
     * rasters use.
     */
    object ColorListHolder {
        /**
         * Returns a fresh list on each call, always these three colours in this order.
         */
        fun colors(): List<Int> = listOf(2894114, 7299663, 3551014)
    }
}
