package unnamed

import com.gallara.draw.widget.components.Background

/**
 * 440 wide and 330 high; placed at the origin and shown at once.
 */
val BackgroundConfigurer: Background.BackgroundBuilder.() -> Unit = {
    setMaxWidth { 440 }
    setMaxHeight { 330 }
    setTitle { "Raid Party" }
    setEnabled { true }
    setBounds { Vec2(0, 0) }
    setVisible { true }
}
