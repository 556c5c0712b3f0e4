/*
 * Decodes world map info definitions from config data and caches them by id. loadWorldMapInfo
 * returns the cached object or decodes a fresh one opcode by opcode. getSprite picks one of the
 * two sprite ids and returns the first sprite of that set.
 */
package unnamed;

import com.gallara.js5.Js5ConfigTypeRS2;

public class WorldMapInfo extends DualNode
{
	/**
	 * These defaults stay in place for every field whose opcode is absent; -1 marks an unset id or
	 * coordinate.
	 */
	private int id = -1;
	private int spriteIdA = -1, spriteIdB = -1;
	private String name = null;
	private int unusedA = 0, unusedB = -1, unusedC = 0;
	private boolean flagA = true, flagB = false, flagC = true;
	private int areaX = -1, areaY = -1;
	private int areaMinA = 0, areaMinB = 0;
	private String[] areaNames = new String[5];
	private int[] regionCoords = null;
	private int regionExtra = 0;
	private int[] regionValues = null;
	private byte[] regionBytes = null;
	private boolean flagD = true;
	private String label = null;
	private int offsetX = -1, offsetY = -1;
	private int boundsX = -1, boundsY = -1;
	private int boundsMinA = 0, boundsMinB = 0;
	private int tintA = 0, tintB = 0;
	private int colorR = -1, colorG = -1, colorB = -1;
	private int sizeX = 0, sizeY = 0;
	private int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE;
	private int minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
	private String title = "";
	
	public ExtraData extraData;
	
	public static ObjectCache cache = new ObjectCache(64);
	
	/**
	 * A missing file still yields a cached object holding only defaults.
	 */
	public static WorldMapInfo loadWorldMapInfo(int id) {
		WorldMapInfo info = (WorldMapInfo) cache.get(id);
		if (info == null) {
			byte[] data = Js5ConfigRegistry.rs2ConfigsIndex.getFile(Js5ConfigTypeRS2.WORLD_MAP_INFO, id);
			info = new WorldMapInfo();
			
			if (data != null)
				info.decodeWorldMapInfo(new ByteStream(data));
			
			info.id = id;
			cache.put(info, id);
		}
		return info;
	}
	
	void decodeWorldMapInfo(ByteStream r) {
		while (true) {
			int opcode = r.readUnsignedByte();
			if (opcode == 0) break;
			decodeOpcode(r, opcode);
		}
	}
	
	/**
	 * Opcodes that are not handled here read nothing from the stream.
	 */
	void decodeOpcode(ByteStream r, int opcode) {
		if (opcode == 1)
			spriteIdA = r.readShort();
		else if (opcode == 2)
			spriteIdB = r.readShort();
		else if (opcode == 3)
			name = r.readCString();
		else if (opcode == 4)
			unusedA = r.readMedium();
		else if (opcode == 5)
			unusedB = r.readMedium();
		else if (opcode == 6)
			unusedC = r.readUnsignedByte();
		else if (opcode == 7) {
			// Bit 0 clear turns flagA off and bit 1 set turns flagB on, so a value of 2 gives
			// flagA false and flagB true.
			int bits = r.readUnsignedByte();
			if ((bits & 0x1) == 0)
				flagA = false;
			if ((bits & 0x2) == 2)
				flagB = true;
		} else if (opcode == 8) {
			flagC = (r.readUnsignedByte() == 1);
		} else if (opcode == 9) {
			areaX = r.readShort();
			// 65535 read here is stored as the unset marker -1.
			if (areaX == 65535)
				areaX = -1;
			areaY = r.readShort();
			if (areaY == 65535)
				areaY = -1;
			areaMinA = r.readInt();
			areaMinB = r.readInt();
		} else if (opcode >= 10 && opcode <= 14) {
			// Opcodes 10 to 14 fill areaNames slots 0 to 4, so opcode 12 writes index 2, matching
			// the array's length of 5.
			areaNames[opcode - 10] = r.readString();
		} else if (opcode == 15) {
			// The layout is a count byte, then count pairs of unsigned shorts, an int, a byte
			// counting the ints that follow, and then count bytes; for a count of 2 that is 4
			// shorts and 2 trailing bytes.
			int num = r.readUnsignedByte();
			regionCoords = new int[num * 2];
			for (int i = 0; i < num * 2; i++)
				regionCoords[i] = r.readUnsignedShort();
			regionExtra = r.readInt();
			int valueCount = r.readUnsignedByte();
			regionValues = new int[valueCount];
			for (int i = 0; i < regionValues.length; i++)
				regionValues[i] = r.readInt();
			// one byte per coordinate pair
			regionBytes = new byte[num];
			for (int i = 0; i < regionBytes.length; i++)
				regionBytes[i] = r.readByte();
		} else if (opcode == 16) {
			flagD = false;
		} else if (opcode == 17) {
			label = r.readString();
		} else if (opcode == 18) {
			offsetX = r.readShort();
		} else if (opcode == 19) {
			offsetY = r.readShort();
		} else if (opcode == 20) {
			boundsX = r.readShort();
			if (boundsX == 65535)
				boundsX = -1;
			boundsY = r.readShort();
			if (boundsY == 65535)
				boundsY = -1;
			boundsMinA = r.readInt();
			boundsMinB = r.readInt();
		} else if (opcode == 21) {
			tintA = r.readInt();
		} else if (opcode == 22) {
			tintB = r.readInt();
		} else if (opcode == 23) {
			colorR = r.readUnsignedByte();
			colorG = r.readUnsignedByte();
			colorB = r.readUnsignedByte();
		} else if (opcode == 24) {
			sizeX = r.readUnsignedShort();
			sizeY = r.readUnsignedShort();
		} else if (opcode == 249) {
			// The current extraData is passed in and replaced by whatever readExtraData returns.
			extraData = ByteStream.readExtraData(r, extraData);
		}
	}

	/**
	 * The parameter hides the field of the same name: false selects spriteIdA and true selects
	 * spriteIdB.
	 */
	public ImageBuffer getSprite(boolean flagB) {
		int sprite;
		if (flagB == false)
			sprite = spriteIdA;
		else
			sprite = spriteIdB;
		// Only ids above zero are loaded, so the default of -1 and an id of 0 return null, as does
		// a set with a null or empty sprite array.
		if (sprite > 0) {
			SpriteSet set = SpriteSet.loadSpriteSet(sprite);
			ImageBuffer[] sprites = set.sprites;
			if (sprites != null && sprites.length > 0)
				return sprites[0];
		}
		return null;
	}
}
