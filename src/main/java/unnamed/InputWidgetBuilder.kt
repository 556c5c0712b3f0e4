/*
 * Collects the settings for a text input widget in an InputConfig through a builder block, then
 * hands them to Widget.defineInput in one call and appends the config to the container's children.
 * Each bind method calls its getter once and stores the result, so later changes to the source are
 * not seen. Colours are held as three normal, three hover and three pressed values, and are sent
 * as three lists of three. The short-named methods such as width and onInput only forward to their
 * bind counterparts.
 */
package unnamed

import com.gallara.draw.widget.WidgetType
import com.gallara.draw.widget.components.Text
import java.util.function.Consumer

object InputWidgetBuilder {

  @WidgetAnnotation
  open class InputConfig : WidgetBase() {
    var width = 100
    var height = 100
    var color = 0xffffff
    var isVisible = true
    var isMasked = false
    var isDynamic = false
    /**
     * Stays null until bindOnChange or onInput runs, and is passed as is to Widget.defineInput.
     */
    var onChange: Consumer<String>? = null
    var delimiter = "|"
    var placeholder = "Enter..."
    var font: Text.FontType = Text.FontType.REGULAR
    var pattern = "[a-zA-Z1-9 ']+".toRegex()
    var normalColorA = 0
    var normalColorB = 0
    var normalColorC = 0
    var hoverColorA = 0
    var hoverColorB = 0
    var hoverColorC = 0
    var pressedColorA = 0
    var pressedColorB = 0
    var pressedColorC = 0

    fun bindNormalColorA(getter: () -> Int) {
      normalColorA = getter()
    }

    fun bindNormalColorB(getter: () -> Int) {
      normalColorB = getter()
    }

    fun bindNormalColorC(getter: () -> Int) {
      normalColorC = getter()
    }

    fun bindPattern(getter: () -> Regex) {
      pattern = getter()
    }

    fun bindHoverColorA(getter: () -> Int) {
      hoverColorA = getter()
    }

    /**
     * Sets all three normal colours to one value but, unlike bindNormalColors, leaves isDynamic
     * unchanged.
     */
    fun bindNormalColor(getter: () -> Int) {
      val v = getter()
      normalColorA = v
      normalColorB = v
      normalColorC = v
    }

    fun bindOnChange(getter: () -> Consumer<String>) {
      onChange = getter()
    }

    /**
     * Reads only indices 0 to 2. A list of fewer than three values throws
     * IndexOutOfBoundsException after isDynamic has already been set to true, and any extra values
     * are ignored.
     */
    fun bindNormalColors(getter: () -> List<Int>) {
      this.isDynamic = true
      val values = getter()
      this.normalColorA = values[0]
      this.normalColorB = values[1]
      this.normalColorC = values[2]
    }

    fun bindHoverColors(getter: () -> List<Int>) {
      this.isDynamic = true
      val values = getter()
      this.hoverColorA = values[0]
      this.hoverColorB = values[1]
      this.hoverColorC = values[2]
    }

    fun bindPressedColors(getter: () -> List<Int>) {
      this.isDynamic = true
      val values = getter()
      this.pressedColorA = values[0]
      this.pressedColorB = values[1]
      this.pressedColorC = values[2]
    }

    /**
     * Works like bindNormalColor for the hover trio, and isDynamic is not touched.
     */
    fun bindHoverColor(getter: () -> Int) {
      val v = getter()
      hoverColorA = v
      hoverColorB = v
      hoverColorC = v
    }

    fun bindHoverColorB(getter: () -> Int) {
      hoverColorB = getter()
    }

    fun bindHoverColorC(getter: () -> Int) {
      hoverColorC = getter()
    }

    fun bindDelimiter(getter: () -> String) {
      delimiter = getter()
    }

    fun bindMasked(getter: () -> Boolean) {
      isMasked = getter()
    }

    fun bindVisible(getter: () -> Boolean) {
      isVisible = getter()
    }

    fun bindColor(getter: () -> Int) {
      color = getter()
    }

    fun bindWidth(getter: () -> Int) {
      width = getter()
    }

    fun bindHeight(getter: () -> Int) {
      height = getter()
    }

    fun bindPlaceholder(getter: () -> String) {
      placeholder = getter()
    }

    fun bindFont(getter: () -> Text.FontType) {
      font = getter()
    }

    fun width(getter: () -> Int) = bindWidth(getter)

    fun height(getter: () -> Int) = bindHeight(getter)

    fun onInput(getter: () -> Consumer<String>) = bindOnChange(getter)

    fun placeholder(getter: () -> String) = bindPlaceholder(getter)

    /** Kept on the config only: no widget field holds a read-only or auto-focus flag. */
    var readOnly = false
    var autoFocus = false

    fun readOnly(getter: () -> Boolean) {
      readOnly = getter()
    }

    fun autoFocus(getter: () -> Boolean) {
      autoFocus = getter()
    }

  }

  /**
   * Non-extension form that takes the container as a parameter and delegates to
   * WidgetContainer.addInput. It is exposed to the JVM as addInputTo.
   */
  @JvmName("addInputTo")
  fun addInput(container: WidgetContainer, block: InputConfig.(Int) -> Unit) = container.addInput(block)

  /**
   * Builds an input widget; the block receives the container's next index, so every call to this
   * method consumes one index.
   */
  fun WidgetContainer.addInput(block: InputConfig.(Int) -> Unit) {
    // The block runs before anything is read, so every field the block sets reaches
    // Widget.defineInput.
    val config = InputConfig().apply { block.invoke(this, nextIndex()) }
    // The id is assigned only after the block, so the block cannot read this widget's final id.
    config.assignId(nextId())
    config.depth = depth
    // Font is passed by its id, and each colour trio is passed in A, B, C order.
    Widget.defineInput(
      config.id,
      config.width,
      config.height,
      config.placeholder,
      config.font.id,
      config.isVisible,
      config.color,
      config.isMasked,
      config.delimiter,
      listOf(
        config.normalColorA,
        config.normalColorB,
        config.normalColorC
      ),
      listOf(
        config.hoverColorA,
        config.hoverColorB,
        config.hoverColorC
      ),
      listOf(
        config.pressedColorA,
        config.pressedColorB,
        config.pressedColorC
      ),
      config.isDynamic,
      config.pattern,
      config.onChange,
    )
    // The config is registered as a child only after Widget.defineInput returns, so a failing call
    // leaves the children list unchanged.
    children += config
    // The type is set after the config joins children. Unlike the item and sprite builders, this
    // method makes no WidgetRegistry entry.
    config.type = WidgetType.TEXT
  }

}
