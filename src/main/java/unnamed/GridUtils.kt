package unnamed

/**
 * Helpers for two-dimensional grids of cells used to assemble pixel data in
 * rectangular rows and columns. Values are stored row by row, so the cell at
 * (x, y) is found at index [y * width + x].
 */
object GridUtils {
    /**
     * Return x percent of y
     */
    fun percentOf(value: Int, percent: Int): Int {
        // Multiplies as a double and truncates toward zero, so 33 percent of 10 gives 3, not 3.3.
        return ((percent * 0.01) * value).toInt()
    }

    /**
     * Splits a flat row-major array into rows of the given width
     */
    fun toGrid(array: IntArray, width: Int): Array<IntArray> {
        // Integer division means the array size must be a multiple of width; a width of zero
        // throws.
        val height = array.size / width
        val grid = Array(height) { IntArray(width) }
        for (i in array.indices) {
            grid[i / width][i % width] = array[i]
        }
        return grid
    }

    /**
     * Fill a rectangular area with a value
     *
     * @param value The value to fill the rectangle with (ie: a color)
     * @param x The first x coordinate of the rectangle
     * @param y The first y coordinate of the rectangle
     * @param w The end x coordinate of the rectangle (exclusive)
     * @param h The end y coordinate of the rectangle (exclusive)
     */
    fun fillRect(grid: Array<IntArray>, value: Int, x: Int, y: Int, w: Int, h: Int) {
        // w and h are end coordinates, so nothing is filled when w <= x or h <= y.
        for (py in y until h) {
            for (px in x until w) {
                grid[py][px] = value
            }
        }
    }

    /**
     * Draw a sprite onto the grid
     *
     * @param tile The sprite to draw
     * @param x The destination x coordinate
     * @param y The destination y coordinate
     * @param ignoreBlanks Whether we should skip the pixels we copy that are transparent
     */
    fun blitSprite(grid: Array<IntArray>, tile: ImageBuffer, x: Int, y: Int, ignoreBlanks: Boolean) {
        // The sprite must fit inside the grid at (x, y), or indexing throws.
        val tileGrid = toGrid(tile.pixels, tile.width)
        for (yy in y until y + tile.height) {
            for (xx in x until x + tile.width) {
                // A pixel value of 0 counts as blank and leaves the grid cell unchanged.
                if (ignoreBlanks && tileGrid[yy - y][xx - x] == 0) {
                    continue
                }
                grid[yy][xx] = tileGrid[yy - y][xx - x]
            }
        }
    }

    /**
     * Draw a sprite multiple times to fill up an area of the grid
     *
     * @param tile The sprite to paint
     * @param x1 The first x coordinate
     * @param y1 The first y coordinate
     * @param x2 The secondary x coordinate
     * @param y2 The secondary y coordinate
     */
    fun tileSprite(grid: Array<IntArray>, tile: ImageBuffer, x1: Int, y1: Int, x2: Int, y2: Int) {
        val tileGrid = toGrid(tile.pixels, tile.width)
        for (yy in y1 until y2) {
            for (xx in x1 until x2) {
                // The modulo restarts the sprite pattern at (x1, y1); with a sprite 4 wide and x1
                // = 10, column 15 takes sprite column 1.
                grid[yy][xx] = tileGrid[(yy - y1) % tile.height][(xx - x1) % tile.width]
            }
        }
    }

    /**
     * Flattens the 2D grid into a 1D array of grid values
     */
    fun flatten(grid: Array<IntArray>): IntArray {
        // The length of row 0 sets the stride, so every row must match it, and an empty grid
        // throws.
        val pixels = IntArray(grid.size * grid[0].size)
        for (y in grid.indices) {
            for (x in grid[y].indices) {
                pixels[y * grid[0].size + x] = grid[y][x]
            }
        }
        return pixels
    }

    /**
     * Copies every pixel of the sprite onto the grid at (x, y)
     */
    fun blit(grid: Array<IntArray>, sprite: ImageBuffer, x: Int, y: Int) {
        val tileGrid = toGrid(sprite.pixels, sprite.width)
        for (yy in y until y + sprite.height) {
            for (xx in x until x + sprite.width) {
                // Unlike blitSprite, zero pixels are copied too.
                grid[yy][xx] = tileGrid[yy - y][xx - x]
            }
        }
    }
}
