package net.runelite.api;

/*
 * Stand-in for the outside client API type net.runelite.api.Player, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public interface Player {
    unnamed.ModelData getModelData();
}
