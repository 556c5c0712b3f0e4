package com.gallara.stubs;

import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records for the update server: every archive the loader waits for exists, so the
 * master index has an entry for each; SKELETONS_FRAMES, the optional one, is left out.
 */
public class SampleArchives implements SampleCache.Part {
    @Override
    public void addTo(final SampleCache cache) {
        for (Js5ArchiveIndex index : Js5ArchiveIndex.values()) {
            if (index != Js5ArchiveIndex.SKELETONS_FRAMES) {
                cache.archive(index.getId());
            }
        }
    }
}
