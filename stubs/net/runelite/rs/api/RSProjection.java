package net.runelite.rs.api;

import net.runelite.api.Renderable;

/*
 * Stand-in for the outside client API type net.runelite.rs.api.RSProjection, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public interface RSProjection {
    void draw(Renderable renderable, int orientation, int x, int y, int z, long hash);
}
