package unnamed;

import com.gallara.Client;

public final class TextLink {
	
	private final String text, link;
	private final Client client = Client.instance;
	
	private int textX = 0, textY = 0;
	
	public TextLink(String text) {
		this(text, " ");
	}
	
	public TextLink(String text, String link) {
		this.text =  text;
		this.link = link;
	}
	
	public String getText() {
		return text;
	}
	
	public String getLink() {
		return link;
	}
	
	public boolean hasLink() {
		// A single space is the marker for no link.
		return !link.equals(" ");
	}
	
	public void handleClick(int x, int y) {
		// Hit width assumes 6 pixels per character. The vertical hit area is 10 pixels either side
		// of the baseline.
		int width = (text.length() * 6);
		
		boolean clicked = (x >= textX && x <= (textX + width)) && (y >= (textY - 10) && y <= (textY + 10));
		
		if(clicked && client.linkMenuVisible) {
			showMenu();
		}
	}
	
	public void showMenu() {
		if(hasLink()) {
			// Action 5000 opens the link and 5001 hides it. Slots start at 1, and the count
			// includes slot 0.
			client.menuActionText[2] = "Open Link";
			client.menuActionText[1] = "Hide";
			
			client.menuActionIds[1] = 5001;
			client.menuActionIds[2] = 5000;
			
			client.menuActionCount = 3;
		} else {
			client.menuActionText[1] = "Hide";
			
			client.menuActionIds[1] = 5001;
			
			client.menuActionCount = 2;
		}
	}
	
	public void hideMenu() {
		client.linkMenuVisible = false;
	}
	
	public void draw() {
		int offset = 0;
		
		boolean fixedLayout = !Client.instance.isResized();
		
		// 328 is the baseline in the fixed-size layout. In a resized layout the text sits 170
		// pixels above the bottom. It is set first, as the icon is placed from it.
		textY = fixedLayout ? 328 : Client.canvasHeight - 170;
		
		if(hasLink()) {
			// The icon shifts the text right by its width plus 1 pixel.
			ImageBuffer imageBuffer = SpriteCache.lookup(856);
			
			if(imageBuffer != null) {
				offset = imageBuffer.width + 1;
				
				imageBuffer.draw(5, (textY - 11));
			}
		}
		
		textX = 5 + offset;
		
		// The link text is drawn in the regular font.
		Client.regularFont.drawText(TextFormatter.format(text), textX, textY, 0xffff00, -1);
	}

}
