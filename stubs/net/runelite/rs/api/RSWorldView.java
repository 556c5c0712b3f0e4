package net.runelite.rs.api;

import net.runelite.api.IndexedObjectSet;
import net.runelite.api.NPC;
import net.runelite.api.Player;

/*
 * Stand-in for the outside client API type net.runelite.rs.api.RSWorldView, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public interface RSWorldView {
    int getId();

    RSScene getScene();

    IndexedObjectSet<? extends Player> players();

    IndexedObjectSet<? extends NPC> npcs();

    RSNodeDeque[][][] getGroundItems();

    RSNodeDeque getProjectiles();

    RSNodeDeque getGraphicsObjects();

    int getPlane();
}
