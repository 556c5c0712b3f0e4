package com.gallara.stubs;

import com.gallara.js5.util.Js5ArchiveIndex;

/** Sample records of the models: the sample models (SampleModels) in the MODELS archive. */
public class SampleModelGroups implements SampleCache.Part {
    @Override
    public void addTo(final SampleCache cache) {
        byte[][] models = SampleModels.all();
        for (int id = 1; id < models.length; id++) {
            cache.put(Js5ArchiveIndex.MODELS.getId(), id, 0, models[id]);
        }
    }
}
