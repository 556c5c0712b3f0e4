package unnamed

/**
 * Embeds the favorites interface at its position shifted by the panel offsets.
 */
class SlotConfigurator(
  private val offsetX: Int,
  private val offsetY: Int,
) : Function1<ContentBuilder, Unit> {
  override fun invoke(slot: ContentBuilder) {
    slot.setInterfaceIdSupplier(FavoritesInterfaceIdSupplier)
    slot.setBounds(SlotPanelBoundsSupplier(offsetX, offsetY))
  }
}
