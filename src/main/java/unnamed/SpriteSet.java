package unnamed;

public class SpriteSet extends RawSprite
{
	public static ObjectCache cache = new ObjectCache(64);
	public int id;
	
	ImageBuffer[] sprites = null;
	
	public static SpriteSet loadSpriteSet(int id) {
		SpriteSet spriteSet = (SpriteSet) cache.get(id);
		if (spriteSet == null) {
			byte[] data = Js5ConfigRegistry.spriteSetsIndex.loadFileAuto(id);
			spriteSet = new SpriteSet();
			
			if (data != null)
				spriteSet.decodeSpriteSet(new ByteStream(data));
			
			spriteSet.id = id;
			cache.put(spriteSet, id);
		}
		
		return spriteSet;
	}
	
	/**
	 * The trailer is read from the end of the buffer. The last 2 bytes hold the count. Before them
	 * come four shorts per sprite, and before those the two global dimensions and the palette size
	 * byte, 7 + count * 8 bytes in all. The palette sits before the trailer at 3 bytes per colour,
	 * and index 0 is not stored. With count 1 and paletteSize 3, the trailer starts at length -
	 * 15 and the palette at length - 21. Pixel data starts at offset 0.
	 */
	public void decodeSpriteSet(ByteStream stream) {
		stream.setOffset(stream.buffer.length - 2);
		int count = stream.readShort();
		stream.setOffset(stream.buffer.length - 7 - count * 8);
		int canvasWidth = stream.readShort();
		int canvasHeight = stream.readShort();
		int paletteSize = (stream.readUnsignedByte() & 0xFF) + 1;
		RawSprite[] sprites = new RawSprite[count];
		for (int i = 0; i < count; i++)
			sprites[i] = new RawSprite();
		for (int i = 0; i < count; i++)
			sprites[i].offsetX = stream.readShort();
		for (int i = 0; i < count; i++)
			sprites[i].offsetY = stream.readShort();
		for (int i = 0; i < count; i++)
			sprites[i].width = stream.readShort();
		for (int i = 0; i < count; i++)
			sprites[i].height = stream.readShort();
		for (int i = 0; i < count; i++) {
			RawSprite sprite = sprites[i];
			// Padding is whatever is left of the global frame, for example 10 - 6 - 2 = 4.
			sprite.paddingRight = canvasWidth - sprite.width - sprite.offsetX;
			sprite.paddingBottom = canvasHeight - sprite.height - sprite.offsetY;
		}
		stream.setOffset(stream.buffer.length - 7 - count * 8 - (paletteSize - 1) * 3);
		int[] palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			palette[i] = stream.readMedium();
			// A stored colour of 0 becomes 1, so a palette value of 0 only comes from index 0.
			if (palette[i] == 0)
				palette[i] = 1;
		}
		for (int i = 0; i < count; i++)
			sprites[i].palette = palette;
		stream.setOffset(0);
		for (int i = 0; i < count; i++) {
			RawSprite sprite = sprites[i];
			int pixelCount = sprite.width * sprite.height;
			sprite.pixels = new byte[pixelCount];
			// bit 1: alpha values follow the pixels, bit 0: column-major order
			int flag = stream.readUnsignedByte();
			if ((flag & 0x2) == 0) {
				if ((flag & 0x1) == 0) {
					for (int p = 0; p < pixelCount; p++)
						sprite.pixels[p] = stream.readByte();
				} else {
					// Column-major input is written into row-major indices, so pixels always end
					// up row-major.
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++)
							sprite.pixels[x + y * sprite.width] = stream.readByte();
					}
				}
			} else {
				int alphaFlag = 0;
				int[] alpha = new int[pixelCount];
				if ((flag & 0x1) == 0) {
					for (int p = 0; p < pixelCount; p++)
						sprite.pixels[p] = stream.readByte();
					for (int p = 0; p < pixelCount; p++) {
						alpha[p] = stream.readByte();
						int b = alpha[p];
						// alphaFlag stays 0 only while every alpha byte is -1. Once it becomes 1,
						// it stays 1.
						alphaFlag = (alphaFlag == 0 && b == -1) ? 0 : 1;
					}
				} else {
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++)
							sprite.pixels[x + y * sprite.width] = stream.readByte();
					}
					for (int x = 0; x < sprite.width; x++) {
						for (int y = 0; y < sprite.height; y++) {
							alpha[x + y * sprite.width] = stream.readByte();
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
