/*
 * Lists head icon kinds as constants with no fields, so only name and declaration order tell them
 * apart.
 */
package com.gallara.cache.def.impl.headicon;

public enum HeadIcon {

    MELEE,
    RANGED,
    MAGIC,

    RETRIBUTION,
    SMITE,

    REDEMPTION,

    RANGE_MAGE,
    RANGE_MELEE,
    MAGE_MELEE,
    RANGE_MAGE_MELEE,
    WRATH,
    SOUL_SPLIT,
    DEFLECT_MELEE,
    DEFLECT_RANGE,
    DEFLECT_MAGE
}
