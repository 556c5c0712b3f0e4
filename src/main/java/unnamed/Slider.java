package unnamed;

import com.gallara.Client;

public class Slider {
	private final double minValue;
	private final double maxValue;
	private final double width;
	private final ImageBuffer[] images = new ImageBuffer[2];

	private int sliderX = 86;
	private double value;
	private int baseX;
	private int baseY;

	/**
	 * Creates a new slider.
	 * @param handleImage The image that is moved along with the slider position.
	 * @param trackImage The image whose width is the width of the slider.
	 * @param minimumValue The lowest value that this slider can have.
	 * @param maximumValue The highest value that this slider can have.
	 */
	public Slider(ImageBuffer handleImage, ImageBuffer trackImage, double minimumValue, double maximumValue) {
		this.images[0] = handleImage;
		this.images[1] = trackImage;
		this.value = minimumValue;
		this.minValue = minimumValue;
		this.maxValue = maximumValue;
		this.width = this.images[1].width;
	}

	/**
	 * Passes a drag to the sliders of the open tab interface and of the open interface.
	 * @param translatedX The x position of the mouse.
	 * @param translatedY The y position of the mouse.
	 */
	public static void notifyWidgets(int translatedX, int translatedY) {
		int tabInterfaceId = Client.tabInterfaceIds[Client.tabId];

		if (tabInterfaceId != -1) {
			// Interface 42500 keeps its sliders in a nested interface, reached through child 9.
			if (tabInterfaceId == 42500)
				tabInterfaceId = Widget.widgets[42500].childIds[9];
			Widget parent = Widget.widgets[tabInterfaceId];
			// A tab with no children has no sliders; the open interface below still gets the drag.
			if (parent != null && parent.childIds != null) {
				for (int childId : parent.childIds) {
					// Setting 294 set to 1 stops all slider input, and it is checked in each iteration
					// as well as inside handleDrag.
					if(Client.instance.settings[294] == 1) return;
					Widget child = Widget.widgets[childId];
					if (child != null && child.slider != null) {
						child.slider.handleDrag(translatedX, translatedY, 0, 0);
					}
				}
				Client.tabAreaAltered = true;
			}
		}

		int interfaceId = Client.openInterfaceId;
		if (interfaceId != -1) {
			Widget parent = Widget.widgets[interfaceId];
			// Returning here also ends the method, which only matters because this is the last
			// block.
			if (parent == null || parent.childIds == null)
				return;
			for (int childId : parent.childIds) {
				Widget child = Widget.widgets[childId];
				if (child != null && child.slider != null) {
					// Sliders on the open interface get a 4-pixel offset on both axes, while tab
					// sliders get none.
					child.slider.handleDrag(translatedX, translatedY, 4, 4);
				}
			}
		}
	}

	/**
	 * Set the x and y position of the slider.
	 * @param xPos The horizontal position of the slider.
	 * @param yPos The vertical position of the slider.
	 */
	public void setPosition(int xPos, int yPos) {
		this.baseX = xPos;
		this.baseY = yPos;
		this.images[1].draw(baseX, baseY);
		// The handle image is drawn at sliderX minus the same fraction of its own width, so it
		// stays inside the track at both ends.
		this.images[0].draw(baseX + sliderX - (int) ((sliderX / width) * this.images[0].width), baseY - this.images[0].height / 2 + this.images[1].height / 2);
	}

	/**
	 * Moves the slider to the mouse when the mouse is over it, applies the new value and saves the settings.
	 * @param mouseX The x position of the mouse.
	 * @param mouseY The y position of the mouse.
	 * @param offsetX Horizontal offset taken off the mouse position.
	 * @param offsetY Vertical offset taken off the mouse position.
	 */
	public void handleDrag(int mouseX, int mouseY, int offsetX, int offsetY) {
		if(Client.instance.settings[294] == 1) return;
		int iMouseX = MouseState.mouseX;
		int iMouseY = MouseState.mouseY;
		// The hit test uses the live MouseState position, not mouseX and mouseY, and the vertical
		// band is the handle height centred on the track.
		if (iMouseX - offsetX >= baseX && iMouseX - offsetX <= baseX + width && iMouseY - offsetY >= baseY + images[1].height / 2 - images[0].height / 2 && iMouseY - offsetY <= baseY + images[1].height / 2 + images[0].height / 2) {
			sliderX = mouseX - baseX - offsetX;
			if (sliderX >= width)
				sliderX = (int) width;
			if (sliderX <= 0)
				sliderX = 0;

			// Example: range 0..100, width 172, sliderX 86 gives 50.0, then truncated to 50 when
			// applied.
			value = (minValue + ((sliderX / width) * (maxValue - minValue)));
			if(value < minValue)
				value = minValue;
			if(value > maxValue)
				value = maxValue;
			Client.applySliderValue((int) value);
			// Preferences are saved on every drag step that hits the slider.
			Client.instance.preferences.save();
		}
	}

	/**
	 * Obtains the percentage (as a double) that this slider is slid to.
	 * @return The percentage
	 */
	public double getPercent() {
		return sliderX / width * 100;
	}

	/**
	 * Changes the current position (and corresponding value) of this slider.
	 * @param valueNow The value to slide to.
	 */
	public void setValue(double valueNow) {
		if (valueNow < minValue) {
			valueNow = minValue;
		} else if (valueNow > maxValue) {
			valueNow = maxValue;
		}
		value = valueNow;
		// As in handleDrag, minValue puts sliderX at 0 and maxValue at width.
		double factor = (valueNow - this.minValue) / (this.maxValue - this.minValue);
		this.sliderX = (int) (this.width * factor);
	}
}
