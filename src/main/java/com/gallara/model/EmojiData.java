/*
 * Describes chat emoji by lookup name, resource file base name and whether each is animated.
 * loadAll reads every image into one shared static map keyed by name, and findByName resolves a
 * name without regard to case. getCached hands out that same map, so it holds entries only after
 * loadAll has run.
 */
package com.gallara.model;

import com.gallara.Client;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.EmojiImage;

public enum EmojiData {

	PEPE_EVIL_THINK("PepeEvilThink", "PepeEvilThink", false),
	PEPE_OK_HAND("PepeOkHand", "PepeOkHand", true),
	KEKW("kekw", "kekw", true),

	HAZY("hazy", "hazy", false),
	ORIGIN("origin", "origin", false),

	EPICPEPE("EpicPepe", "epicpepe", true),
	PEPEBAND("PepeBand", "pepeband", true),
	PEPECAT("PepeCat", "pepecat", true),
	PEPECOWBOY("PepeCowboy", "pepecowboy", true),
	PEPECRINGE("PepeCringe", "pepecringe", true),
	PEPECUTEWAVE("PepeCuteWave", "pepecutewave", true),
	PEPESMOKE("PepeSmoke", "pepefag", true),
	PEPEKING("PepeKing", "pepeking", true),
	PEPEMAD("PepeMad", "pepemad", true),
	PEPENOOB("PepeNoob", "pepenoob", true),
	PEPEPIANO("PepePiano", "pepepiano", true),
	PEPERETRO("PepeRetro", "peperetro", true),
	PEPESABER("PepeSaber", "PepeSaber", true),
	PEPESAD("PepeSad", "pepesad", true),
	PEPETHINKING("PepeThinking", "pepethinking", true),
	PEPETYPING("PepeTyping", "pepetyping", true),
	PEPEWAVE("PepeWave", "pepewave", true),
	PEPEWEST("PepeWest", "pepewest", true),
	PEPRAGE("PepRage", "peprage", true),
	PEPRIDING("PepRiding", "pepriding", true),

	;;

	private final String name;
	private final String file;
	private final boolean animated;

	EmojiData(String name, String file, boolean animated) {
		this.name = name;
		this.file = file;
		this.animated = animated;
	}

	/**
	 * Checks constants in declaration order; an unknown or null name returns null, while
	 * findByName("KEKW") matches kekw and returns KEKW.
	 */
	public static EmojiData findByName(String name) {
		for (EmojiData emoji : values()) {
			if (emoji.name.equalsIgnoreCase(name)) {
				return emoji;
			}
		}
		return null;
	}

	public String getName() {
		return name;
	}

	public String getFile() {
		return file;
	}

	public boolean isAnimated() {
		return animated;
	}

	/**
	 * Keyed by the name field as written, e.g. PepeOkHand, so lookups here are case-sensitive,
	 * unlike findByName.
	 */
	private static final Map<String, EmojiImage> cached = new HashMap<>();

	public static Map<String, EmojiImage> getCached() {
		return cached;
	}

	public static void loadAll() {
		Arrays.stream(EmojiData.values()).forEach(emoji -> {
			// The path resolves relative to the Client class package: PEPE_OK_HAND loads
			// emoji/PepeOkHand.gif and HAZY loads emoji/hazy.png.
			EmojiImage image = new EmojiImage(Client.class.getResource("emoji/" + emoji.file + (emoji.animated ? ".gif" : ".png")));
			// Calling loadAll again replaces each entry with a newly created image.
			cached.put(emoji.name, image);
		});
	}
}
