package com.gallara.cache.graphics.widget;

/**
 * Runes that count as two other runes: each constant holds its own item id and the ids of the two
 * runes it stands for. None is listed, so the spell builders check the plain rune alone.
 * getTotalCombinationRunes counts the constants whose pair holds a rune, the number of entries the
 * builders' loops add.
 */
public enum CombinationRunes {
    /**
     * An empty constant list, so getTotalCombinationRunes gives 0 for any rune. New constants go
     * before this semicolon, with their ids in constructor order: own id, then the pair.
     */
    ;

    private final int runeItemId;
    private final int[] combinationRunesId;

    CombinationRunes(int runeItemId, int firstRuneId, int secondRuneId) {
        this.runeItemId = runeItemId;
        this.combinationRunesId = new int[]{firstRuneId, secondRuneId};
    }

    public int getRuneItemId() {
        return runeItemId;
    }

    public int[] getCombinationRunesId() {
        return combinationRunesId;
    }

    public static int getTotalCombinationRunes(int runeId) {
        int total = 0;
        for (CombinationRunes runes : values()) {
            // A pair holding the rune twice still counts once.
            if (runes.combinationRunesId[0] == runeId || runes.combinationRunesId[1] == runeId) {
                total++;
            }
        }
        return total;
    }
}
