package unnamed;

import com.gallara.Client;
import com.gallara.cache.def.RevisionType;
import com.gallara.js5.Js5ConfigTypeRS2;

public class MapScene extends DualNode
{
	private int id;
	private int mapX, mapY;
	private boolean hidden = false;
	
	public static ObjectCache cache = new ObjectCache(64);
	
	/**
	 * Decoded scenes are cached by id. A scene whose data is missing is still cached, with default
	 * fields.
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
	 * Opcode 0 ends the definition. Unknown opcodes read no bytes.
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
			mapX = r.readBigSmart();
		else if (opcode == 2)
			mapY = r.readMedium();
		else if (opcode == 3) {
			hidden = true;
		} else if (opcode == 4) {
			mapX = -1;
		}
	}
	
	/**
	 * Each tile is 4 pixels, and the map is drawn with a 48 pixel border. Rows are flipped from
	 * 104, so higher tiles land nearer the top. For example, sizeX 2 gives an 8 pixel footprint,
	 * and a 4 pixel sprite is centred with dx = 2.
	 */
	public static void drawMapScene(MapLocation location, int x, int y, int plane) {
		try {
			if (location.revision == RevisionType.OSRS) {
				RawSprite t = Client.spriteArchive.mapSceneSprites[location.mapSceneId];
				if (t != null) {
			        int dx = (location.sizeX * 4 - t.paddingRight) / 2;
			        int dy = (location.sizeY * 4 - t.paddingBottom) / 2;
					t.drawAt(dx + (y * 4) + 48, dy + (104 - plane - location.sizeY) * 4 + 48);
				}
				return;
			}
			MapScene scene = loadScene(location.mapSceneId);
			if (scene.mapX == -1)
				return;
			int rotation = 0;
			// The & 3 keeps rotation in 0..3 quarter turns.
			if (location.rotatable)
				rotation = x + location.orientation & 3;
			ImageBuffer t = scene.getMapSprite(rotation, location.mirrored);

			if (t == null) return;

			int sizeX = location.sizeX;
			int sizeY = location.sizeY;

			// Odd quarter turns swap the footprint. Only the hidden branch uses the swapped sizes.
			if ((rotation & 1) == 1) {
				sizeX = location.sizeY;
				sizeY = location.sizeX;
			}

	        int dx = (location.sizeX * 4 - t.width) / 2;
	        int dy = (location.sizeY * 4 - t.height) / 2;

			if (scene.hidden) {
				dx = sizeX * 4;
				dy = sizeY * 4;
			}
			
			int swx = dx + (y * 4) + 48;
			int swy = dy + (104 - plane - location.sizeY) * 4 + 48;
			// A non-zero mapY is passed as the tint; zero draws the sprite untinted.
			if(scene.mapY != 0) {
				t.drawTinted(swx, swy, scene.mapY);
			} else {
				t.draw(swx, swy);
			}
		} catch (Exception exception) {
		}
	}
	
	public ImageBuffer getMapSprite(int rotations, boolean advance) {
		SpriteSet set = SpriteSet.loadSpriteSet(mapX);
		ImageBuffer sprite = set.sprites != null ? set.sprites[0] : null;
		if (sprite == null) return sprite;
		// Mirroring happens before rotation, both on a copy, so the cached set keeps its sprite.
		ImageBuffer copy = new ImageBuffer(sprite.width, sprite.height, sprite.drawOffsetX, sprite.drawOffsetY, sprite.pixels.clone());
		copy.alpha = sprite.alpha == null ? null : sprite.alpha.clone();
		sprite = copy;
		if (advance) sprite.mirror();
		for (int i = 0; i < rotations; i++) {
			sprite.rotate90();
		}
		return sprite;
	}
	
}
