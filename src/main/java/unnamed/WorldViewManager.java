/*
 * Registers world views by id, tracks the current view, and holds optional clip and scene-settings
 * overrides per id that fall back to shared defaults. createRoot builds the view with id -1 and
 * makes it the current one. createWorldView and removeWorldView move count up and down with each
 * registration. clear drops every view and override, resets the defaults, and then re-registers
 * the current view if there is one.
 */
package unnamed;

import com.gallara.render.transform.WorldViewClip;

import java.util.HashMap;
import java.util.Iterator;

import net.runelite.mapping.Export;

public class WorldViewManager implements Iterable {

    final ExtraData worldViews;
    final HashMap clipsById;
    final HashMap settingsById;
    WorldViewClip defaultClip;
    SceneSettings defaultSettings;
    WorldView currentWorldView;
    int count;

    public WorldViewManager() {
        this.worldViews = new ExtraData(16);
        this.clipsById = new HashMap(16);
        this.settingsById = new HashMap(16);
        this.count = 0;
        // This runs before any current view exists, so it only resets the maps, the count and the
        // defaults.
        this.clear();
    }

    public WorldView createRoot(int sizeX, int sizeY, int numLevels) {
        this.currentWorldView = this.createWorldView(-1, sizeX, sizeY, numLevels, BuildMode.DEFAULT);
        return this.currentWorldView;
    }

    WorldView createWorldView(int id, int sizeX, int sizeY, int numLevels, BuildMode buildMode) {
        WorldView worldView = new WorldView(id, sizeX, sizeY, numLevels, buildMode);
        // Views are keyed by their id widened to long, and the root uses -1.
        this.worldViews.put(worldView, (long) id);
        this.count++;
        return worldView;
    }

    void removeWorldViewAt(int id) {
        WorldView worldView = (WorldView) this.worldViews.get((long) id);
        this.removeWorldView(worldView);
    }

    void removeWorldView(WorldView worldView) {
        if (worldView != null) {
            // The view's overrides are dropped with it, so a later view with the same id starts
            // from the defaults.
            this.clipsById.remove(worldView.id);
            this.settingsById.remove(worldView.id);
            worldView.remove();
            this.count--;
        }
    }

    public WorldView getWorldView(int id) {
        return (WorldView) this.worldViews.get(id);
    }

    WorldView getCurrent() {
        return this.currentWorldView;
    }

    int getCount() {
        return this.count;
    }

    void setDefaults(WorldViewClip clip, SceneSettings settings) {
        this.defaultClip = clip;
        this.defaultSettings = settings;
    }

    void putOverride(int id, WorldViewClip clip, SceneSettings settings) {
        this.clipsById.put(id, clip);
        this.settingsById.put(id, settings);
    }

    void removeOverride(int id) {
        this.clipsById.remove(id);
        this.settingsById.remove(id);
    }

    WorldViewClip getClip(int id) {
        WorldViewClip clip = (WorldViewClip) this.clipsById.get(id);
        // With no override for the id, the default clip is returned; clear sets that default to
        // WorldViewClip.DEFAULT.
        return clip != null ? clip : this.defaultClip;
    }

    SceneSettings getSettings(int id) {
        SceneSettings settings = (SceneSettings) this.settingsById.get(id);
        return settings != null ? settings : this.defaultSettings;
    }

    @Export("clear")
    void clear() {
        this.worldViews.clear();
        this.count = 0;
        this.clipsById.clear();
        this.settingsById.clear();
        this.defaultClip = WorldViewClip.DEFAULT;
        this.defaultSettings = SceneSettings.FULL;
        // The root world view survives a clear and is re-registered under id -1
        if (this.currentWorldView != null) {
            // Only the collision data is cleared; the view object and its scene stay in place.
            this.currentWorldView.clearCollisionMaps();
            this.worldViews.put(this.currentWorldView, -1L);
            this.count = 1;
        }
    }

    @Override
    public Iterator iterator() {
        return this.worldViews.iterator();
    }
}
