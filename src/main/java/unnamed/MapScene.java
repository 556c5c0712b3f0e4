/*
 * Decodes map scene definitions from config data, caches them by id, and draws a scene's sprite at
 * a pixel position derived from tile coordinates. drawMapScene has two paths. Locations of the
 * OSRS revision draw a preloaded sprite from Client.mapSceneSprites directly. All other locations
 * go through loadScene, then getMapSprite, which builds a mirrored and rotated copy, and the copy
 * is drawn tinted or plain. Any exception raised while drawing is swallowed.
 */
package unnamed;

import com.gallara.Client;
import com.gallara.cache.def.RevisionType;
import com.gallara.js5.Js5ConfigTypeRS2;

public class MapScene extends DualNode
{
	private int id;
	private int spriteId, tint;
	private boolean hidden = false;
	
	public static ObjectCache cache = new ObjectCache(64);
	
	/**
	 * On a cache miss the scene is stored even when no data exists, so it keeps its defaults
	 * (spriteId 0, tint 0) and later calls skip the lookup.
	 */
	public static MapScene loadScene(int id) {
		MapScene scene = (MapScene) cache.get(id);
		if (scene == null) {
			byte[] data = Js5ConfigRegistry.rs2ConfigsIndex.getFile(Js5ConfigTypeRS2.MAP_SCENES, id);
			scene = new MapScene();

			if (data != null)
				scene.decodeScene(new ByteStream(data));

			scene.id = id;
			cache.put(scene, id);
		}
		return scene;
	}
	
	/**
	 * Opcodes are read until a zero terminator; an opcode not handled below consumes no bytes.
	 */
	void decodeScene(ByteStream r) {
		while (true) {
			int opcode = r.readUnsignedByte();
			if (opcode == 0) break;
			decodeOpcode(r, opcode);
		}
	}
	
	void decodeOpcode(ByteStream r, int opcode) {
		if (opcode == 1)
			spriteId = r.readBigSmart();
		else if (opcode == 2)
			tint = r.readMedium();
		else if (opcode == 3) {
			hidden = true;
		} else if (opcode == 4) {
			// A spriteId of -1 makes drawMapScene return without drawing.
			spriteId = -1;
		}
	}
	
	public static void drawMapScene(MapLocation location, int orientation, int tileX, int tileY) {
		try {
			if (location.revision == RevisionType.OSRS) {
				RawSprite sprite = Client.mapSceneSprites.sprites[location.mapSceneId];
				if (sprite != null) {
			        int dx = (location.sizeX * 4 - sprite.paddingRight) / 2;
			        int dy = (location.sizeY * 4 - sprite.paddingBottom) / 2;
					// Each tile spans 4 pixels, y is flipped against 104 tiles, and 48 is added as
					// a margin: tileX 10, tileY 10, size 1 gives x 40 + 48 plus dx and y 372 + 48
					// plus dy.
					sprite.drawAt(dx + (tileX * 4) + 48, dy + (104 - tileY - location.sizeY) * 4 + 48);
				}
				return;
			}
			MapScene scene = loadScene(location.mapSceneId);
			if (scene.spriteId == -1)
				return;
			int rotation = 0;
			if (location.rotatable)
				rotation = orientation + location.orientation & 3;
			ImageBuffer sprite = scene.getMapSprite(rotation, location.mirrored);

			if (sprite == null) return;

			int sizeX = location.sizeX;
			int sizeY = location.sizeY;

			// An odd number of quarter turns swaps the footprint, so a 2x1 location counts as 1x2.
			if ((rotation & 1) == 1) {
				sizeX = location.sizeY;
				sizeY = location.sizeX;
			}

	        int dx = (location.sizeX * 4 - sprite.width) / 2;
	        int dy = (location.sizeY * 4 - sprite.height) / 2;

			// Hidden scenes drop the centring offset and shift by the footprint instead.
			if (scene.hidden) {
				dx = sizeX * 4;
				dy = sizeY * 4;
			}
			
			int drawX = dx + (tileX * 4) + 48;
			int drawY = dy + (104 - tileY - location.sizeY) * 4 + 48;
			// A non-zero tint colour tints the sprite; zero draws it untinted.
			if(scene.tint != 0) {
				sprite.drawTinted(drawX, drawY, scene.tint);
			} else {
				sprite.draw(drawX, drawY);
			}
		} catch (Exception exception) {
		}
	}
	
	/**
	 * The sprite is loaded from the set named by spriteId, and only its first sprite is used; null
	 * is returned when there is none.
	 */
	public ImageBuffer getMapSprite(int rotations, boolean mirrored) {
		SpriteSet set = SpriteSet.loadSpriteSet(spriteId);
		ImageBuffer sprite = set.sprites != null ? set.sprites[0] : null;
		if (sprite == null) return sprite;
		// Mirroring happens before rotation, both on a copy, so the cached set keeps its sprite.
		ImageBuffer copy = new ImageBuffer(sprite.width, sprite.height, sprite.drawOffsetX, sprite.drawOffsetY, sprite.pixels.clone());
		copy.alpha = sprite.alpha == null ? null : sprite.alpha.clone();
		sprite = copy;
		if (mirrored) sprite.mirror();
		// Each pass turns the copy a quarter turn, so a value of 3 applies three turns.
		for (int i = 0; i < rotations; i++) {
			sprite.rotate90();
		}
		return sprite;
	}
	
}
