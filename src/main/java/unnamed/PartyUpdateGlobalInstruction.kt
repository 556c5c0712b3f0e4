package unnamed

/**
 * The party as all its members see it (PartyInterface). Values: int count (0 to 6), then count ×
 * str member name. The first count member rows show, each with its name (a row's third child is
 * its name text), the others are hidden; the party panel 26909 shows while the party has members.
 */
class PartyUpdateGlobalInstruction : Instruction {
    override fun update(ctx: InstructionContext): Nothing? {
        // A count above 6 shows all six rows and reads only six names.
        val count = ctx.readInt()
        rows.forEachIndexed { i, id ->
            val row = Widget.widgets[id]
            row.hidden = i >= count
            if (i < count) {
                // Names are read only for shown rows, so the message carries exactly count names,
                // in slot order.
                Widget.widgets[row.childIds[2]].text = ctx.readString()
            }
        }
        Widget.widgets[26909].hidden = count == 0
        return null
    }

    companion object {
        /** PartyInterface's member rows, in slot order. */
        val rows = intArrayOf(22421, 22446, 22473, 22496, 22682, 22715)
    }
}
