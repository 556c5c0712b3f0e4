package unnamed

/**
 * Puts a widget under a parent. Values: int parent id, int child id, int x, int y. The child is
 * listed among the parent's children at x, y (only moved there when it is listed already), and
 * parentWidget names the parent.
 */
class SendWidgetParentInstruction : Instruction {
    override fun update(ctx: InstructionContext): Nothing? {
        val parent = Widget.widgets[ctx.readInt()]
        val child = Widget.widgets[ctx.readInt()]
        val x = ctx.readInt()
        val y = ctx.readInt()
        // Matched by id, so a child listed already is moved in place rather than listed twice.
        val index = parent.childIds.indexOf(child.id)
        if (index == -1) {
            Widget.attachChild(x, y, parent, child)
        } else {
            Widget.setChild(child.id, x, y, index, parent)
        }
        // Set in both branches, after the child is placed.
        child.parentWidget = parent
        return null
    }
}
