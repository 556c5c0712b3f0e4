package unnamed

/**
 * Embeds interface 21285 at (10, 291).
 */
val BadgeConfigurer: ContentBuilder.() -> Unit = {
    setInterface { 21285 }
    setBounds { Vec2(10, 291) }
}
