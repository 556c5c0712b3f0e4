package unnamed

/** Handles one instruction of the game server: reads its values from the context and applies them. */
interface InstructionHandler<T> {
    /**
     * Values must be read in the order the instruction holds them, and reading too many throws.
     */
    fun update(ctx: InstructionContext): T
}

/** A handler with no result (com.gallara.instruction.InstructionId makes one per instruction). */
interface Instruction : InstructionHandler<Nothing?>

/** One instruction's values, read in order; a read past the end throws. ByteStream is one. */
interface InstructionContext {
    fun readInt(): Int

    fun readString(): String
}
