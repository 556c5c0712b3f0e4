/*
 * Wires the delete button's sprite, hover sprite, bounds and tooltip to fixed singleton suppliers,
 * giving every slot the same settings.
 */
package unnamed

object DeleteConfigurator : Function2<ButtonBuilder, Int, Unit> {
  override fun invoke(button: ButtonBuilder, slot: Int) {
    button.setSpriteIdSupplier(DeleteIdSupplier)
    button.setHoverSpriteIdSupplier(DeleteSecondaryIdSupplier)
    button.setBoundsSupplier(DeleteBoundsSupplier)
    button.setTooltipSupplier(DeleteLabelSupplier)
  }
}
