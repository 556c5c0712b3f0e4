package com.gallara.js5.util;

/**
 * The archives of the cache by number. The numbers are distinct and below 255 (the master index), and
 * the one optional archive, SKELETONS_FRAMES, has the highest, since the request queue takes every
 * other archive first.
 */
public enum Js5ArchiveIndex {
	ANIMATIONS(0),
	SKELETONS(1),
	CONFIGS(2),
	INTERFACES(3),
	SOUNDEFFECTS(4),
	MAPS(5),
	MUSIC_TRACKS(6),
	MODELS(7),
	SPRITES(8),
	TEXTURES(9),
	BINARY(10),
	MUSIC_JINGLES(11),
	CLIENTSCRIPT(12),
	FONTS(13),
	MUSIC_SAMPLES(14),
	MUSIC_PATCHES(15),
	/**
	 * No archive 16 is listed, so ordinals and ids differ from here on. ARCHIVE_17 has ordinal 16,
	 * so read the number through getId.
	 */
	ARCHIVE_17(17),
	WORLDMAP_GEOGRAPHY(18),
	WORLDMAP(19),
	WORLDMAP_GROUND(20),
	DBTABLEINDEX(21),
	RS2_MODELS(22),
	RS2_CONFIGS(23),
	SPRITE_SETS(24),
	SHARED_CONFIGS(25),
	SKELETONS_FRAMES(26),
	;

	private final int id;

	Js5ArchiveIndex(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
