package net.runelite.client.util;

import java.text.NumberFormat;
import java.util.Locale;

/*
 * Stand-in for the outside client API type net.runelite.client.util.QuantityFormatter, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */
public final class QuantityFormatter {
    private QuantityFormatter() {
    }

    /** The whole number with thousands separators, as "1,234,567". */
    public static String formatNumber(long value) {
        return NumberFormat.getIntegerInstance(Locale.ENGLISH).format(value);
    }
}
