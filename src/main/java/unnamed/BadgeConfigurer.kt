package unnamed

/**
 * Colour is given as a decimal int, not hex like the others.
 */
val BadgeConfigurer: ContentBuilder.() -> Unit = {
    setColor { 21285 }
    setBounds { Vec2(10, 291) }
}
