/*
 * Immutable x, y, z coordinates that can be added together.
 */
package unnamed

data class WidgetPosition (val x: Int, val y: Int, val z: Int = 0) {
    constructor(x: Int, y: Int) : this(x, y, 0)

    operator fun plus(other: WidgetPosition): WidgetPosition {
        // Adds x and y only; the sum's z is always 0.
        return WidgetPosition(x + other.x, y + other.y)
    }

    override fun toString(): String {
        return "Position(x=$x, y=$y, z=$z)"
    }


}
