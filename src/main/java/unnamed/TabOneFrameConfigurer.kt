package unnamed

/**
 * Embeds tab one's frame, 21285.
 */
val TabOneFrameConfigurer: ContentBuilder.() -> Unit = {
    setInterface { 21285 }
    setBounds { Vec2(10, 291) }
}
