/*
 * Builds dropdown widgets from a DSL block. addDropdown runs the block on a fresh DropdownBuilder
 * and gives the builder the container's next id. It passes the collected width, selection,
 * options, dropdown kind, colours and flag to initDropdownWidget, which fills the widget slot at
 * that id. Then it adds the builder to the container's children, sets its type and stores a
 * registry entry with no children. Each supplier setter calls its supplier once on the spot, so
 * the value is fixed at that moment.
 */
package unnamed

import com.gallara.cache.graphics.dropdown.Dropdown
import com.gallara.draw.widget.WidgetType

object DropdownBuilders {
    @WidgetAnnotation
    class DropdownBuilder : WidgetBase() {
        var width = 0
        /**
         * Becomes the dropdown's defaultChoice in initDropdownWidget.
         */
        var selection = 0
        var options: Array<String> = emptyArray()
        var dropdown = Dropdown.SERVER_SELECTION
        /**
         * Four zeros unless the block supplies another array; the array is handed on unchanged as
         * the widget's dropdownColors.
         */
        var optionColors = IntArray(4)
        /**
         * Private with explicit getter and setter; false unless the block turns it on, and passed
         * to the widget as dropdownEnabled.
         */
        private var enabledFlag = false

        fun isEnabledFlag() = enabledFlag
        fun setEnabledFlag(enabledFlag: Boolean) {
            this.enabledFlag = enabledFlag
        }

        fun setWidthSupplier(supplier: () -> Int) {
            width = supplier()
        }

        fun setSelectionSupplier(supplier: () -> Int) {
            selection = supplier()
        }

        fun setOptionsSupplier(supplier: () -> Array<String>) {
            options = supplier()
        }

        fun setDropdownSupplier(supplier: () -> Dropdown) {
            dropdown = supplier()
        }

        fun setOptionColorsSupplier(supplier: () -> IntArray) {
            optionColors = supplier()
        }

        fun setEnabledFlagSupplier(supplier: () -> Boolean) {
            enabledFlag = supplier()
        }

        companion object {
            fun create(width: Int, options: Array<String>, dropdown: Dropdown): DropdownBuilder =
                DropdownBuilder().apply {
                    selection = width
                    this.options = options
                    this.dropdown = dropdown
                }
        }
    }

    fun addDropdown(container: WidgetContainer, block: DropdownBuilder.() -> Unit) {
        val builder = DropdownBuilder()
        // apply runs the block with the builder as receiver, so the block sets fields by name; the
        // result of apply is not needed here.
        builder.apply(block)

        // The id is assigned only after the block has run, so the id is taken once all options are
        // set.
        builder.assignId(container.nextId())

        initDropdownWidget(
            builder.id, builder.width, builder.selection,
            builder.options, builder.dropdown, builder.optionColors,
            builder.isEnabledFlag()
        )

        container.children.add(builder)

        builder.setType(WidgetType.DROPDOWN)
        
        WidgetRegistry.registry[builder.id] = WidgetRegistry.WidgetEntry(builder.id, emptyList(), WidgetType.DROPDOWN.toString())
    }

    /**
     * The widget at the id is replaced with a fresh one. The same options are stored both in
     * dropdown and directly on the widget, so the two copies start out matching.
     */
    fun initDropdownWidget(
        id: Int, width: Int,
        selection: Int, options: Array<String>,
        dropdown: Dropdown,
        optionColors: IntArray?,
        enabledFlag: Boolean,
    ) {
        Widget.widgets[id] = Widget()
        Widget.widgets[id].let {
            it.id = id
            it.type = Widget.TYPE_DROPDOWN
            // defaultClick is always false on this path; the choice shown first is the builder's
            // selection.
            it.dropdown = DropdownData(
                width = width,
                defaultClick = false,
                defaultChoice = selection,
                optionNames = options,
                dropdown = dropdown,
            )
            it.optionNames = options
            it.actionType = Widget.ACTION_DROPDOWN
            // Passed through as given; the parameter is nullable, but addDropdown always supplies
            // the builder's non-null array.
            it.dropdownColors = optionColors
            it.dropdownEnabled = enabledFlag
        }
    }
}
