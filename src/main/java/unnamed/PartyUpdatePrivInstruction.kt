package unnamed

/**
 * The party interface as this player alone sees it. Values: int leader (1: this player leads the
 * party, so the Kick button of each member row shows; a row's fourth child is its Kick button), int
 * tab (0 to 3: the tab frame that shows, of 21285, 30000, 23456 and 34101, PartyInterface's tabs one
 * to four; the others are hidden).
 */
class PartyUpdatePrivInstruction : Instruction {
    override fun update(ctx: InstructionContext): Nothing? {
        val leader = ctx.readInt() == 1
        // A tab outside 0 to 3 hides all four frames.
        val tab = ctx.readInt()
        for (id in PartyUpdateGlobalInstruction.rows) {
            // Sets Kick visibility on all six rows, hidden ones too, so it holds when a row shows
            // again.
            Widget.widgets[Widget.widgets[id].childIds[3]].hidden = !leader
        }
        tabs.forEachIndexed { i, id -> Widget.widgets[id].hidden = i != tab }
        return null
    }

    companion object {
        val tabs = intArrayOf(21285, 30000, 23456, 34101)
    }
}
