package unnamed;

public class SpriteSet extends RawSprite
{
	public static ObjectCache cache = new ObjectCache(64);
	public int id;
	
	ImageBuffer[] sprites = null;
	
	public static SpriteSet loadSpriteSet(int id) {
		SpriteSet ss = (SpriteSet) cache.get(id);
		if (ss == null) {
			byte[] data = Js5ConfigRegistry.spriteSetsIndex.loadFileAuto(id);
			ss = new SpriteSet();
			
			if (data != null)
				ss.decodeSpriteSet(new ByteStream(data));
			
			ss.id = id;
			cache.put(ss, id);
		}
		
		return ss;
	}
	
	/**
	 * The trailer is read from the end of the buffer. The last 2 bytes hold the count. Before them
	 * come four shorts per sprite, and before those the two global dimensions and the palette size
	 * byte, 7 + count * 8 bytes in all. The palette sits before the trailer at 3 bytes per colour,
	 * and index 0 is not stored. With count 1 and palette_size 3, the trailer starts at length -
	 * 15 and the palette at length - 21. Pixel data starts at offset 0.
	 */
	public void decodeSpriteSet(ByteStream r) {
		r.setOffset(r.buffer.length - 2);
		int count = r.readShort();
		r.setOffset(r.buffer.length - 7 - count * 8);
		int gdim1 = r.readShort();
		int gdim2 = r.readShort();
		int palette_size = (r.readUnsignedByte() & 0xFF) + 1;
		RawSprite[] sprites = new RawSprite[count];
		for (int i = 0; i < count; i++)
			sprites[i] = new RawSprite();
		for (int i = 0; i < count; i++)
			sprites[i].offsetX = r.readShort();
		for (int i = 0; i < count; i++)
			sprites[i].offsetY = r.readShort();
		for (int i = 0; i < count; i++)
			sprites[i].width = r.readShort();
		for (int i = 0; i < count; i++)
			sprites[i].height = r.readShort();
		for (int i = 0; i < count; i++) {
			RawSprite sprite = sprites[i];
			// Padding is whatever is left of the global frame, for example 10 - 6 - 2 = 4.
			sprite.paddingRight = gdim1 - sprite.width - sprite.offsetX;
			sprite.paddingBottom = gdim2 - sprite.height - sprite.offsetY;
		}
		r.setOffset(r.buffer.length - 7 - count * 8 - (palette_size - 1) * 3);
		int[] palette = new int[palette_size];
		for (int i = 1; i < palette_size; i++) {
			palette[i] = r.readMedium();
			// A stored colour of 0 becomes 1, so a palette value of 0 only comes from index 0.
			if (palette[i] == 0)
				palette[i] = 1;
		}
		for (int i = 0; i < count; i++)
			sprites[i].palette = palette;
		r.setOffset(0);
		for (int i = 0; i < count; i++) {
			RawSprite sprite = sprites[i];
			int num_pixels = sprite.width * sprite.height;
			sprite.pixels = new byte[num_pixels];
			// bit 1: alpha values follow the pixels, bit 0: column-major order
			int flag = r.readUnsignedByte();
			if ((flag & 0x2) == 0) {
				if ((flag & 0x1) == 0) {
					for (int p = 0; p < num_pixels; p++)
						sprite.pixels[p] = r.readByte();
				} else {
					// Column-major input is written into row-major indices, so pixels always end
					// up row-major.
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++)
							sprite.pixels[x + y * sprite.width] = r.readByte();
					}
				}
			} else {
				int alphaFlag = 0;
				int[] alpha = new int[num_pixels];
				if ((flag & 0x1) == 0) {
					for (int p = 0; p < num_pixels; p++)
						sprite.pixels[p] = r.readByte();
					for (int p = 0; p < num_pixels; p++) {
						alpha[p] = r.readByte();
						int b = alpha[p];
						// alphaFlag stays 0 only while every alpha byte is -1. Once it becomes 1,
						// it stays 1.
						alphaFlag = (alphaFlag == 0 && b == -1) ? 0 : 1;
					}
				} else {
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++)
							sprite.pixels[x + y * sprite.width] = r.readByte();
					}
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++) {
							alpha[x + y * sprite.width] = r.readByte();
							int b = alpha[x + y * sprite.width];
							alphaFlag = (alphaFlag == 0 && b == -1) ? 0 : 1;
						}
					}
				}
				// A sprite whose alpha bytes are all -1 keeps no alpha array.
				if (alphaFlag != 0)
					sprite.alpha = alpha;
			}
		}
		this.sprites = new ImageBuffer[sprites.length];
		for (int i = 0; i < sprites.length; i++) {
			this.sprites[i] = new ImageBuffer(sprites[i].toBufferedImage());
			this.sprites[i].drawOffsetX = sprites[i].offsetX;
			this.sprites[i].drawOffsetY = sprites[i].offsetY;
			this.sprites[i].alpha = sprites[i].alpha;
		}
	}
	
}
