package com.gallara.js5;

import unnamed.IdNamed;

/**
 * Config types read from groups of the CONFIGS archive; the id is the group number (no data fixes it;
 * the sample cache writes the same).
 */
public enum Js5ConfigType implements IdNamed {

	/**
	 * getId returns these numbers, not the ordinal. Archive.getFile(IdNamed, file) reads the
	 * CONFIGS group with this number.
	 */
	IDENTKIT(3, "Identity Kits"),
	LOCATION(6, "Locations"),
	NPC(9, "Npcs"),
	ITEM(10, "Items"),
	VARBIT(14, "Varbits"),
	AREA(35, "Areas"),

	;

	private final int id;

	private final String formattedName;

	Js5ConfigType(int id, String formattedName) {
		this.id = id;
		this.formattedName = formattedName;
	}

	@Override
	public String getName() {
		return formattedName;
	}

	@Override
	public int getId() {
		return id;
	}
}
