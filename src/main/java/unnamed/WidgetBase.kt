package unnamed

import com.gallara.draw.widget.WidgetType

/**
 * Marks the classes the interface builders configure.
 */
annotation class WidgetAnnotation

/** The builders name a position Vec2 in some files. */
typealias Vec2 = WidgetPosition

/** The button builder under its short name. */
typealias ButtonBuilder = WidgetBuilders.ButtonBuilder

/**
 * One child of a built interface: its widget id, kind, depth and position. The position is
 * relative to the container the child is added to; every position setter below calls its supplier
 * once and stores the value.
 */
open class WidgetBase {
    /**
     * The id stays -1 until assignId, and a child that is never given an id keeps -1.
     */
    var id = -1
        private set

    /**
     * The JvmName setters stop the property setters from clashing on the JVM with setType and
     * setPosition below.
     */
    @set:JvmName("assignType")
    var type: WidgetType? = null

    var depth = 0

    @set:JvmName("assignPosition")
    var position = WidgetPosition(0, 0)

    fun assignId(id: Int) {
        this.id = id
    }

    fun setType(type: WidgetType) {
        this.type = type
    }

    fun setPosition(position: WidgetPosition) {
        this.position = position
    }

    fun setPosition(setup: () -> WidgetPosition) {
        // The supplier is called once, here; later changes to what it would return are not seen.
        position = setup()
    }

    /**
     * Each of these names ends in setPosition; they differ only by name.
     */
    fun position(setup: () -> WidgetPosition) = setPosition(setup)

    fun setPositionSupplier(setup: () -> WidgetPosition) = setPosition(setup)

    fun setBounds(setup: () -> WidgetPosition) = setPosition(setup)

    fun setBoundsSupplier(setup: () -> WidgetPosition) = setPosition(setup)

    fun bindBounds(setup: () -> WidgetPosition) = setPosition(setup)
}
