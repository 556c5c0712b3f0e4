package com.gallara.stubs;

import com.gallara.js5.util.Js5ArchiveIndex;

/**
 * Sample records of the Kotlin screens: two of the sprites they name (SPRITES groups 2555, the shop
 * frame's corner, and 3995, the shop's item slot button).
 */
public class SampleShopSprites implements SampleCache.Part {
    @Override
    public void addTo(final SampleCache cache) {
        final int sprites = Js5ArchiveIndex.SPRITES.getId();
        cache.put(sprites, 2555, 0, SampleStartContent.sprite(24, 22, 0x806040, 0x403020));
        cache.put(sprites, 3995, 0, SampleStartContent.sprite(58, 48, 0x504538, 0x3A3229));
    }
}
