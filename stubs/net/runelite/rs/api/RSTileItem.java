package net.runelite.rs.api;

/*
 * Stand-in for the outside client API type net.runelite.rs.api.RSTileItem, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public interface RSTileItem {
    int getId();

    void setId(int id);

    void setQuantity(int quantity);

    int getX();

    void setX(int x);

    int getY();

    void setY(int y);
}
