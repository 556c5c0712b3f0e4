package unnamed

/** Sets a widget's sprite. Values: int widget id, int sprite id. */
class SendSpriteInstruction : Instruction {
    override fun update(ctx: InstructionContext): Nothing? {
        // Arguments are evaluated left to right, so the widget id is read before the sprite id.
        Widget.setNormalSprite(ctx.readInt(), ctx.readInt())
        return null
    }
}
