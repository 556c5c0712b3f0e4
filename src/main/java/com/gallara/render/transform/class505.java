package com.gallara.render.transform;

/**
 * The clip a world view is drawn with; one shared default instance.
 */
public class class505 {
    public static final class505 field5237 = new class505();
}
