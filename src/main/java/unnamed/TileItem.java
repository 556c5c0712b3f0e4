/*
 * Represents a ground item by id, quantity and tile coordinates. Its model and definition are
 * looked up from the id on each call, and its tile is read from the client's scene on the client's
 * current plane.
 */
package unnamed;

import com.gallara.Client;

import net.runelite.api.Tile;
import net.runelite.rs.api.RSTileItem;

public final class TileItem extends SceneObject implements RSTileItem {
    public int id;
    public int x;
    public int y;

    public int quantity;

    @Override
    public final Model getVariant() {
        // The model depends on quantity, so a changed quantity changes the model returned by the
        // next call.
        return ItemDefinition.lookup(id).getQuantityModel(quantity);
    }

    public ItemDefinition getDefinition() {
        return ItemDefinition.lookup(id);
    }

    public TileItem() {
    }

    /**
     * Returns the client's current tick count on each call rather than a stored value.
     */
    public int getSpawnTime() {
        return Client.instance.getTickCount();
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public int getY() {
        return this.y;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    public TileItem(int id, int quantity) {
        this.id = id;
        this.quantity = quantity;
    }

    public Tile getTile() {
        // A -1 in either coordinate means the item has no tile, so the result is null.
        if (x != -1 && y != -1) {
            return Client.instance.getScene().getTiles()[Client.instance.getPlane()][x][y];
        } else {
            return null;
        }
    }
}
