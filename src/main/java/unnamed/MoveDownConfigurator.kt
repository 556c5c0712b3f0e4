/*
 * Wires the move-down button's sprite, hover sprite, bounds and tooltip to fixed singleton
 * suppliers, so every slot gets identical settings.
 */
package unnamed

object MoveDownConfigurator : Function2<ButtonBuilder, Int, Unit> {
  override fun invoke(button: ButtonBuilder, slot: Int) {
    button.setSpriteIdSupplier(MoveDownIdSupplier)
    button.setHoverSpriteIdSupplier(MoveDownSecondaryIdSupplier)
    button.setBoundsSupplier(MoveDownBoundsSupplier)
    button.setTooltipSupplier(MoveDownLabelSupplier)
  }
}
