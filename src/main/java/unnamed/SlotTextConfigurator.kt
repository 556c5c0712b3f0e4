/*
 * Configures one slot's text entry with a label built from the slot number. Shared suppliers set
 * its color, bounds, font, enabled flag, button text, timeout and text color.
 */
package unnamed

import com.gallara.draw.widget.components.Text

object SlotTextConfigurator : Function2<Text.TextBuilder, Int, Unit> {
  override fun invoke(text: Text.TextBuilder, slot: Int) {
    // Only the label depends on the slot, so each call makes a new SlotLabelSupplier that keeps
    // that entry's own number.
    text.setLabel(SlotLabelSupplier(slot))
    text.setColor(SlotColorSupplier)
    text.setBounds(SlotBoundsSupplier)
    text.setFontType(SlotFontSupplier)
    text.setEnabled(SlotEnabledSupplier)
    text.setButtonText(SlotButtonTextSupplier)
    text.setTimeout(SlotTimeoutSupplier)
    text.setTextColor(SlotTextColorSupplier)
  }

}
