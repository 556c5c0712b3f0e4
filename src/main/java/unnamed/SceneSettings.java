/*
 * Four fixed settings pair a key and ordinal with four masks and answer face and edge queries.
 * Each query tests one mask against flags built from three booleans.
 */
package unnamed;

public class SceneSettings implements HasOrdinal {

	final int key;
	final int maskX;
	final int maskY;
	final int maskZ;
	final int maskAll;
	final int ordinal;

	SceneSettings(int key, int ordinal, int maskX, int maskY, int maskZ, int maskAll) {
		this.key = key;
		this.ordinal = ordinal;
		this.maskX = maskX;
		this.maskY = maskY;
		this.maskZ = maskZ;
		this.maskAll = maskAll;
	}
	
	static final SceneSettings EMPTY = new SceneSettings(0, 0, 0, 0, 0, 0);
	static final SceneSettings SOLID = new SceneSettings(1, 1, 507, 507, 507, 507);
	static final SceneSettings PARTIAL = new SceneSettings(2, 2, 338, 338, 338, 507);
	public static final SceneSettings FULL = new SceneSettings(3, 3, 499, 499, 499, 507);
	
	@Override
	public int rsOrdinal() {
		return ordinal;
	}

	/**
	 * The x flag always adds one of 0x8 or 0x20. So mask 507, holding both, always answers true,
	 * and 338, holding none of 0x1, 0x8, 0x20 or 0x80, always answers false. Mask 499 lacks only
	 * 0x8 here, so it fails only when x is true and y and z are false.
	 */
	boolean hasFaceA(int mask, boolean x, boolean y, boolean z)
	{
		int flags = 0;

		if (y) {
			flags |= 0x1;
		}

		if (x) {
			flags |= 0x8;
		} else {
			flags |= 0x20;
		}

		if (z) {
			flags |= 0x80;
		}

		return (mask & flags) != 0;
	}
	
	/**
	 * Masks 338, 499 and 507 all hold 0x10 and 0x40, so they always answer true here.
	 */
	boolean hasFaceB(int mask, boolean x, boolean y, boolean z)
	{
		int flags = 0;

		if (y) {
			flags |= 0x2;
		}

		if (x) {
			flags |= 0x10;
		} else {
			flags |= 0x40;
		}

		if (z) {
			flags |= 0x100;
		}

		return (mask & flags) != 0;
	}
	
	public boolean hasSideX(boolean up, boolean right, boolean front) {
		// Arguments pass in order, so up fills the x parameter and right the y parameter.
		return hasFaceA(maskX, up, right, front);
	}

	public boolean hasSideY(boolean top, boolean right, boolean front) {
		return hasFaceA(maskY, top, right, front);
	}

	public boolean hasSideZ(boolean top, boolean right, boolean back) {
		return hasFaceA(maskZ, top, right, back);
	}

	public boolean hasSideAll(boolean up, boolean right, boolean front) {
		return hasFaceA(maskAll, up, right, front);
	}

	public boolean hasEdgeX(boolean up, boolean right, boolean front) {
		return hasFaceB(maskX, up, right, front);
	}

	public boolean hasEdgeY(boolean up, boolean right, boolean front) {
		return hasFaceB(maskY, up, right, front);
	}

	public boolean hasEdgeZ(boolean up, boolean right, boolean front) {
		return hasFaceB(maskZ, up, right, front);
	}

	static final float scaleFromLevel(int level) {
		// Equals about 1.0075567 × (divisor − 75) / divisor: level 0 gives about 1.00006, level
		// 10000 about 0, and level 10075 makes the divisor zero.
		float divisor = 10075.0f - level;
		return (1.0075567f * divisor - 75.56675f) / divisor;
	}
}
