/*
 * Holds every texture from the texture archive and serves its pixels, decoding on demand and
 * keeping a bounded number decoded through a least-recently-used queue. The constructor stores ids
 * below EXTRA_ID_START at their own index and packs higher ids into the slots after the largest
 * normal id, recording each in extraIndices. Changing brightness or quality resets every texture,
 * so the next getPixels call decodes it again with the new settings.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.rs.api.RSTexture;
import net.runelite.rs.api.RSTextureProvider;

public class TextureCache implements TextureSource, RSTextureProvider {

	public static final int EXTRA_ID_START = 32000;
	public static final Map<Integer, Integer> extraIndices = new HashMap<>();

	public final Texture[] textures;
	private LinkedQueue queue = new LinkedQueue();
	private int maxSize;
	private int size;
	private double brightness;
	private int quality;
	private final Archive spriteArchive;

	public TextureCache(Archive textureArchive, Archive spriteArchive, int maxSize, double brightness, int quality) {
		this.spriteArchive = spriteArchive;
		this.maxSize = maxSize;
		this.size = maxSize;
		this.brightness = brightness;
		this.quality = quality;

		int[] ids = textureArchive.getFileIds(0);
		int extraCount = 0;
		int maxId = -1;
		for(int id : ids) {
			if(id < EXTRA_ID_START) {
				maxId = Math.max(maxId, id);
			} else {
				extraCount++;
			}
		}

		// ids at or above EXTRA_ID_START are packed downwards from the end of the array
		int last = maxId + extraCount;
		// With normal ids up to 500 and two extra ids, the array has 503 slots; the first extra id
		// read goes to 502 and the next to 501.
		textures = new Texture[last + 1];

		for(int id : ids) {
			ByteStream stream = new ByteStream(textureArchive.getFile(0, id));

			if(id >= EXTRA_ID_START) {
				textures[last] = new Texture(stream);
				extraIndices.put(id, last);
				last--;
			} else {
				textures[id] = new Texture(stream);
			}
		}
		// The maxSize argument is replaced here, so at most 128 textures stay decoded at once.
		setMaxSize(128);
		setSize(128);
	}

	public int getPercentLoaded() {
		int total = 0;
		int loaded = 0;
		for(Texture texture : textures) {
			if(texture != null && texture.fileIds != null) {
				total += texture.fileIds.length;
				for(int id : texture.fileIds) {
					if(spriteArchive.isFileLoaded(id))
						loaded++;
				}
			}
		}
		// Counts sprite files, not textures; a texture with two sprite files, one of them loaded,
		// adds 1 of 2, and when there are no sprite files it reports 0 instead of dividing by
		// zero.
		return total == 0 ? 0 : loaded * 100 / total;
	}

	public static int toIndex(int id) {
		return id;
	}

	public double getBrightness() {
		return brightness;
	}

	/**
	 * The level is clamped to 0..100 and inverted, so 0 gives 1.0, 50 gives 0.75 and 100 gives
	 * 0.5.
	 */
	public static final void setBrightnessLevel(int level) {
		Display.setBrightness( 0.5f + (100-Math.max(Math.min(level, 100), 0)) / 200.0f);
	}

	public void setBrightness(double brightness) {
		this.brightness = brightness;
		clear();
	}

	public void setQuality(int quality) {
		this.quality = quality;
		clear();
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public void setSize(int size) {
		this.size = size;
	}

	@Override
	public RSTexture[] getTextures() {
		return textures;
	}

	public int[] load(int id) {
		return getPixels(toIndex(id));
	}

	@Override
	public int[] getPixels(int id) {
		Texture texture = textures[toIndex(id)];
		if(texture != null) {
			if(texture.pixels != null) {
				queue.insertHead(texture);
				texture.used = true;
				return texture.pixels;
			}
			if(texture.load(brightness, quality, spriteArchive)) {
				// evict the least recently used texture once the cache is full
				if(size == 0) {
					((Texture) queue.popTail()).reset();
				} else {
					size--;
				}
				queue.insertHead(texture);
				texture.used = true;
				return texture.pixels;
			}
		}
		return null;
	}

	@Override
	public int getSpriteSize(int id) {
		int index = toIndex(id);
		return textures[index] != null ? textures[index].spriteSize : 0;
	}

	@Override
	public boolean hasAlpha(int id) {
		int index = toIndex(id);

		return textures[index].transparent;
	}

	@Override
	public boolean isLowQuality(int id) {
		return quality == 64;
	}

	public void clear() {
		for(Texture texture : textures) {
			if(texture != null) {
				texture.reset();
			}
		}
		queue = new LinkedQueue();
		size = maxSize;
	}

	public void animate(int id) {
		int index = toIndex(id);
		for(Texture texture : textures) {
			if(texture != null && texture.animation != 0) {
				// Only textures returned by getPixels since the last call advance; clearing used
				// keeps a texture that is not drawn again from animating.
				if(texture.used) {
					texture.animate(index);
					texture.used = false;
				}
			}
		}
	}
}
