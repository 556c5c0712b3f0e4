/*
 * Builds a region's scene and collision data from map bytes, and generates tile heights from
 * noise. The loaders (loadRegionTiles, loadLocations, decodeLocations) read a byte stream in
 * order. Tile data goes to MapRegion.loadTile. Each location goes to placeLocationChecked, which
 * works out the footprint, centre height, scene key and config word, then adds models to
 * region.scene, collision to a CollisionMap, and shadow and culling values to static arrays on
 * MapRegion. placeLocation is the single-tile path: it clears one scene slot, then calls
 * placeLocationModel to add the new object. areLocationModelsReady reads the same location format
 * without changing the scene, and two noise chains that compute the same values turn tile
 * coordinates into heights from 10 to 60.
 */
package unnamed;

import com.gallara.Client;

final public class MapTiles {
	/**
	 * Within this class it is read only by areLocationModelsReady. When it is set, type-22
	 * locations whose interactType is 0, whose clipType is not 1 and that lack renderInLowMemory
	 * are skipped rather than checked.
	 */
	public static boolean lowDetail = false;

	/**
	 * Rewrites one 8x8 block of heights on plane z whose corner is (regionStartX, regionStartY).
	 * The first column and first row then copy the column and row just outside the block, so it
	 * meets the data beside it. regionStartX + 7 and regionStartY + 7 must be valid indices.
	 */
	public final static void fillTileHeights(int decodedHeights[][][], int z,
			int regionStartX, int regionStartY) {
		// Zeroing first means any edge cell with no neighbour to copy from stays 0.
		for (int x = 0; x < 8; x++) {
			for (int y = 0; y < 8; y++) {
				decodedHeights[z][regionStartX + x][regionStartY + y] = 0;
			}
		}
		// Copying starts at y offset 1; the corner cell is left to the fallback chain at the end.
		if (regionStartX > 0) {
			for (int y = 1; y < 8; y++) {
				decodedHeights[z][regionStartX][regionStartY + y] = decodedHeights[z][regionStartX - 1][regionStartY
						+ y];
			}
		}
		// Also starts at offset 1, so this loop does not write the corner cell either.
		if (regionStartY > 0) {
			for (int x = 1; x < 8; x++) {
				decodedHeights[z][regionStartX + x][regionStartY] = decodedHeights[z][regionStartX
						+ x][regionStartY - 1];

			}
		}
		// The corner takes the first nonzero value from the x - 1 neighbour, then the y - 1
		// neighbour, then the diagonal one. For example, 0, 40 and 55 give 40. If all are zero or
		// outside the array, the corner stays 0.
		if (regionStartX > 0 && decodedHeights[z][regionStartX - 1][regionStartY] != 0) {
			decodedHeights[z][regionStartX][regionStartY] = decodedHeights[z][regionStartX - 1][regionStartY];
		} else if (regionStartY > 0
				&& decodedHeights[z][regionStartX][regionStartY - 1] != 0) {
			decodedHeights[z][regionStartX][regionStartY] = decodedHeights[z][regionStartX][regionStartY - 1];
		} else if (regionStartX > 0 && regionStartY > 0
				&& decodedHeights[z][regionStartX - 1][regionStartY - 1] != 0) {
			decodedHeights[z][regionStartX][regionStartY] = decodedHeights[z][regionStartX - 1][regionStartY - 1];
		}
	}

	/**
	 * Bounds match 4 planes of 104x104 tiles; any negative or too-large coordinate fails, so (0,
	 * 104, 5) returns false.
	 */
	public static boolean isValidTile(int z, int x, int y) {
		if (z < 0 || z >= 4) {
			return false;
		}
		if (x < 0 || x >= 104) {
			return false;
		}
		return y >= 0 && y < 104;
	}

	/**
	 * Maps a coordinate inside an 8-tile chunk under a quarter-turn rotation. Only the low two
	 * bits of rotation count, so 5 acts as 1.
	 */
	public static int rotateLocalCoord(int localX, int localY, int rotation) {
		rotation &= 3;
		// Example: localX 2, localY 6 gives 2 for rotation 0, 6 for 1, 5 for 2 and 1 for 3. Inputs
		// from 0 to 7 keep results from 0 to 7.
		return rotation == 0 ? localX : (rotation == 1 ? localY : (rotation == 2 ? 7 - localX : 7 - localY));
	}

	/**
	 * Integer hash of a lattice point: the same (x, y) always yields the same value from 0 to 255.
	 */
	static final int hashNoise(int x, int y) {
		// The seed x + y * 57 can coincide, e.g. (57, 0) and (0, 1) both give 57. Int overflow in
		// the steps below wraps and is part of the result.
		int n = x + y * 57;
		n ^= n << 13;
		// Precedence applies the 0x7fffffff mask to the whole sum, so the value is non-negative
		// before the shift.
		int hash = (n * n * 15731 + 789221) * n + 1376312589 & 0x7fffffff;
		// Keeps bits 19 to 26 of the masked value, giving 0 to 255.
		hash = hash >> 19 & 0xff;
		return hash;
	}

	/**
	 * Smooths the hash with a 3x3 kernel: each corner weighs 1/16, each edge neighbour 1/8 and the
	 * centre 1/4.
	 */
	static final int smoothNoise(int x, int y) {
		int corners = hashNoise(x - 1, y - 1)
				+ hashNoise(x + 1, y - 1) + hashNoise(x - 1, y + 1)
				+ hashNoise(x + 1, y + 1);
		int sides = hashNoise(x - 1, y) + hashNoise(x + 1, y)
				+ hashNoise(x, y - 1) + hashNoise(x, y + 1);
		// Each group is divided once after summing. The maximum is 1020/16 + 1020/8 + 255/4 = 63 +
		// 127 + 63, so results lie from 0 to 253.
		return corners / 16 + sides / 8 + hashNoise(x, y) / 4;
	}

	/**
	 * Samples smoothed noise on a grid of spacing scale and blends the four surrounding lattice
	 * values. The mask gives the remainder only when scale is a power of two, and x / scale rounds
	 * down only for non-negative x; callers pass scales 4, 2 and 1 with positive offsets.
	 */
	static final int interpolatedNoise(int x, int y, int scale) {
		int tileX = x / scale;
		// Example: x = 10 with scale 4 gives tileX 2 and fracX 2.
		int fracX = x & scale - 1;
		int tileY = y / scale;
		int fracY = y & scale - 1;
		int southWest = smoothNoise(tileX, tileY);
		int southEast = smoothNoise(tileX + 1, tileY);
		int northWest = smoothNoise(tileX, tileY + 1);
		int northEast = smoothNoise(tileX + 1, tileY + 1);
		// Subtraction binds before the shift, so blendX is (65536 - cosine[i]) / 2, a 16-bit
		// fixed-point weight for the +1 samples. The index is 0, 256, 512 or 768 for scale 4, and
		// always 0 for scale 1 because fracX is then 0.
		int blendX = 65536 - Display.cosine[1024 * fracX
				/ scale] >> 1;
		// Each product is shifted down by 16 before the sum, so the weights 65536 - blendX and
		// blendX mix the pair along x.
		int south = (southWest * (65536 - blendX) >> 16)
				+ (southEast * blendX >> 16);
		int north = (northWest * (65536 - blendX) >> 16)
				+ (northEast * blendX >> 16);
		int blendY = 65536 - Display.cosine[1024 * fracY
				/ scale] >> 1;
		// The same blend is repeated along y, between the two rows already mixed along x.
		return (south * (65536 - blendY) >> 16)
				+ (north * blendY >> 16);
	}

	/**
	 * Generate height value for a certain coordinate
	 * 
	 * @param x
	 *            - coordinate to generate for
	 * @param y
	 *            - coordinate to generate for
	 * @return - required height
	 */
	public final static int sampleHeight(int x, int y) {
		// Three octaves are summed around zero: scale 4 at full weight, scale 2 halved and scale 1
		// quartered. The fixed offsets sample each octave from a different area of the noise.
		// Arithmetic shifts round negatives down, so (100 - 128) >> 1 is -14.
		int noise = interpolatedNoise(x + 45365, y + 91923, 4) - 128
				+ (interpolatedNoise(x + 10294, y + 37821, 2) - 128 >> 1)
				+ (interpolatedNoise(x, y, 1) - 128 >> 2);
		// Example: octaves of 200, 128 and 128 give noise 72; 72 * 0.3 = 21.6 truncates to 21,
		// giving height 56. The clamp keeps every result from 10 to 60.
		int height = (int) (noise * 0.3) + 35;
		if (height < 10) {
			height = 10;
		} else if (height > 60) {
			height = 60;
		}
		return height;
	}

	/**
	 * Clears one scene slot on tile (x, y) of plane z, then places objectId there if it is not
	 * negative; a negative id only removes. type picks the slot through the matching getter: 0
	 * wall, 1 wall decoration, 2 game object, 3 ground decoration.
	 */
	public static final void placeLocation(WorldView region, int z, int type, int x,
			int y, int objectId, int orientation, int objectType, int animationOverride) {
		WorldScene gameScene = region.scene;
		// The outermost ring of region tiles is refused for both removal and placement.
		if (x < 1 || y < 1 || x >= region.sizeX - 1 || y >= region.sizeY - 1) {
			return;
		}
		// In low-memory mode only the region's current plane is edited.
		if (Client.lowMemory && region.plane != z) {
			return;
		}
		long existingKey = 0L;
		// A key of 0 means the slot is empty. A type other than 0 to 3 leaves it 0, so nothing is
		// removed.
		if (type == 0) {
			existingKey = gameScene.getWallKey(z, x, y);
		}
		if (type == 1) {
			existingKey = gameScene.getWallDecorationKey(z, x, y);
		}
		if (type == 2) {
			existingKey = gameScene.getGameObjectKey(z, x, y);
		}
		if (type == 3) {
			existingKey = gameScene.getGroundDecorationKey(z, x, y);
		}
		if (existingKey != 0L) {
			int config = gameScene.getObjectConfig(z, x, y, existingKey);
			int id = LocationKey.getObjectId(existingKey);
			// The config word packs the placement as placeLocationModel builds it: bits 0 to 4
			// hold the type, bits 6 and 7 the orientation and bit 8 the definition flag. For
			// example, type 10, orientation 3 with the flag is 10 + 192 + 256 = 458, which decodes
			// back to 10 and 3.
			int existingType = config & 31;
			int existingOrientation = config >> 6 & 3;
			// The definition comes from the id stored in the existing key, so collision is removed
			// using the old object's size and flags.
			MapLocation location = MapLocation.forId(id);
			// Collision is removed only when the old definition has a nonzero clipType, the same
			// test placement uses when adding it.
			if (type == 0) {
				gameScene.removeWall(z, x, y);
				if (location.clipType != 0) {
					region.collisionMaps[z].removeWall(x, y, existingType, existingOrientation, location.blocksProjectiles);
				}
			}
			// Wall decorations are added without collision, so only the scene entry is removed.
			if (type == 1) {
				gameScene.removeWallDecoration(z, x, y);
			}
			if (type == 2) {
				gameScene.removeGameObject(z, x, y);
				// When this test holds, the method returns after removing only the model, which
				// also skips placing objectId.
				if (x + location.sizeX > region.sizeX - 1 || y + location.sizeX > region.sizeY - 1 || x + location.sizeY > region.sizeX - 1 || y + location.sizeY > region.sizeY - 1) {
					return;
				}
				if (location.clipType != 0) {
					region.collisionMaps[z].removeObject(x, y, location.sizeX, location.sizeY, existingOrientation, location.blocksProjectiles);
				}
			}
			if (type == 3) {
				gameScene.removeGroundDecoration(z, x, y);
				// Ground decorations carry collision only for clip type 1, matching placement.
				if (location.clipType == 1) {
					region.collisionMaps[z].removeFloorDecoration(x, y);
				}
			}
		}
		// The object stays on scene plane z, but its heights come from the plane above when bit 2
		// of the plane-1 tile setting is set. Plane 3 has no plane above, so it always uses its
		// own heights.
		if (objectId >= 0) {
			int plane = z;
			if (plane < 3
					&& (region.tileSettings[1][x][y] & 2) == 2) {
				plane = z + 1;
			}
			// Here z is the plane the object is added to, plane supplies the heights, and
			// collision goes to plane z.
			placeLocationModel(region, z, plane, x, y, objectId, orientation, objectType,
					animationOverride, region.collisionMaps[z]);
			MapLocation location = MapLocation.forId(objectId);
			if (location != null && location.hasActions()) {
			}
			
		}
	}

	/**
	 * Places an object model, or one that animates or transforms, in the scene.
	 * 
	 * @param region
	 *            - region to place the object in
	 * @param plane
	 *            - plane of the scene the object is added to
	 * @param currentPlane
	 *            - plane whose tile heights are used
	 * @param tileX
	 *            - scene tile x
	 * @param tileY
	 *            - scene tile y
	 * @param objectId
	 *            - ID of the object to place
	 * @param orientation
	 *            - rotation of the object
	 * @param type
	 *            - used for distinguishing placement in GameScene packed nodes,
	 *            it's the 'tag' of an instance of an object
	 * @param animationOverride
	 *            - animation id used instead of the definition's one; -1 for
	 *            none
	 * @param collisionMap
	 *            - used to build collision when placing object
	 */
	/* Package */static final void placeLocationModel(WorldView region,
			int plane, int currentPlane,
			int tileX, int tileY, int objectId, int orientation, int type,
			int animationOverride, CollisionMap collisionMap) {
		// objectId must resolve to a definition, because its fields are read without a null check.
		MapLocation location = MapLocation.forId(objectId);
		// An override wins over the definition's animation id; either triggers a
		// DynamicLocation.
		int animationId = animationOverride >= 0 ? animationOverride : location.animationId;

		int sizeX;
		int sizeY;

		// odd orientations turn the footprint a quarter, swapping its sides
		if (!((orientation == 1) || (orientation == 3))) {
			sizeX = location.sizeX;
			sizeY = location.sizeY;
		} else {
			sizeX = location.sizeY;
			sizeY = location.sizeX;
		}

		// corners around the footprint middle
		int westX;
		int eastX;
		// When the footprint fits, westX and eastX are the vertices on each side of its middle.
		// sizeX 3 at tileX 10 gives 11 and 12, and sizeX 2 gives 11 twice, the exact middle
		// vertex. If it would pass the region edge, the edges of the first tile are used instead.
		if (tileX + sizeX <= region.sizeX) {
			eastX = (sizeX + 1 >> 1) + tileX;
			westX = tileX + (sizeX >> 1);
		} else {
			westX = tileX;
			eastX = tileX + 1;
		}
		int northY;
		int southY;
		// The same rule picks southY and northY along y.
		if (sizeY + tileY <= region.sizeY) {
			northY = (sizeY + 1 >> 1) + tileY;
			southY = tileY + (sizeY >> 1);
		} else {
			northY = 1 + tileY;
			southY = tileY;
		}
		// Heights come from currentPlane, which can differ from the plane the object is added to.
		int[][] heights = region.tileHeights[currentPlane];
		// The mean of the four corner heights is the height the scene object is placed at.
		int centerHeight = heights[eastX][northY]
				+ heights[westX][northY] + heights[eastX]
					[southY] + heights[westX][southY] >> 2;
		// Scene units are 128 per tile, so the centre is tile * 128 plus half the footprint: tileX
		// 10 with sizeX 3 gives 1280 + 192 = 1472.
		int centerX = (tileX << 7) + (sizeX << 6);
		int centerY = (tileY << 7) + (sizeY << 6);

		// current structure we operate on
		WorldScene gameScene = region.scene;
		// placeLocation later reads this key back through the scene getters and takes the object
		// id from it to find what to remove.
		long key = LocationKey.create(plane,
					tileX, tileY, 2, location.interactType == 0, objectId, region.id);
		// Orientation starts at bit 6, so types up to 22 fit in the low five bits; the definition
		// flag adds bit 8.
		int config = type + (orientation << 6);
		if (location.configFlag == 1) {
			config += 256;
		}

		// Type 22 becomes a ground decoration, with collision only for clip type 1.
		if (type == 22) {
			SceneObject object;
			if (animationId == -1 && location.transforms == null) {
				// no animation and no transforms here, so we just use
				// the base model
				object = location
						.createModel(22, orientation, heights, centerX, centerHeight,
								centerY);
			} else {
				object = new DynamicLocation(region,
						objectId, 22, orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
			}
			gameScene.addGroundDecoration(plane, tileX, tileY,
					centerHeight, object, key, config);
			if (location.clipType == 1 && collisionMap != null) {
				collisionMap.addFloorDecoration(tileX, tileY);
			}

		} else if (type == 10 || type == 11) {

			// Types 10 and 11 share model type 10 and the full rotated footprint; type 11 passes
			// 256 to addGameObject where type 10 passes 0.
			SceneObject model;
			if (animationId == -1 && location.transforms == null) {
				// no animation and no transforms here, so we just use
				// the base model
				model = location.createModel(10, orientation, heights,
						centerX, centerHeight, centerY);

			} else {
				model = new DynamicLocation(region, objectId, 10,
						orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
			}

			// A null model skips the scene entry, but collision below is still added.
			if (model != null) {
				gameScene.addGameObject(plane,
						tileX, tileY, centerHeight, sizeX, sizeY,
						model, type == 11 ? 256 : 0, key, config);
			}
			if (location.clipType != 0 && collisionMap != null) {
				collisionMap.addObject(tileX, tileY, sizeX, sizeY,
						location.blocksProjectiles);
			}
		} else {
			// Types 12 and up become 1x1 scene objects built with their own type, while collision
			// still covers the rotated footprint.
			if (type >= 12) {
				SceneObject object;
				// no animation and no transforms here, so we just use
				// the base model
				if (animationId == -1 && location.transforms == null) {
					object = location.createModel(type, orientation,
							heights, centerX, centerHeight, centerY);
				} else {
					object = new DynamicLocation(region, objectId, type,
							orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
				}
				gameScene.addGameObject(plane, tileX,
						tileY, centerHeight, 1, 1, object, 0, key, config);
				if (location.clipType != 0 && collisionMap != null) {
					collisionMap.addObject(tileX, tileY, sizeX, sizeY,
							location.blocksProjectiles);

				}
			} else {
				// wall segment
				if (type == 0) {
					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(0, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 0,
								orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
					}
					// Type 0 registers with the wall orientation flags; types 1 and 3 use the
					// corner flags instead. All four wall types add collision through addWall with
					// their own type.
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, object, null,
							MapRegion.wallOrientationFlags[orientation], 0, key, config);
					if (location.clipType != 0 && collisionMap != null) {
						collisionMap.addWall(tileX, tileY, type,
								orientation, location.blocksProjectiles);
					}
				} else if (type == 1) {
					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(1, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 1,
								orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
					}
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, object, null,
							MapRegion.cornerOrientationFlags[orientation],
							0, key, config);
					if (location.clipType != 0 && collisionMap != null) {
						collisionMap.addWall(tileX, tileY, type,
								orientation, location.blocksProjectiles);
					}
				} else if (type == 2) {
					// Type 2 makes two wall pieces, one built with orientation + 4 and one with
					// the next quarter turn. For example, orientation 3 gives 7 and 0, and each
					// piece gets its own wall flag.
					int nextOrientation = orientation + 1 & 3;
					SceneObject object;
					SceneObject secondObject;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(2, orientation + 4,
								heights, centerX, centerHeight, centerY);
						secondObject = (location.createModel(2, nextOrientation,
								heights, centerX, centerHeight, centerY));
					} else {
						object = new DynamicLocation(region, objectId, 2,
								orientation + 4, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
						secondObject = (new DynamicLocation(region, objectId, 2,
								nextOrientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null));
					}
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, object,
							secondObject, MapRegion.wallOrientationFlags[orientation],
							MapRegion.wallOrientationFlags[nextOrientation], key, config);
					if (location.clipType != 0 && collisionMap != null) {
						collisionMap.addWall(tileX, tileY, type,
								orientation, location.blocksProjectiles);
					}
				} else if (type == 3) {
					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(3, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 3,
								orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
					}
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, object,
							null, MapRegion.cornerOrientationFlags[orientation], 0,
							key, config);
					if (location.clipType != 0 && collisionMap != null) {
						collisionMap.addWall(tileX, tileY, type,
								orientation, location.blocksProjectiles);
					}
				} else if (type == 9) {
					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(type, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, type,
								orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
					}
					// Type 9 sits among the wall types but is stored as a 1x1 game object with
					// footprint collision, like types 12 and up.
					gameScene.addGameObject(plane, tileX,
							tileY, centerHeight, 1, 1, object, 0,
							key, config);
					if (location.clipType != 0 && collisionMap != null) {
						collisionMap.addObject(tileX, tileY, sizeX, sizeY,
								location.blocksProjectiles);
					}
				} else if (type == 4) {
					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(4, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 4,
								orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
					}
					// Types 4 to 8 are all wall decorations built from model type 4, and none adds
					// collision.
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, object, null,
							MapRegion.wallOrientationFlags[orientation], 0, 0, 0,
							key, config);
				} else if (type == 5) {
					// Type 5 is offset from its wall by the displacement of the wall already on
					// this tile, or 16 when there is none, times the per-orientation offset
					// tables. A wall placed later does not move it.
					int displacement = 16;
					long wallKey = gameScene.getWallKey(
							plane, tileX, tileY);
					if (wallKey != 0L) {
						displacement = MapLocation.forId(LocationKey.getObjectId(wallKey)).decorDisplacement;
					}
					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(4, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 4,
								orientation, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, object, null,
							MapRegion.wallOrientationFlags[orientation], 0,
							displacement * MapRegion.decorOffsetX[orientation], displacement
							* MapRegion.decorOffsetY[orientation], key, config);
				} else if (type == 6) {
					// Type 6 uses half the wall's displacement (default 8) with the diagonal
					// offset tables, a 256 flag and the model at orientation + 4.
					int displacement = 8;
					long wallKey = gameScene.getWallKey(
							plane, tileX, tileY);
					if (wallKey != 0L) {
						displacement = MapLocation.forId(LocationKey.getObjectId(wallKey)).decorDisplacement / 2;
					}
					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(4, orientation + 4,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 4,
								orientation + 4, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, object, null, 256,
							orientation, displacement * MapRegion.diagonalOffsetX[orientation],
							displacement * MapRegion.diagonalOffsetY[orientation], key, config);
				} else if (type == 7) {
					// Type 7 turns the model half a turn: orientation 1 gives rotated 3 and model
					// orientation 7. It has no offset.
					int rotated = orientation + 2 & 3;

					SceneObject object;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(4, rotated + 4,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 4,
								rotated + 4, currentPlane, tileX, tileY,
								animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, object, null, 256,
							rotated, 0, 0, key, config);
				} else if (type == 8) {
					// Type 8 combines the two: the type-6 displacement and two models, one at
					// orientation + 4 and one turned half a turn.
					int displacement = 8;
					long wallKey = gameScene.getWallKey(
							plane, tileX, tileY);
					if (wallKey != 0L) {
						displacement = MapLocation.forId(LocationKey.getObjectId(wallKey)).decorDisplacement / 2;

					}
					int rotated = orientation + 2 & 3;

					SceneObject object;
					SceneObject secondObject;
					if (animationId == -1 && location.transforms == null) {
						// no animation and no transforms here, so we
						// just use
						// the base model
						object = location.createModel(4, orientation + 4,
								heights, centerX, centerHeight, centerY);
						secondObject = location.createModel(4, rotated + 4,
								heights, centerX, centerHeight, centerY);
					} else {
						object = new DynamicLocation(region, objectId, 4,
								orientation + 4, currentPlane, tileX, tileY, animationId, location.randomAnimStart, null);
						secondObject = new DynamicLocation(region, objectId, 4,
								rotated + 4, currentPlane, tileX, tileY,
								animationId, location.randomAnimStart, null);
					}
					// The diagonal offset is chosen by the unrotated orientation and applies to
					// both pieces.
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, object, secondObject,
							256, orientation, displacement * MapRegion.diagonalOffsetX[orientation],
							displacement * MapRegion.diagonalOffsetY[orientation], key, config);

				}
			}
		}
	}

	/**
	 * Places an object on the given tile, updating shading, culling and
	 * collision data.
	 * 
	 * @param region
	 *            - region to place the object in
	 * @param plane
	 *            - z [height level]
	 * @param tileX
	 *            - scene tile x
	 * @param tileY
	 *            - scene tile y
	 * @param objectId
	 *            - id of the object
	 * @param orientation
	 *            - where to face?
	 * @param objectType
	 *            - type of the object
	 * @param collisionMap
	 *            - collision map to update, may be null
	 */
	/* Package */static final void placeLocationChecked(WorldView region,
			int plane, int tileX, int tileY, int objectId,
			int orientation, int objectType, CollisionMap collisionMap) {

		// In low-memory mode, nothing is placed on a tile whose plane-0 setting lacks bit 2 while
		// this plane's setting has bit 16.
		if (Client.lowMemory && (2 & region.tileSettings[0][tileX][tileY]) == 0 && (16 & (region.tileSettings[plane])[tileX][tileY]) != 0) {
			return;
		}
		// MapRegion.minimumPlane keeps the lowest plane that received an object across calls; this
		// method only ever lowers it.
		if (plane < MapRegion.minimumPlane) {
			MapRegion.minimumPlane = plane;
		}
		MapLocation location = MapLocation.forId(objectId);
		int sizeX;
		int sizeY;
		// odd orientations turn the footprint a quarter, swapping its sides
		if (!((orientation == 1) || (orientation == 3))) {
			sizeX = location.sizeX;
			sizeY = location.sizeY;
		} else {
			sizeX = location.sizeY;
			sizeY = location.sizeX;
		}

		// corners around the footprint middle
		int westX;
		int eastX;
		if (tileX + sizeX <= region.sizeX) {
			eastX = (sizeX + 1 >> 1) + tileX;
			westX = tileX + (sizeX >> 1);
		} else {
			westX = tileX;
			eastX = tileX + 1;
		}
		int northY;
		int southY;
		if (sizeY + tileY <= region.sizeY) {
			northY = (sizeY + 1 >> 1) + tileY;
			southY = tileY + (sizeY >> 1);
		} else {
			northY = 1 + tileY;
			southY = tileY;
		}
		// Footprint, corner choice, centre and key follow the same rules as placeLocationModel,
		// except that both the heights and the scene use plane, and only the definition's own
		// animation counts.
		int[][] heights = region.tileHeights[plane];
		int centerHeight = heights[westX][northY]
				+ heights[eastX][southY] + heights[westX][southY]
					+ heights[eastX][northY] >> 2;
		int centerX = (tileX << 7) + (sizeX << 6);
		int centerY = (tileY << 7) + (sizeY << 6);
		long key = LocationKey.create(plane,
					tileX, tileY, 2, location.interactType == 0, objectId, region.id);
		// Packed the same way as in placeLocationModel, so placeLocation can decode objects loaded
		// here.
		int config = (orientation << 6) + objectType;
		if (location.configFlag == 1) {
			config += 256;
		}

		if (location.hasActions()) {
		}

		WorldScene gameScene = region.scene;
		if (objectType == 22) {
			// In low-memory mode a type-22 decoration is placed only if interactType is not 0,
			// clipType is 1 or renderInLowMemory is set. areLocationModelsReady applies the same
			// test under lowDetail.
			if (!Client.lowMemory || location.interactType != 0
					|| location.clipType == 1
					|| location.renderInLowMemory) {
				SceneObject sceneObject;
				if (location.animationId == -1
						&& location.transforms == null) {
					// no animation and no transforms here, so we just use
					// the base model
					sceneObject = location.getModel(22, orientation,
							heights, centerX, centerHeight, centerY);
				} else {
					sceneObject = new DynamicLocation(region, objectId,
							22, orientation, plane, tileX, tileY,
							location.animationId, location.randomAnimStart, null);
				}
				gameScene.addGroundDecoration(plane, tileX,
						tileY, centerHeight, sceneObject, key, config);
				if (location.clipType == 1
						&& collisionMap != null) {
					collisionMap.addFloorDecoration(tileX, tileY);
				}
			}
		} else if (objectType == 10 || objectType == 11) {
			SceneObject sceneObject;
			if (location.animationId == -1
					&& location.transforms == null) {
				// no animation and no transforms here, so we just use
				// the base model
				sceneObject = location.getModel(10, orientation,
						heights, centerX, centerHeight, centerY);
			} else {
				sceneObject = new DynamicLocation(region, objectId, 10,
						orientation, plane, tileX, tileY, location.animationId,
						location.randomAnimStart, null);
			}

			// Shadows are written only when addGameObject returns true; collision below is added
			// either way.
			if (sceneObject != null
					&& gameScene.addGameObject(plane, tileX,
					tileY, centerHeight, sizeX, sizeY, sceneObject,
					objectType == 11 ? 256 : 0, key, config)) {
				if (location.castsShadow) {
					// 15 applies when the scene object is not a Model. A Model of height 100 gives
					// 25, and one of height 200 is capped at 30.
					int shadow = 15;
					if (sceneObject instanceof Model) {
						// shadow strength follows the model height, capped at 30
						shadow = ((Model) sceneObject).getModelHeight() / 4;
						if (shadow > 30) {
							shadow = 30;
						}
					}
					// The bounds are inclusive, covering the (sizeX + 1) x (sizeY + 1) vertices of
					// the footprint, so a 2x2 object touches 9 entries. Values are only raised, so
					// where shadows overlap the strongest is kept.
					for (int x = 0; x <= sizeX; x++) {
						for (int y = 0; y <= sizeY; y++) {
							if (shadow > MapRegion.shadowIntensity[plane][tileX + x][tileY
							                                                  + y]) {
								MapRegion.shadowIntensity[plane][tileX + x][tileY + y] = (byte) shadow;
							}
						}
					}
				}
			}
			if (location.clipType != 0
					&& collisionMap != null) {
				collisionMap.addObject(tileX, tileY, sizeX, sizeY,
						location.blocksProjectiles);
			}
		} else {
			if (objectType >= 12) {
				SceneObject sceneObject;
				if (location.animationId == -1
						&& location.transforms == null) {
					// no animation and no transforms here, so we just use
					// the base model
					sceneObject = location.getModel(objectType, orientation,
							heights, centerX, centerHeight, centerY);
				} else {
					sceneObject = new DynamicLocation(region, objectId, objectType,
							orientation, plane, tileX, tileY, location.animationId, location.randomAnimStart, null);
				}
				gameScene.addGameObject(plane, tileX,
						tileY, centerHeight, 1, 1, sceneObject, 0, key, config);
				// Types 12 to 17 other than 13, on planes above 0, OR 2340 into the tile's culling
				// flags and keep its other bits.
				if (objectType >= 12
						&& objectType <= 17
						&& objectType != 13
						&& plane > 0) {
					MapRegion.tileCullingFlags[plane][tileX][tileY] |= 2340;
				}
				if (location.clipType != 0
						&& collisionMap != null) {
					collisionMap.addObject(tileX, tileY, sizeX, sizeY,
							location.blocksProjectiles);

				}
			} else {
				// wall segment
				if (objectType == 0) {
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(objectType, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, objectType,
								orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, sceneObject, null,
							MapRegion.wallOrientationFlags[orientation], 0, key, config);
					// Each orientation sets shadow 50 on the two vertices of one tile edge and ORs
					// a culling value into one tile. Orientation 0 uses the tileX edge, 1 the
					// tileY + 1 edge, 2 the tileX + 1 edge and 3 the tileY edge.
					if (orientation == 0) {
						if (location.castsShadow) {
							MapRegion.shadowIntensity[plane][tileX][tileY] = 50;
							MapRegion.shadowIntensity[plane][tileX][1 + tileY] = 50;
						}
						if (location.occludes) {
							MapRegion.tileCullingFlags[plane][tileX][tileY] |= 585;
						}
					} else if (orientation == 1) {
						if (location.castsShadow) {
							MapRegion.shadowIntensity[plane][tileX][tileY + 1] = 50;
							MapRegion.shadowIntensity[plane][1 + tileX][tileY + 1] = 50;
						}
						if (location.occludes) {
							MapRegion.tileCullingFlags[plane][tileX][tileY + 1] |= 1170;
						}
					} else if (orientation == 2) {
						if (location.castsShadow) {
							MapRegion.shadowIntensity[plane][1 + tileX][tileY] = 50;
							MapRegion.shadowIntensity[plane][1 + tileX][tileY + 1] = 50;
						}
						if (location.occludes) {
							MapRegion.tileCullingFlags[plane][1 + tileX][tileY] |= 585;
						}
					} else if (orientation == 3) {
						if (location.castsShadow) {
							MapRegion.shadowIntensity[plane][tileX][tileY] = 50;
							MapRegion.shadowIntensity[plane][1 + tileX][tileY] = 50;
						}
						if (location.occludes) {
							MapRegion.tileCullingFlags[plane][tileX][tileY] |= 1170;
						}
					}
					if (location.clipType != 0
							&& collisionMap != null) {
						collisionMap.addWall(tileX, tileY, objectType,
								orientation, location.blocksProjectiles);
					}
					// A wall whose definition displacement is not the default 16 passes it to the
					// scene for this tile.
					if (location.decorDisplacement != 16) {
						gameScene.setWallDecorationDisplacement(plane, tileX, tileY,
								location.decorDisplacement);
					}
				} else if (objectType == 1) {
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(objectType, orientation,
								heights, centerX, centerHeight, centerY);

					} else {
						sceneObject = new DynamicLocation(region, objectId, objectType,
								orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, sceneObject, null,
							MapRegion.cornerOrientationFlags[orientation], 0, key, config);
					// A corner wall shades one vertex chosen by orientation: 0 is (tileX, tileY +
					// 1), 1 is (tileX + 1, tileY + 1), 2 is (tileX + 1, tileY) and 3 is (tileX,
					// tileY).
					if (location.castsShadow) {
						if (orientation == 0) {
							MapRegion.shadowIntensity[plane][tileX][tileY + 1] = 50;
						} else if (orientation == 1) {
							MapRegion.shadowIntensity[plane][1 + tileX][1 + tileY] = 50;
						} else if (orientation == 2) {
							MapRegion.shadowIntensity[plane][1 + tileX][tileY] = 50;
						} else if (orientation == 3) {
							MapRegion.shadowIntensity[plane][tileX][tileY] = 50;
						}
					}
					if (location.clipType != 0
							&& collisionMap != null) {
						collisionMap.addWall(tileX, tileY, objectType,
								orientation, location.blocksProjectiles);
					}
				} else if (objectType == 2) {
					int nextOrientation = orientation + 1 & 3;
					SceneObject sceneObject;
					SceneObject secondObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(objectType, 4
								+ orientation, heights, centerX, centerHeight, centerY);
						secondObject = location.getModel(objectType, nextOrientation,
								heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, objectType,
								4 + orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
						secondObject = new DynamicLocation(region, objectId, objectType,
								nextOrientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, sceneObject, secondObject,
							MapRegion.wallOrientationFlags[orientation], MapRegion.wallOrientationFlags[nextOrientation], key, config);
					// The two-piece wall ORs culling values into the tiles beside its pieces,
					// pairing 585 and 1170 by orientation, and writes no shadows.
					if (location.occludes) {
						if (orientation == 0) {
							MapRegion.tileCullingFlags[plane][tileX][tileY] |= 585;
							MapRegion.tileCullingFlags[plane][tileX][tileY + 1] |= 1170;
						} else if (orientation == 1) {
							MapRegion.tileCullingFlags[plane][tileX][tileY + 1] |= 1170;
							MapRegion.tileCullingFlags[plane][tileX + 1][tileY] |= 585;
						} else if (orientation == 2) {
							MapRegion.tileCullingFlags[plane][tileX + 1][tileY] |= 585;
							MapRegion.tileCullingFlags[plane][tileX][tileY] |= 1170;
						} else if (orientation == 3) {
							MapRegion.tileCullingFlags[plane][tileX][tileY] |= 1170;
							MapRegion.tileCullingFlags[plane][tileX][tileY] |= 585;
						}
					}
					if (location.clipType != 0
							&& collisionMap != null) {
						collisionMap.addWall(tileX, tileY, objectType,
								orientation, location.blocksProjectiles);
					}
					if (location.decorDisplacement != 16) {
						gameScene.setWallDecorationDisplacement(plane, tileX, tileY,
								location.decorDisplacement);
					}
				} else if (objectType == 3) {
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(objectType, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, objectType,
								orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWall(plane, tileX,
							tileY, centerHeight, sceneObject, null,
							MapRegion.cornerOrientationFlags[orientation], 0, key, config);
					// Type 3 shades the same vertex as type 1 for each orientation.
					if (location.castsShadow) {
						if (orientation == 0) {
							MapRegion.shadowIntensity[plane][tileX][tileY + 1] = 50;
						} else if (orientation == 1) {
							MapRegion.shadowIntensity[plane][1 + tileX][tileY + 1] = 50;
						} else if (orientation == 2) {
							MapRegion.shadowIntensity[plane][1 + tileX][tileY] = 50;
						} else if (orientation == 3) {
							MapRegion.shadowIntensity[plane][tileX][tileY] = 50;
						}
					}
					if (location.clipType != 0
							&& collisionMap != null) {
						collisionMap.addWall(tileX, tileY, objectType,
								orientation, location.blocksProjectiles);
					}
				} else if (objectType == 9) {
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(objectType, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, objectType,
								orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addGameObject(plane, tileX,
							tileY, centerHeight, 1, 1, sceneObject, 0, key, config);
					if (location.clipType != 0
							&& collisionMap != null) {
						collisionMap.addObject(tileX, tileY, sizeX, sizeY,
								location.blocksProjectiles);
					}
					// Type 9 also passes a non-default displacement to the scene, like types 0 and
					// 2.
					if (location.decorDisplacement != 16) {
						gameScene.setWallDecorationDisplacement(plane, tileX, tileY,
								location.decorDisplacement);
					}
				} else if (objectType == 4) {
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(objectType, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, objectType,
								orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, sceneObject, null,
							MapRegion.wallOrientationFlags[orientation], 0, 0, 0, key, config);
				} else if (objectType == 5) {
					// Types 4 to 8 follow placeLocationModel apart from using getModel, and none
					// adds shadows, culling or collision.
					int displacement = 16;
					long wallKey = gameScene.getWallKey(plane,
							tileX, tileY);
					if (wallKey != 0L) {
						displacement = MapLocation.forId(LocationKey.getObjectId(wallKey)).decorDisplacement;
					}
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(4, orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, 4,
								orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, sceneObject, null,
							MapRegion.wallOrientationFlags[orientation], 0, displacement * MapRegion.decorOffsetX[orientation], displacement
							* MapRegion.decorOffsetY[orientation], key, config);
				} else if (objectType == 6) {
					int displacement = 8;
					long wallKey = gameScene.getWallKey(plane,
							tileX, tileY);
					if (0L != wallKey) {
						displacement = MapLocation.forId(LocationKey.getObjectId(wallKey)).decorDisplacement / 2;
					}
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(4, 4 + orientation,
								heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, 4,
								4 + orientation, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, sceneObject, null, 256,
							orientation, displacement * MapRegion.diagonalOffsetX[orientation],
							displacement * MapRegion.diagonalOffsetY[orientation], key, config);
				} else if (objectType == 7) {
					int rotated = orientation + 2 & 3;
					SceneObject sceneObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(4, 4
								+ rotated, heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, 4,

								4 + rotated, plane, tileX, tileY, location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, sceneObject, null, 256,
							rotated, 0, 0, key, config);
				} else if (objectType == 8) {
					int displacement = 8;
					long wallKey = gameScene.getWallKey(plane,
							tileX, tileY);
					if (0L != wallKey) {
						// Integer halving: a wall displacement of 16 gives 8, and 15 gives 7.
						displacement = MapLocation.forId(LocationKey.getObjectId(wallKey)).decorDisplacement / 2;
					}
					int rotated = orientation + 2 & 3;
					SceneObject sceneObject;
					SceneObject secondObject;
					if (location.animationId == -1
							&& location.transforms == null) {
						// no animation and no transforms here, so we just
						// use the base model
						sceneObject = location.getModel(4, orientation
								+ 4, heights, centerX, centerHeight, centerY);
						secondObject = location.getModel(4,
								4 + rotated, heights, centerX, centerHeight, centerY);
					} else {
						sceneObject = new DynamicLocation(region, objectId, 4,
								orientation + 4, plane, tileX, tileY,
								location.animationId, location.randomAnimStart, null);
						secondObject = new DynamicLocation(region, objectId, 4,
								4 + rotated, plane, tileX,

								tileY, location.animationId, location.randomAnimStart, null);
					}
					gameScene.addWallDecoration(plane, tileX,
							tileY, centerHeight, sceneObject, secondObject,
							256, orientation, displacement * MapRegion.diagonalOffsetX[orientation],
							displacement * MapRegion.diagonalOffsetY[orientation], key, config);
				}
			}
		}
	}

	/**
	 * Asks the definition whether it supports the model type a placement would build. Type 11
	 * becomes 10 and types 5 to 8 become 4, the same substitutions the placement methods make when
	 * building models.
	 */
	public static boolean hasLocationFlag(int locationId, int objectType) {
		MapLocation mapLocation = MapLocation.forId(locationId);
		if (objectType == 11) {
			objectType = 10;
		}
		if (objectType >= 5 && objectType <= 8) {
			objectType = 4;
		}
		return mapLocation.supportsModelType(objectType);
	}

	/**
	 * Reads a 64x64 block of tile data for all four planes into the region at (regionStartX,
	 * regionStartY), after clearing one collision bit on those tiles.
	 */
	public static void loadRegionTiles(WorldView region, byte[] data, int regionStartX,
			int regionStartY, int offsetX, int offsetY, boolean members) {
		CollisionMap[] collisionMaps = region.collisionMaps;
		for (int z = 0; z < 4; z++) {
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					// Only tiles strictly between 0 and 103 are changed, skipping the outer ring.
					if (regionStartX
							+ x > 0
							&& regionStartX + x < 103
							&& regionStartY
							+ y > 0
							&& regionStartY + y < 103) {
						// The mask 0xfeffffff clears bit 24 and keeps every other flag.
						collisionMaps[z].flags[regionStartX
						                   + x][regionStartY
						                        + y] &= 0xfeffffff;
					}
				}
			}
		}
		// Every loadTile call reads from this one stream, so tiles are decoded in exactly this
		// plane, then x, then y order. The loop nesting must match the data layout.
		ByteStream stream = new ByteStream(data);
		for (int plane = 0; plane < 4; plane++) {
			for (int localX = 0; localX < 64; localX++) {
				for (int localY = 0; localY < 64; localY++) {
					MapRegion.loadTile(region, stream, plane, localX + regionStartX,
							localY + regionStartY, offsetX, offsetY, 0, members);
				}
			}
		}
	}

	/* Package */static final int smoothTileNoise(int x, int y)
	{
		// Same 3x3 weighting as smoothNoise, but over tileNoise; results lie from 0 to 253.
		int corners = tileNoise(x - 1, y - 1)
				+ tileNoise(x + 1, y - 1) + tileNoise(x - 1, y + 1) + tileNoise(
						x + 1, y + 1);
		int sides = tileNoise(x - 1, y)
				+ tileNoise(x + 1, y) + tileNoise(x, y - 1) + tileNoise(
						x, y + 1);
		return corners / 16 + sides / 8 + tileNoise(x, y) / 4;
	}

	/**
	 * Returns the same value as hashNoise for every input, since the xor, masked sum and bit
	 * extraction run in the same order.
	 */
	static final int tileNoise(int x, int y)
	{
		int hash = x + y * 57;
		hash = (hash << 13) ^ hash;
		hash = (1376312589
				+ (hash * hash * 15731 + 789221) * hash & 0x7fffffff) >> 19 & 0xff;
		return hash;
	}

	/**
	 * Same blend as interpolatedNoise, built on smoothTileNoise. scale must be a power of two and
	 * coordinates non-negative for the mask and the division to agree.
	 */
	public final static int interpolateTileNoise(int x, int y, int scale)
	{
		int tileX = x / scale;
		int fracX = x & scale - 1;
		int tileY = y / scale;
		int fracY = y & scale - 1;
		int southWest = smoothTileNoise(tileX, tileY);
		int southEast = smoothTileNoise(1 + tileX, tileY);
		int northWest = smoothTileNoise(tileX, 1 + tileY);
		int northEast = smoothTileNoise(1 + tileX, 1 + tileY);
		int blendX = 65536 - Display.cosine[1024
				* fracX / scale] >> 1;
		int south = (southWest * (65536 - blendX) >> 16)
				+ (southEast * blendX >> 16);
		int north = (northWest * (65536 - blendX) >> 16)
				+ (northEast * blendX >> 16);
		int blendY = 65536 - Display.cosine[1024
				* fracY / scale] >> 1;
		return (south * (65536 - blendY) >> 16)
				+ (north * blendY >> 16);
	}

	/**
	 * Same formula as sampleHeight, so the same (x, y) gives the same height from 10 to 60.
	 */
	public final static int calculateTileHeight(int x, int y) {
		int noise = interpolateTileNoise(45365 + x, 91923 + y, 4) - 128
				+ (interpolateTileNoise(10294 + x, 37821 + y, 2) - 128 >> 1)
				+ (interpolateTileNoise(x, y, 1) - 128 >> 2);
		int height = (int) (noise * 0.3) + 35;
		if (height < 10) {
			height = 10;
		} else if (height > 60) {
			height = 60;
		}
		return height;
	}

	/**
	 * Copies the locations of one 8x8 chunk, found on sourcePlane at (chunkX, chunkY) in the
	 * encoded region, onto plane at (regionStartX, regionStartY), turned by originalRotation
	 * quarter turns. The stream lists objects as an id delta followed by position deltas, and each
	 * list ends at 0.
	 */
	public final static void decodeLocations(WorldView region, byte[] data, int plane,
			int regionStartX, int regionStartY, int sourcePlane, int chunkX,
			int chunkY, int originalRotation, WorldScene gameScene, boolean members) {
		ByteStream stream = new ByteStream(data);
		// Ids are delta-coded from -1, so a first delta of 1 gives id 0.
		int objectId = -1;
		int orientation = 0;
		while (true) {
			int idOffset = stream.readBigSmart();
			if (idOffset == 0) {
				break;
			}
			objectId += idOffset;
			int position = 0;
			while (true) {
				// Positions restart at 0 for each id. Each delta is stored plus one because 0 ends
				// the list, so reading 1 keeps the same position.
				int posOffset = stream.readSmart();
				if (posOffset == 0) {
					break;
				}
				position += posOffset - 1;
				// position packs y in bits 0 to 5, x in bits 6 to 11 and the plane above; 4161
				// gives localY 1, localX 1 and plane 1.
				int localY = position & 63;
				int localX = position >> 6 & 63;
				int locationPlane = position >> 12;
				// The byte after each position holds the type in its upper six bits and the
				// orientation in the lower two.
				int packed = stream.readUnsignedByte();
				int type = packed >> 2;
				orientation = packed & 3;

				// Only entries on sourcePlane inside the source chunk are kept; all others are
				// still read, so the stream stays aligned. The & 7 below gives offsets within the
				// chunk only when chunkX and chunkY are multiples of 8.
				if (locationPlane == sourcePlane && localX >= chunkX && localX < chunkX + 8 && localY >= chunkY && localY < chunkY + 8) {
					MapLocation location = MapLocation.forId(objectId);

					int chunkTileX = localX & 7;
					int chunkTileY = localY & 7;
					int sizeX = location.sizeX;
					int sizeY = location.sizeY;
					// The footprint is swapped for odd orientations, so the turned object's far
					// edge stays inside the chunk.
					if ((orientation & 1) == 1) {
						int temp = sizeX;
						sizeX = sizeY;
						sizeY = temp;
					}
					int tileX;
					// The chunk tile is rotated as in rotateLocalCoord, minus the footprint length
					// less one, so the object's origin corner moves with the turn. For a 2x1
					// object at chunk tile (3, 5), rotation 1 gives x 5 and y 7 - 3 - 1 = 3;
					// rotation 2 gives x 3 and y 2.
					int rotation = originalRotation & 3;
					if (rotation == 0) {
						tileX = chunkTileX;
					} else if (rotation == 1) {
						tileX = chunkTileY;
					} else if (rotation == 2) {
						tileX = 7 - chunkTileX - (sizeX - 1);
					} else {
						tileX = 7 - chunkTileY - (sizeY - 1);
					}
					tileX = regionStartX + tileX;
					/* and now convert the other y */
					chunkTileX = localX & 7;
					// The same values are rebuilt for y and equal those used for x.
					chunkTileY = localY & 7;
					sizeX = location.sizeX;
					sizeY = location.sizeY;
					if ((orientation & 1) == 1) {
						int temp = sizeX;
						sizeX = sizeY;
						sizeY = temp;
					}
					/* apply rotation to the y as well */
					int tileY;
					rotation = originalRotation & 3;
					if (rotation == 0) {
						tileY = chunkTileY;
					} else if (rotation == 1) {
						tileY = 7 - chunkTileX - (sizeX - 1);
					} else if (rotation == 2) {
						tileY = 7 - chunkTileY - (sizeY - 1);
					} else {
						tileY = chunkTileX;
					}
					tileY = regionStartY + tileY;
					// Placement is limited to tiles strictly between 0 and 103.
					if (tileX > 0 && tileY > 0 && tileX < 103
							&& tileY < 103) {
						// When bit 2 of plane 1's setting is set here, collision goes one plane
						// down. From plane 0 that is -1, so the object is placed with no collision
						// map.
						int collisionPlane = plane;
						if (((region.tileSettings[1][tileX][tileY])
								& 2) == 2) {
							collisionPlane = plane - 1;
						}
						CollisionMap collisionMap = null;
						if (collisionPlane >= 0) {
							collisionMap = region.collisionMaps[collisionPlane];
						}
						// The chunk rotation is added to the orientation; + binds before &, so
						// orientation 3 with rotation 2 gives 1. The object goes to plane, not to
						// its encoded plane.
						placeLocationChecked(
								region,
								plane, tileX, tileY,
								objectId,
								orientation
								+ originalRotation & 3, type,
								collisionMap);
					}
				}
			}
		}
	}

	/**
	 * Checks whether the models of all locations in the region are loaded,
	 * counting the missing ones.
	 */
	public static boolean areLocationModelsReady(byte[] data, int regionStartX, int regionStartY, boolean members) {
		// Walks the same stream as loadLocations without placing anything. It returns false if any
		// checked definition's models are not ready, and adds one to Client.missingModelCount for
		// each such id.
		boolean ready = true;
		ByteStream stream = new ByteStream(data);
		int objectId = -1;
		while (true) {
			int idOffset = stream.readBigSmart();
			if (idOffset == 0) {
				return ready;
			}
			objectId += idOffset;
			int position = 0;
			boolean checked = false;
			while (true) {
				// Each id is checked at most once: the first position in range that is not skipped
				// decides it, and later positions are only read past.
				if (!checked) {
					int posOffset = stream.readSmart();
					if (posOffset == 0) {
						break;
					}
					position += posOffset - 1;
					int localY = position & 63;
					int localX = position >> 6 & 63;
					int type = stream.readUnsignedByte() >> 2;
					int tileX = localX + regionStartX;
					int tileY = localY + regionStartY;
					if (tileX > 0 && tileY > 0 && tileX < 103 && tileY < 103) {
						MapLocation location = MapLocation.forId(objectId);
						// Under lowDetail these decorations are skipped, the same ones
						// placeLocationChecked drops in low-memory mode. checked stays false, so a
						// later position of the same id can still be checked.
						if (type == 22 && lowDetail && location.interactType == 0
								&& location.clipType != 1 && !location.renderInLowMemory) {
							continue;
						}
						// Scanning goes on after a miss, so the counter covers every id in the
						// region rather than stopping at the first.
						if (!location.modelsReady()) {
							Client.missingModelCount++;
							ready = false;
						}
						checked = true;
					}
					// Positions out of range also continue without marking the id checked.
					continue;
				}
				// the object has been checked, skip its remaining positions
				if (stream.readSmart() == 0) {
					break;
				}
				// Each position is followed by a type byte that must be read to keep the stream
				// aligned.
				stream.readUnsignedByte();
			}
		}
	}

	/**
	 * Places every location of a whole region through placeLocationChecked, using the plane
	 * encoded in each position and no rotation.
	 */
	public static void loadLocations(WorldView region, int regionStartX, int regionStartY, WorldScene gameScene,
			byte[] data, boolean members) {
		ByteStream stream = new ByteStream(data);
		int objectId = -1;
		while (true) {
			int idOffset = stream.readBigSmart();
			if (idOffset == 0) {
				return;
			}
			objectId += idOffset;
			int position = 0;
			while (true) {
				int posOffset = stream.readSmart();
				if (posOffset == 0) {
					break;
				}
				// Decoding matches decodeLocations: position deltas packed as y, x and plane, each
				// followed by a type and orientation byte.
				position += posOffset - 1;
				int localY = position & 63;
				int localX = position >> 6 & 63;
				int plane = position >> 12;
				int packed = stream.readUnsignedByte();
				int type = packed >> 2;
				int orientation = packed & 3;
				int tileX = localX + regionStartX;
				int tileY = localY + regionStartY;
				// Tiles on the region's outer ring are skipped.
				if (tileX > 0 && tileY > 0 && tileX < 103 && tileY < 103) {
					int collisionPlane = plane;
					// Collision for tiles with bit 2 set in plane 1's settings goes one plane
					// down; from plane 0 there is none.
					if ((region.tileSettings[1][tileX][tileY] & 2) == 2) {
						collisionPlane = plane - 1;
					}
					CollisionMap collisionMap = null;
					if (collisionPlane >= 0) {
						collisionMap = region.collisionMaps[collisionPlane];
					}
					placeLocationChecked(region, plane, tileX, tileY, objectId, orientation, type, collisionMap);
				}
			}
		}
	}
}
