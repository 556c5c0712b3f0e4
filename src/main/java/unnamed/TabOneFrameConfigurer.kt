package unnamed

/**
 * Embeds tab one's frame, 21285 (ContentBuilder's setColor sets the interface id).
 */
val TabOneFrameConfigurer: ContentBuilder.() -> Unit = {
    setColor { 21285 }
    setBounds { Vec2(10, 291) }
}
