/*
 * Carries a spot animation's id, height, cycle and current frame as a scene node, and exposes them
 * through getters and setters for the RSActorSpotAnim interface.
 */
package unnamed;

import net.runelite.api.RSActorSpotAnim;

public class SpotAnimation extends SceneNode implements RSActorSpotAnim {

    public int spotId;
    public int frame;
    /**
     * Starts at zero; neither the constructor nor any accessor here changes it.
     */
    public int delay = 0;
    public int cycle;
    public int height;

    public SpotAnimation(int id, int height, int cycle, int frame) {
        this.spotId = id;
        this.height = height;
        this.cycle = cycle;
        this.frame = frame;
    }

    @Override
    public int getId() {
        return spotId;
    }

    public void setId(int id) {
        this.spotId = id;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getCycle() {
        return this.cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }
}
