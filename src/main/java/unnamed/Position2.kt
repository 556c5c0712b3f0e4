package unnamed

data class Position2 (val x: Int, val y: Int, val z: Int = 0) {
    constructor(x: Int, y: Int) : this(x, y, 0)

    operator fun plus(other: Position2): Position2 {
        // The sum always has z = 0; neither operand's z is carried over.
        return Position2(x + other.x, y + other.y)
    }

    override fun toString(): String {
        return "Position(x=$x, y=$y, z=$z)"
    }


}
