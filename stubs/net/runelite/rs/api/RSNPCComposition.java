package net.runelite.rs.api;

/*
 * Stand-in for the outside client API type net.runelite.rs.api.RSNPCComposition, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public interface RSNPCComposition {
    int getId();

    String getName();

    int getSize();

    String[] getActions();

    int getCombatLevel();

    void setIndex(int index);

    boolean isFollower();

    int[] getConfigs();

    RSNPCComposition transform();

    RSIterableNodeHashTable getParams();
}
