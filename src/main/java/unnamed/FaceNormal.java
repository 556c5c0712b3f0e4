/*
 * Holds a face normal as three public integer components.
 */
package unnamed;

import net.runelite.rs.api.RSFaceNormal;

public class FaceNormal implements RSFaceNormal {
    public int x;
    public int y;
    public int z;
}
