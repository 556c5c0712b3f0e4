package unnamed;

public class TheatreOfBloodPanel extends Widget {

    /**
     * The section order fixes the order in which interface ids are registered, starting with the
     * totals block at 12000.
     */
    public static void buildPanel(Font[] fonts) {
        buildTotalsSection(fonts);
        buildButtonRow();
        buildSuppliesSection(fonts);
        buildTheatreSection(fonts);
    }

    private static void buildButtonRow() {
        Widget panel = defineAt(12020);

        // Backgrounds and close buttons take their size from their sprites, which must load.
        defineSpriteTrimmed(12021, 1780);
        addButton(12022, true);
        addButton(12023, true);
        addButton(12024, false);
        defineCloseButton(12025, 107, 108, false);

        // The count must be set before setChild fills slots 0 to 4; each slot index is used
        // exactly once.
        panel.allocateChildArrays(5);
        setChild(12021, 140, 75, 0, panel);
        setChild(12022, 275, 115, 1, panel);
        setChild(12023, 275, 155, 2, panel);
        setChild(12024, 275, 200, 3, panel);
        setChild(12025, 372, 82, 4, panel);
    }

    private static void buildTheatreSection(Font[] fonts) {
        Widget panel = defineAt(12220);

        defineSpriteTrimmed(12221, 1905);
        addButton(12222, true);
        addButton(12223, true);
        addButton(12224, true);
        defineCloseButton(12225, 107, 108, false);
        addPlainText(12226, "Theatre of Blood", fonts, 2, 0xFF981F, false, true);

        panel.allocateChildArrays(6);
        setChild(12221, 140, 75, 0, panel);
        setChild(12222, 150, 109, 1, panel);
        setChild(12223, 213, 109, 2, panel);
        setChild(12224, 150, 148, 3, panel);
        setChild(12225, 375, 79, 4, panel);
        setChild(12226, 215, 82, 5, panel);
    }

    private static void buildSuppliesSection(Font[] fonts) {
        Widget panel = defineAt(12230);

        defineSpriteTrimmed(12231, 1904);
        defineCloseButton(12232, 107, 108, false);
        addPlainText(12233, "Theatre of Blood Supplies", fonts, 2, 0xFF981F, false, true);
        addPlainText(12234, "Points available:", fonts, 1, 0xFF981F, false, true);
        addPlainText(12235, "8", fonts, 1, 0xFFFFFF, false, true);
        defineInventory(12236, 0, 4, 2, 10, 22, 0, false, false, true, new String[]{"Take"});

        Widget gridTable = defineEmpty(12237);
        // The count must match the loop's eight labels, and each label's child slot equals its
        // offset from 12238.
        gridTable.allocateChildArrays(8);
        // Labels laid out in a 4-column, 2-row grid
        for (int i = 0; i < 8; i++) {
            addPlainText(12238 + i, "1", fonts, 0, 0xFF981F, true, true);
            // Grid cell i sits in column i % 4 and row i / 4, so x = 43 * column + 15 and y = 57 *
            // row + 37; i = 5 gives (58, 94).
            gridTable.putChild(i, 12238 + i, 43 * (i % 4) - 7 + 22, 57 * (i / 4) + 37);
        }

        panel.allocateChildArrays(7);
        setChild(12231, 140, 75, 0, panel);
        setChild(12232, 375, 79, 1, panel);
        setChild(12233, 180, 82, 2, panel);
        setChild(12234, 213, 230, 3, panel);
        setChild(12235, 310, 231, 4, panel);
        setChild(12236, 143, 109, 5, panel);
        // The label grid is placed at the same origin as the item container, so its offsets line
        // up with the container's slots.
        setChild(12237, 143, 109, 6, panel);
    }

    private static void buildTotalsSection(Font[] fonts) {
        Widget panel = defineAt(12000);
        // Here the count is set before the children are created, unlike the other sections;
        // setChild still fills slots 0 to 4 in order.
        panel.allocateChildArrays(5);
        // A filled box behind the totals.
        defineRectangle(12001, 200, 5458496, true, 100, 27);
        addPlainText(12002, "Total:", fonts, 1, 0xFF981F, false, true);
        addPlainText(12003, "84,306", fonts, 1, 0xFFFFFF, false, true);
        addPlainText(12004, "Iron DVS:", fonts, 1, 0xFF981F, false, true);
        addPlainText(12005, "12,724", fonts, 1, 0xFFFFFF, false, true);
        setChild(12001, 15, 9, 0, panel);
        setChild(12002, 15, 9, 1, panel);
        setChild(12003, 74, 9, 2, panel);
        setChild(12004, 15, 20, 3, panel);
        setChild(12005, 74, 20, 4, panel);
    }

    /**
     * A plain button of 60 x 35 with no sprite; the flag makes it clickable (action type 1, tooltip
     * "Select") or leaves it shown only.
     */
    private static void addButton(int id, boolean clickable) {
        defineSizedSpriteButton(id, -1, "Select", 60, 35);
        if (!clickable) {
            widgets[id].actionType = 0;
        }
    }
}
