package net.runelite.rs.api;

/*
 * Stand-in for the outside client API type net.runelite.rs.api.RSArchive, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public interface RSArchive {
}
