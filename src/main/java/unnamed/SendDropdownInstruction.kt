package unnamed

/**
 * Sets the chosen option of a dropdown widget. Values: int widget id, int option index; the
 * dropdown keeps its width, options and kind.
 */
class SendDropdownInstruction : Instruction {
    override fun update(ctx: InstructionContext): Nothing? {
        val widget = Widget.widgets[ctx.readInt()]
        val choice = ctx.readInt()
        // Builds a new DropdownData rather than changing the old one, keeping every field but the
        // chosen option.
        widget.dropdown = widget.dropdown.let {
            DropdownData(it.width, it.defaultClick, choice, it.optionNames, it.dropdown)
        }
        return null
    }
}
