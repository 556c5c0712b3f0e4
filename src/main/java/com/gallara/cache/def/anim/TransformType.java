package com.gallara.cache.def.anim;

import java.util.Arrays;

/**
 * Each constant carries its own numeric code, which need not match its ordinal.
 */
public enum TransformType {

    ORIGIN(0),
    TRANSLATION(1),
    ROTATION(2),
    SCALE(3),
    /**
     * ALPHA is 5 and no constant uses 4, so getByValue(4) returns null.
     */
    ALPHA(5);

    /**
     * The value of this transformation.
     */
    private final int value;

    /**
     * The array containing the transformation types.
     */
    private static final TransformType VALUES[] = values();

    /**
     * Gets a transformation type by its value.
     * 
     * @param value
     *            The value of the transformation.
     * @return The transformation type with the specified value, or null if none matches.
     */
    public static TransformType getByValue(int value) {
        // Linear scan over five constants; callers must handle null for unknown values.
        return Arrays.stream(VALUES).filter(type -> type.getValue() == value).findFirst().orElse(null);
    }

    /**
     * Creates a transformation type.
     * 
     * @param value
     *            The value of this transformation type.
     */
    TransformType(int value) {
        this.value = value;
    }

    /**
     * Gets the value of this transformation.
     * 
     * @return The value.
     */
    public int getValue() {
        return value;
    }
}
