/*
 * Wires the move-up button's sprite, hover sprite, bounds and tooltip to fixed singleton
 * suppliers, giving every slot the same settings.
 */
package unnamed

object MoveUpConfigurator : Function2<ButtonBuilder, Int, Unit> {
  override fun invoke(button: ButtonBuilder, slot: Int) {
    button.setSpriteIdSupplier(MoveUpIdSupplier)
    button.setHoverSpriteIdSupplier(MoveUpSecondaryIdSupplier)
    button.setBoundsSupplier(MoveUpBoundsSupplier)
    button.setTooltipSupplier(MoveUpLabelSupplier)
  }
}
