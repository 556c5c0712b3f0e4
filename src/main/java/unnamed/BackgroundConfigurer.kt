package unnamed

import com.gallara.draw.widget.components.Background

/**
 * Width stays between 330 and 440; placed at the origin and shown at once.
 */
val BackgroundConfigurer: Background.BackgroundBuilder.() -> Unit = {
    setMaxWidth { 440 }
    setMinWidth { 330 }
    setTitle { "Raid Party" }
    setEnabled { true }
    setBounds { Vec2(0, 0) }
    setVisible { true }
}
