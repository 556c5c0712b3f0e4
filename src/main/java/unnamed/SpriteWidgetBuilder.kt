/*
 * Builds custom-sprite widgets. A SpriteConfig filled by a block is turned into a Widget by
 * defineSprite, which sizes it from the sprite found in SpriteCache, then added to the container's
 * children and recorded in WidgetRegistry.entries. addSprites and addSpritesIndexed call addSprite
 * repeatedly, while addSpriteGrid builds each config itself and offsets its position by column and
 * row. instance and getInstance both return the object itself.
 */
package unnamed

import com.gallara.draw.widget.WidgetType
import unnamed.WidgetRegistry.WidgetEntry

object SpriteWidgetBuilder {

  @WidgetAnnotation
  open class SpriteConfig : WidgetBase() {
    var spriteId = 0
    var isVisible = true

    fun bindSpriteId(getter: () -> Int) {
      spriteId = getter()
    }

    fun bindVisible(getter: () -> Boolean) {
      isVisible = getter()
    }

    fun sprite(getter: () -> Int) = bindSpriteId(getter)
  }

  fun WidgetContainer.addSprite(block: SpriteConfig.(Int) -> Unit) {
    // Each call consumes one container index, which is passed to the block.
    val config = SpriteConfig().apply { block.invoke(this, nextIndex()) }
    config.assignId(nextId())
    config.depth = depth
    defineSprite(config.id, config.spriteId, config.isVisible)
    children += config
    config.type = WidgetType.SPRITE
    WidgetRegistry.entries[config.id] = WidgetEntry(config.id, listOf(), WidgetType.SPRITE.toString())
  }

  val instance: SpriteWidgetBuilder
    get() = this

  @JvmName("instanceOf")
  fun getInstance() = this

  @JvmName("addSpriteTo")
  fun addSprite(parentWidget: WidgetContainer, setup: SpriteConfig.(Int) -> Unit) = parentWidget.addSprite(setup)

  @JvmName("addSpriteGridTo")
  fun addSpriteGrid(
    container: WidgetContainer, amount: Int, per: Int, offsetX: Int, offsetY: Int, forward: Boolean,
    block: SpriteConfig.(Int) -> Unit
  ) = container.addSpriteGrid(amount, per, offsetX, offsetY, forward, block)

  fun WidgetContainer.addSprites(amount: Int, block: SpriteConfig.(Int) -> Unit) {
    // On each call the block receives the container's next index, not the loop count.
    repeat(amount) { addSprite(block) }
  }

  // Passes the sprite's column and row (index split by `per`) to the block.
  fun WidgetContainer.addSpritesIndexed(amount: Int, per: Int, block: SpriteConfig.(Int, Int) -> Unit) {
    repeat(amount) {
      addSprite {
        // The loop counter is split into column and row, so with per 3 a counter of 4 gives column
        // 1, row 1. The index that addSprite offers is ignored.
        block.invoke(this, it % per, Math.floorDiv(it, per))
      }
    }
  }

  // Lays out `amount` sprites in rows of `per`, spaced by the sprite's size plus or minus the offsets.
  fun WidgetContainer.addSpriteGrid(
    amount: Int,
    per: Int,
    offsetX: Int = 0,
    offsetY: Int = 0,
    forward: Boolean = true,
    block: SpriteConfig.(Int) -> Unit
  ) {
    repeat(amount) { i ->
      val children: MutableList<WidgetEntry> = listOf<WidgetEntry>().toMutableList()
      val config = SpriteConfig()
      block.invoke(config, i)
      config.assignId(nextId())
      val x = i % per
      val y = Math.floorDiv(i, per)
      // The step uses the sprite chosen by the block. Example: width 36, offsetX 4, per 4,
      // forward; i = 6 is column 2, so x moves by 2 * 40 = 80. Run backward, it moves by 2 * 32 =
      // 64. A null from getSprite counts as size 0.
      val stepX = if (forward) {
        (SpriteCache.getSprite(config.spriteId)?.width ?: 0) + offsetX
      } else {
        (SpriteCache.getSprite(config.spriteId)?.width ?: 0) - offsetX
      }
      val stepY = if (forward) {
        (SpriteCache.getSprite(config.spriteId)?.height ?: 0) + offsetY
      } else {
        (SpriteCache.getSprite(config.spriteId)?.height ?: 0) - offsetY
      }
      config.type = WidgetType.SPRITE
      config.depth = depth
      config.position = WidgetPosition(config.position.x + x * stepX, config.position.y + y * stepY)
      children += WidgetEntry(config.id, listOf(), WidgetType.SPRITE.toString())
      defineSprite(config.id, config.spriteId, config.isVisible)
      this.children += config
      WidgetRegistry.entries[config.id] = WidgetEntry(config.id, children, WidgetType.SPRITES.toString())
    }

  }

  fun defineSprite(id: Int, spriteId: Int, isVisible: Boolean) {
    Widget.widgets[id] = Widget()
    Widget.widgets[id]?.apply {
      this.id = id
      this.groupId = id
      this.type = Widget.TYPE_CUSTOM_SPRITE
      this.spriteOffsetX = 0
      this.spriteOffsetY = 0
      this.actionType = 0
      // An id of -1 leaves both sprites unset. Width and height fall back to 0 whenever getSprite
      // returns null.
      if (spriteId != -1) {
        this.normalSprite = SpriteCache.getSprite(spriteId)
        this.hoverSprite = SpriteCache.getSprite(spriteId)
      }
      this.width = SpriteCache.getSprite(spriteId)?.width ?: 0
      this.height = SpriteCache.getSprite(spriteId)?.height ?: 0
      this.hidden = !isVisible
    }
  }

}
