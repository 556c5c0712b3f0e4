package unnamed

/**
 * Embeds the favorites interface at its position shifted by the panel offsets.
 */
class FavoritesContentConfigurator(
  private val offsetX: Int,
  private val offsetY: Int,
) : Function1<ContentBuilder, Unit> {
  override fun invoke(content: ContentBuilder) {
    content.setInterfaceIdSupplier(FavoritesInterfaceIdSupplier)
    content.setBounds(SlotPanelBoundsSupplier(offsetX, offsetY))
  }
}
