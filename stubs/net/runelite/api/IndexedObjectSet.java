package net.runelite.api;

/*
 * Stand-in for the outside client API type net.runelite.api.IndexedObjectSet, which no package registry serves.
 * Only the members this project calls or overrides are declared.
 */

public class IndexedObjectSet<T> {
    private final T[] objects;
    private final int[] indices;
    private final int count;

    public IndexedObjectSet(T[] objects, int[] indices, int count) {
        this.objects = objects;
        this.indices = indices;
        this.count = count;
    }
}
