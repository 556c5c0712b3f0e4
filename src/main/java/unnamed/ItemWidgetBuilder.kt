/*
 * Builds inventory-style item widgets. An ItemConfig filled by a block is turned into a Widget by
 * defineItem, added to the container's children, and recorded in WidgetRegistry.entries with an
 * empty child list. addItemGrid repeats this for each cell, shifting each config's position by its
 * column and row. Unlike the input and sprite builders, addItem passes no index to its block.
 */
package unnamed

import com.gallara.draw.widget.WidgetType
import unnamed.WidgetRegistry.WidgetEntry

object ItemWidgetBuilder {

  @WidgetAnnotation
  open class ItemConfig : WidgetBase() {
    var offsetX = 0
    var offsetY = 0
    var width = 0
    var height = 1
    var isStackable = false
    /**
     * Holds up to five action labels; a null entry leaves the matching widget action unset.
     */
    var options: Array<String?> = Array<String?>(5) { null }

    fun bindOffsetX(getter: () -> Int) {
      offsetX = getter()
    }

    fun bindOffsetY(getter: () -> Int) {
      offsetY = getter()
    }

    fun bindWidth(getter: () -> Int) {
      width = getter()
    }

    fun bindHeight(getter: () -> Int) {
      height = getter()
    }

    fun bindOptions(getter: () -> Array<String?>) {
      options = getter()
    }

    fun columns(getter: () -> Int) = bindWidth(getter)

    fun rows(getter: () -> Int) = bindHeight(getter)

    fun paddingX(getter: () -> Int) = bindOffsetX(getter)

    fun paddingY(getter: () -> Int) = bindOffsetY(getter)

  }

  fun WidgetContainer.addItem(block: ItemConfig.() -> Unit) {
    val config = ItemConfig().apply(block)
    config.assignId(nextId())
    config.depth = depth
    config.type = WidgetType.ITEM
    defineItem(config.id, config.width, config.height, config.offsetX, config.offsetY, config.options)
    children += config
    // Overwrites any earlier entry with the same id.
    WidgetRegistry.entries[config.id] = WidgetEntry(config.id, listOf(), WidgetType.ITEM.toString())
  }

  @JvmName("addItemTo")
  fun addItem(container: WidgetContainer, block: ItemConfig.() -> Unit) = container.addItem(block)

  // Lays out `amount` items in rows of `per`; the cell size is taken from the config before the block runs.
  fun WidgetContainer.addItemGrid(
    amount: Int,
    per: Int,
    offsetX: Int = 0,
    offsetY: Int = 0,
    forward: Boolean = true,
    block: ItemConfig.(Int) -> Unit
  ) {
    repeat(amount) { i ->
      val config = ItemConfig()
      // The block gets the loop counter i, not nextIndex(). Example: per 2, offsetX 32, offsetY
      // 10, forward, and the default size of 0 by 1. Then i = 3 gives column 1 and row 1, with
      // steps of 32 and 11, so the position set in the block is shifted by (32, 11). A per of 0
      // makes i % per throw ArithmeticException.
      val x = i % per
      val y = Math.floorDiv(i, per)
      // With forward false the offset is subtracted, so with the default width 0, stepX is
      // -offsetX and columns run leftward.
      val stepX = if (forward) config.width + offsetX else config.width - offsetX
      val stepY = if (forward) config.height + offsetY else config.height - offsetY
      block.invoke(config, i)
      config.assignId(nextId())
      config.depth = depth
      config.position = WidgetPosition(config.position.x + x * stepX, config.position.y + y * stepY)
      config.type = WidgetType.ITEM
      defineItem(config.id, config.width, config.height, config.offsetX, config.offsetY, config.options)
      children += config
      WidgetRegistry.entries[config.id] = WidgetEntry(config.id, listOf(), WidgetType.ITEM.toString())
    }
  }

  fun defineItem(
    id: Int,
    width: Int,
    height: Int,
    offsetX: Int,
    offsetY: Int,
    options: Array<String?>
  ) {
    // Replaces any widget already stored at this id.
    Widget.widgets[id] = Widget()
    Widget.widgets[id]?.apply {
      this.width = width
      this.id = id
      this.height = height
      this.groupId = id
      // Slot arrays are sized width times height, so a zero width, the ItemConfig default, gives
      // empty arrays.
      this.slotIds = IntArray(width * height)
      this.slotAmounts = IntArray(width * height)
      this.slotFlags = IntArray(width * height)
      this.actionType = 52
      this.gridCellWidth = offsetX
      this.gridCellHeight = offsetY
      this.slotXs = IntArray(20)
      this.slotYs = IntArray(20)
      this.sprites = arrayOfNulls(20)
      this.actions = arrayOfNulls(5)
      // actions has five slots, so a non-null option at index 5 or above throws
      // ArrayIndexOutOfBoundsException.
      for (i in options.indices) {
        options[i]?.let { this.actions[i] = it }
      }
      this.type = Widget.TYPE_INVENTORY
    }
  }

}
