package net.runelite.rs.api;

import net.runelite.api.Tile;

/*
 * Stand-in for the outside client API type net.runelite.rs.api.RSScene, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public interface RSScene {
    Tile[][][] getTiles();
}
