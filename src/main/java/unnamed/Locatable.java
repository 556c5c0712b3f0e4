/*
 * Declares read access to an x, y and plane position.
 */
package unnamed;

public interface Locatable {
    int getY();

    int getPlane();

    int getX();
}
