/*
 * Mutable vertex normal with three components, a magnitude and a copy constructor; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package unnamed;

import lombok.Data;

import net.runelite.rs.api.RSVertexNormal;

@Data
public class VertexNormal implements RSVertexNormal {
    public int x;
    public int y;
    public int z;
    public int magnitude;

    public VertexNormal() {
    }

    public VertexNormal(VertexNormal other) {
        this.x = other.x;
        this.y = other.y;
        this.z = other.z;
        this.magnitude = other.magnitude;
    }
}
