package unnamed

/**
 * Sets a content slot's limit and its position shifted by the panel offsets.
 */
class SlotConfigurator(
  private val offsetX: Int,
  private val offsetY: Int,
) : Function1<ContentBuilder, Unit> {
  override fun invoke(slot: ContentBuilder) {
    slot.setLimit(LimitSupplier)
    slot.setBounds(SlotPanelBoundsSupplier(offsetX, offsetY))
  }
}
