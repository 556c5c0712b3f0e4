package com.gallara.render.transform;

/**
 * The clip a world view is drawn with; one shared default instance.
 */
public class WorldViewClip {
    /**
     * One instance serves every caller; the class holds no per-view state.
     */
    public static final WorldViewClip DEFAULT = new WorldViewClip();
}
