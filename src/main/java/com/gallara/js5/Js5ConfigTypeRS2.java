/*
 * Pairs each RS2 config type with its numeric id and a display name, exposing both through the
 * IdNamed interface.
 */
package com.gallara.js5;

import unnamed.IdNamed;

public enum Js5ConfigTypeRS2 implements IdNamed {

	/**
	 * Ids are not contiguous: values such as 2 or 6 to 10 have no constant, and getId returns the
	 * listed number, not the ordinal.
	 */
	UNDERLAY(1, "Underlays"),
	IDENTKIT(3, "Identity Kits"),
	OVERLAY(4, "Overlays"),
	INVENTORIES(5, "Inv"),
	PARAMS(11, "Parameters"),
	SEQUENCES(12, "Sequences"),
	/**
	 * VARC_STRINGS and VARC share the display name Varc, so getName alone does not tell them
	 * apart.
	 */
	VARC_STRINGS(15, "Varc"),
	VARP(16, "Varp"),
	VARC(19, "Varc"),
	STRUCTS(26, "Structs"),
	SKY_BOXES(29, "Sky Boxes"),
	LIGHT_INTENSITY(30, "Light Intensity"),
	RENDER_ANIMATIONS(32, "Render Animations"),
	CURSORS(33, "Cursors"),
	MAP_SCENES(34, "Map Scenes"),
	QUESTS(35, "Quests"),
	WORLD_MAP_INFO(36, "World Map Info"),
	HIT_SPLATS(46, "Hit Splays"),
	VAR_CLAN(47, "Var Clan"),
	VAR_CLAN_SETTINGS(54, "Var Clan Settings"),
	VAR_PLAYER(60, "Var Player"),
	VAR_NPC(61, "Var Npc"),
	VAR_CLIENT(62, "Var Client"),
	VAR_BIT(69, "Varbit"),
	HIT_BARS(72, "Hit Bars"),
	ANIM_FLOW_CONTROL(77, "Anim Flow Control"),
	VAR_GROUP(80, "Var Group"),

	;

	private final int id;

	private final String formattedName;

	Js5ConfigTypeRS2(int id, String formattedName) {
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
