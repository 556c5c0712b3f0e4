/*
 * Distinguishes two revision kinds, OSRS and RS2, as constants carrying no values.
 */
package com.gallara.cache.def;

public enum RevisionType {

    OSRS,
    RS2

}
