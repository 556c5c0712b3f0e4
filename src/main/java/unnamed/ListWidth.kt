/*
 * Always returns 288, the same width that FrameRasterConfigurer sets.
 */
package unnamed

val ListWidth: () -> Int = { 288 }
