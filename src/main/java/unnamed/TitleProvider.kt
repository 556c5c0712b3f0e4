/*
 * Supplies the fixed title text, and each call returns the same string.
 */
package unnamed

val TitleProvider = { "Shop Items Toolbox" }
