/*
 * Decodes one NPC's configuration from cache bytes into a mutable record, keeps decoded
 * definitions in a static cache keyed by id, and builds lit, animated models from them.
 * loadFromCache decodes the legacy layout through readLegacyOpcodes and tags the result RS2, while
 * loadWithOverride decodes the current layout through readOpcodes and then applies colour
 * overrides from ExtraDefs; both store their result in definitionCache. When transforms is set,
 * resolveTransform reads a varbit or varp from the static client, picks an entry from transforms
 * and loads that definition, and getModelData and getAnimatedModel delegate to it.
 * getAnimatedModel builds ModelData through buildModel, lights it, keeps the lit model in
 * modelCache, and returns an animated or copied and scaled result. configure must run before
 * legacy definitions are decoded so that opcode 102 picks up the head icon archive, and client
 * must be assigned before any transform is resolved.
 */
package unnamed;

import com.gallara.Client;
import com.gallara.cache.def.RevisionType;
import com.gallara.cache.def.SharedConfigsType;
import com.gallara.js5.Js5ConfigType;

import java.util.Arrays;

import com.gallara.cache.def.impl.headicon.HeadIcon;
import net.runelite.api.IterableHashTable;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSNPCComposition;

/**
 * On a cache miss the loaders return the same instance they put into definitionCache, so calling
 * setters on a loaded definition changes the record later callers are handed for that id.
 */
public class NpcDefinition extends DualNode implements RSNPCComposition
{
	/**
	 * isVisible reports whether this is set, and equals compares it through its own equals. No
	 * decoding path in this class assigns it, so only setDefinition does.
	 */
	public NpcDefinition definition;

	/**
	 * Set by opcode 111 in the current layout only; isPet and isFollower both return this one
	 * field.
	 */
	public boolean follower;

	/**
	 * resolveTransform and isTransformVisible read client.varps through this static, so it must be
	 * assigned before any definition with transforms is resolved or drawn.
	 */
	public static Client client;
	/**
	 * Holds lit base models built by getAnimatedModel with capacity 30, keyed by the NPC id ORed
	 * with the options hash shifted left 16 bits; clear() empties it.
	 */
	public static ObjectCache modelCache = new ObjectCache(30);

	public int id;
	/**
	 * Stays the four-character text null when no opcode 2 is present, so callers never see a Java
	 * null from a fresh decode.
	 */
	public String name = "null";
	/**
	 * Tile footprint, 1 by default. The legacy opcode 12 narrows through a byte cast, while the
	 * current layout reads an unsigned byte.
	 */
	public int size = 1;
	/**
	 * Only opcode 124 of the current layout or setHeight assign this; the legacy decoder never
	 * touches it.
	 */
	public int height;
	/**
	 * Body model ids from opcode 1; getAnimatedModel builds from these and copyFrom requires them
	 * to be non-null on the source.
	 */
	public int[] models;
	/**
	 * The five custom colour fields starting here are assigned only by loadWithOverride from an
	 * ExtraDefs entry, or by their setters; neither decoder reads them from the stream.
	 */
	public int modelCustomColor;
	public int modelCustomColor2;
	public int modelCustomColor3;
	public int modelCustomColor4;
	public int modelSetColor;
	/**
	 * Six slots filled individually by current-layout opcodes 74 to 79, index 0 to 5; slots
	 * without an opcode stay 0.
	 */
	public int[] stats = new int[6];
	/**
	 * Ids from opcode 60. getModelData builds from this list rather than from models.
	 */
	public int[] chatheadModels;
	/**
	 * Animation ids default to -1, meaning none. The legacy decoder adds
	 * ConfigIdOffsets.rs2IdOffset to every id it reads, while the current layout stores ids as
	 * read.
	 */
	public int standingAnimation = -1;
	public int idleRotateLeftAnimation = -1;
	public int idleRotateRightAnimation = -1;
	public int walkingAnimation = -1;
	public int rotate180Animation = -1;
	public int rotate90LeftAnimation = -1;
	public int rotate90RightAnimation = -1;
	public int headIconPrayer = -1;
	/**
	 * Assigned only through setPackedData; toString prints it under the label interfaceType.
	 */
	public long packedData;
	/**
	 * Cleared only by opcode 109 in the current layout; the legacy decoder treats opcode 109 as
	 * having no operands and no effect.
	 */
	public boolean smoothWalk = true;
	public int runAnimation = -1;
	public int runRotate180Animation = -1;
	public int runRotateLeftAnimation = -1;
	/**
	 * Static and shared by every definition. configure sets it, and legacy opcode 102 copies it
	 * into the single head icon slot at decode time.
	 */
	private static int defaultHeadIcon = -1;
	private boolean rev210HeadIcons = true;
	public int runRotateRightAnimation = -1;
	public int crawlAnimation = -1;
	public int crawlRotate180Animation = -1;
	public int crawlRotateLeftAnimation = -1;
	public int crawlRotateRightAnimation = -1;
	/**
	 * recolorToFind and recolorToReplace are parallel arrays of equal length, one pair per colour
	 * swap; buildModel indexes both with the same counter.
	 */
	public short[] recolorToFind;
	public short[] recolorToReplace;
	/**
	 * retextureToFind and retextureToReplace are parallel in the same way; buildModel sizes its
	 * loop by the replace array.
	 */
	public short[] retextureToFind;
	public boolean largeHpBar;
	public short[] retextureToReplace;
	/**
	 * Five option slots. Opcodes 30 to 34 fill slots 0 to 4 in both layouts, and legacy opcodes
	 * 150 to 154 fill the same slots again, so whichever opcode comes later wins.
	 */
	public String[] actions = new String[5];
	public boolean minimapVisible = true;
	public int combatLevel = -1;
	/**
	 * 128 means unscaled. getAnimatedModel skips scaling only when widthScale and heightScale are
	 * both 128, and it uses widthScale for both horizontal axes.
	 */
	public int widthScale = 128;
	public int heightScale = 128;
	public boolean hasRenderPriority;
	public int ambient;
	public int contrast;
	/**
	 * Parallel with headIconSpriteIndex, one entry per head icon slot. An empty slot holds -1 in
	 * both arrays after current-layout opcode 102.
	 */
	public int[] headIconArchiveIds;
	public short[] headIconSpriteIndex;
	/**
	 * Defaults to 32 unless opcode 103 supplies a value.
	 */
	public int rotationSpeed = 32;
	/**
	 * Layout after decoding: entries 0 to count hold NPC ids, with -1 for none, and the final
	 * extra slot holds the default id from opcode 118, or -1. The length is therefore the stream
	 * count plus 2.
	 */
	public int[] transforms;
	/**
	 * transformVarbit takes precedence over transformVarp when both are set; -1 disables each
	 * source.
	 */
	public int transformVarbit = -1;
	public int transformVarp = -1;
	/**
	 * Cleared by opcode 107 in both layouts; isInteractible and isClickable both return it.
	 */
	public boolean clickable = true;
	public boolean rotationFlag = true;
	/**
	 * Filled by opcode 249 through ByteStream.readExtraData, which is handed the previous value so
	 * repeated opcodes can accumulate into it.
	 */
	ExtraData params;
	/**
	 * Stored by current-layout opcode 18; the legacy decoder reads the same opcode's short and
	 * discards it.
	 */
	public int category;

	/**
	 * Shared by both loaders under the same unshifted id key with capacity 64, so the first loader
	 * to decode an id decides which decoded form later calls to either loader get until the entry
	 * leaves the cache.
	 */
	public static ObjectCache definitionCache = new ObjectCache(64);
	/**
	 * loadFromCache switches this to RS2. buildModel uses it to choose the model archive, and
	 * ModelData.load receives it as well.
	 */
	public RevisionType revisionType = RevisionType.OSRS;

	/**
	 * Assigned only by legacy opcode 142 or the setter.
	 */
	public int mapfunction = -1;
	/**
	 * Set by current-layout opcode 123, which carries no operand bytes.
	 */
	public boolean hidden;

	/**
	 * Set by current-layout opcode 122, which carries no operand bytes.
	 */
	public boolean lowPriorityFollowerOps = false;

	static boolean membersWorld;

	/**
	 * Empties only the model cache; definitionCache keeps its decoded definitions.
	 */
	public static void clear()
	{
		modelCache.clear();
	}

	public static Client getClient() {
		return client;
	}

	public static ObjectCache getModelCache() {
		return modelCache;
	}

	@Override
	public int getId() {
		return this.id;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public int getSize() {
		return this.size;
	}

	public int getRsOverheadIcon()
	{
		return 0;
	}

	public int[] getChatheadModels() {
		return this.chatheadModels;
	}

	public int getStandingAnimation() {
		return this.standingAnimation;
	}

	public int getWalkingAnimation() {
		return this.walkingAnimation;
	}

	public int getRotate180Animation() {
		return this.rotate180Animation;
	}

	public int getRotate90LeftAnimation() {
		return this.rotate90LeftAnimation;
	}

	public int getRotate90RightAnimation() {
		return this.rotate90RightAnimation;
	}

	public long getPackedData() {
		return this.packedData;
	}

	public boolean isSmoothWalk() {
		return this.smoothWalk;
	}

	/**
	 * Returns the static value set by configure, which is the same for every instance regardless
	 * of what this definition decoded.
	 */
	public int getDefaultHeadIcon() {
		return defaultHeadIcon;
	}

	public boolean getRev210HeadIcons() {
		return rev210HeadIcons;
	}

	public short[] getRecolorToFind() {
		return this.recolorToFind;
	}

	public short[] getRecolorToReplace() {
		return this.recolorToReplace;
	}

	public short[] getRetextureToFind() {
		return this.retextureToFind;
	}

	public short[] getRetextureToReplace() {
		return this.retextureToReplace;
	}

	@Override
	public String[] getActions() {
		return this.actions;
	}

	public boolean isMinimapVisible() {
		return this.minimapVisible;
	}

	@Override
	public int getCombatLevel() {
		return this.combatLevel;
	}

	public boolean getHasRenderPriority() {
		return this.hasRenderPriority;
	}

	public int getAmbient() {
		return this.ambient;
	}

	public int getContrast() {
		return this.contrast;
	}

	public int[] getHeadIconArchiveIds() {
		return this.headIconArchiveIds;
	}

	public short[] getHeadIconSpriteIndex() {
		return this.headIconSpriteIndex;
	}

	public int getRotationSpeed() {
		return this.rotationSpeed;
	}

	public int[] getTransforms() {
		return this.transforms;
	}

	public int getTransformVarbit() {
		return this.transformVarbit;
	}

	public boolean isPet()
	{
		return this.follower;
	}

	/**
	 * stats starts with all six slots at zero, so an NPC without opcodes 74 to 79 reports zeros
	 * rather than missing values.
	 */
	public NpcDefinition()
	{
		Arrays.fill(this.stats, 0);
	}

	public static NpcDefinition loadFromCache(int id) {
		// The container and file are derived from the shifted offset, while the cache key and the
		// stored id keep the unshifted value. For example, id rs2IdOffset + 5 reads the file for
		// offset 5 but is cached under rs2IdOffset + 5.
		final int offset = id - ConfigIdOffsets.rs2IdOffset;

		NpcDefinition def = (NpcDefinition)definitionCache.get(id);
		if (def == null)
		{
			byte[] file = Js5ConfigRegistry.sharedConfigs.getFile(SharedConfigsType.NPCS.containerId(offset), SharedConfigsType.NPCS.fileId(offset));
			def = new NpcDefinition();
			def.revisionType = RevisionType.RS2;
			def.id = id;

			// When the file is absent, a default definition is still built and cached, so later
			// lookups for this id return it without reading the archive again.
			if (file != null) {
				def.readLegacyOpcodes(new ByteStream(file));
			}

			definitionCache.put(def, id);
		}
		return def;
	}

	/**
	 * Decodes the current layout from the NPC group of configsIndex. Like the legacy loader, it
	 * caches a default definition when no bytes exist for the id.
	 */
	public static NpcDefinition loadWithOverride(int id) {
		NpcDefinition def = (NpcDefinition) definitionCache.get(id);

		if (def == null) {
			byte[] bs = Js5ConfigRegistry.configsIndex.getFile(Js5ConfigType.NPC, id);

			def = new NpcDefinition();
			def.id = id;
			if (bs != null) {
				def.readOpcodes(new ByteStream(bs));
			}

			// Only the five colour fields come from the override entry; every decoded field is
			// left as the stream set it. Ids with no entry keep colour values of 0.
			if (ExtraDefs.extraNpcs.containsKey(def.id)) {
				ExtraNpcDef npcOverride = ExtraDefs.extraNpcs.get(def.id);
				def.modelCustomColor = npcOverride.modelCustomColor;
				def.modelCustomColor2 = npcOverride.modelCustomColor2;
				def.modelCustomColor3 = npcOverride.modelCustomColor3;
				def.modelCustomColor4 = npcOverride.modelCustomColor4;
				def.modelSetColor = npcOverride.modelSetColor;
			}
			definitionCache.put(def, id);
		}
		return def;
	}

	/**
	 * Reads opcode and operand pairs until a zero opcode. An opcode that no branch matches reads
	 * no operand bytes, so the byte after it is taken as the next opcode.
	 */
	void readLegacyOpcodes(ByteStream buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				return;
			}
			this.readLegacyOpcode(buffer, opcode);
		}
	}

	/**
	 * Legacy layout: values are read through the readLegacy methods, and animation ids are shifted
	 * up by rs2IdOffset. Many opcodes are read only to move past their operand bytes so that the
	 * next opcode lines up; their values are discarded.
	 */
	void readLegacyOpcode(ByteStream buffer, int opcode) {
		int count;
		int index;
		if(opcode == 1) {
			count = buffer.readUnsignedByte();
			this.models = new int[count];

			for(index = 0; index < count; ++index) {
				this.models[index] = buffer.readLegacyModelId();
			}
		} else if(opcode == 2) {
			this.name = buffer.readLegacyString();
		} else if(opcode == 12) {
			// The byte cast keeps only the low 8 bits as a signed value, so a read of 200 becomes
			// -56 and any value above 127 turns negative.
			this.size = (byte) buffer.readLegacyByte();
		} else if(opcode == 13) {
			this.standingAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
		} else if(opcode == 14) {
			this.walkingAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
		} else if(opcode == 15) {
			this.idleRotateLeftAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
		} else if(opcode == 16) {
			this.idleRotateRightAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
		} else if(opcode == 17) {
			// Opcode 17 overwrites any walkingAnimation set earlier by opcode 14, because it
			// carries the walk id plus the three turn ids.
			this.walkingAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
			this.rotate180Animation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
			this.rotate90LeftAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
			this.rotate90RightAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
		} else if(opcode == 18) {
			buffer.readLegacyShort();
		} else if(opcode >= 30 && opcode < 35) {
			// Recreates the five slots only if setActions had left the array null; in a fresh
			// definition the array already exists.
			if(this.actions == null) {
				this.actions = new String[5];
			}

			// The slot is the opcode minus 30, so opcode 30 fills slot 0 and opcode 34 fills slot
			// 4.
			this.actions[opcode - 30] = buffer.readLegacyString();
			// An option whose text equals Hidden, ignoring case, is stored as null, so the slot
			// ends up empty rather than holding that text.
			if(this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.actions[opcode - 30] = null;
			}
		} else if(opcode == 40) {
			// The count is followed by that many interleaved pairs, each giving the find value and
			// then the replacement. Both arrays are sized by the count, so the pairs stay aligned
			// by index.
			count = buffer.readLegacyByte();
			this.recolorToFind = new short[count];
			this.recolorToReplace = new short[count];

			for(index = 0; index < count; ++index) {
				this.recolorToFind[index] = (short)buffer.readLegacyShort();
				this.recolorToReplace[index] = (short)buffer.readLegacyShort();
			}
		} else if(opcode == 41) {
			count = buffer.readLegacyByte();
			this.retextureToFind = new short[count];
			this.retextureToReplace = new short[count];

			for(index = 0; index < count; ++index) {
				this.retextureToFind[index] = (short)buffer.readLegacyShort();
				this.retextureToReplace[index] = (short)buffer.readLegacyShort();
			}
		} else if(opcode == 42) {
			// Skips count single bytes without storing them.
			count = buffer.readLegacyByte();

			for(index = 0; count > index; ++index) {
				buffer.readLegacySignedByte();
			}
		} else if(opcode != 44 && opcode != 45) {
			if(opcode == 60) {
				count = buffer.readLegacyByte();
				this.chatheadModels = new int[count];

				for(index = 0; index < count; ++index) {
					this.chatheadModels[index] = buffer.readLegacyInt();
				}
			} else if(opcode == 93) {
				this.minimapVisible = false;
			} else if(opcode == 95) {
				this.combatLevel = buffer.readLegacyShort();
			} else if(opcode == 97) {
				this.widthScale = buffer.readLegacyShort();
			} else if(opcode == 98) {
				this.heightScale = buffer.readLegacyShort();
			} else if(opcode == 99) {
				this.hasRenderPriority = true;
			} else if(opcode == 100) {
				this.ambient = buffer.readLegacySignedByte();
			} else if(opcode == 101) {
				this.contrast = buffer.readLegacySignedByte();
			} else if(opcode == 102) {
				// Legacy head icons have one slot whose archive is the static defaultHeadIcon
				// current at decode time, so configure must run before this definition is decoded
				// for the archive to be set.
				this.headIconArchiveIds = new int[1];
				this.headIconSpriteIndex = new short[1];
				this.headIconArchiveIds[0] = defaultHeadIcon;
				this.headIconSpriteIndex[0] = (short)buffer.readLegacyShort();
			} else if(opcode == 103) {
				this.rotationSpeed = buffer.readLegacyShort();
			} else if(opcode != 106 && opcode != 118) {
				if(opcode == 107) {
					this.clickable = false;
				} else if(opcode != 109 && opcode != 111) {
					if(opcode == 113) {
						buffer.readLegacyShort();
						buffer.readLegacyShort();
					} else if(opcode == 114) {
						this.runAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
					} else if(opcode == 115) {
						this.runAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
						this.runRotate180Animation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
						this.runRotateLeftAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
						this.runRotateRightAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
					} else if(opcode == 116) {
						this.crawlAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
					} else if(opcode == 117) {
						this.crawlAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
						this.crawlRotate180Animation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
						this.crawlRotateLeftAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
						this.crawlRotateRightAnimation = buffer.readLegacyShort() + ConfigIdOffsets.rs2IdOffset;
					} else if(opcode == 119) {
						buffer.readLegacySignedByte();
					} else if(opcode == 121) {
						// Skips count records of four bytes each: one byte through readLegacyByte
						// and three through readLegacySignedByte.
						count = buffer.readLegacyByte();

						for(index = 0; index < count; ++index) {
							buffer.readLegacyByte();
							buffer.readLegacySignedByte();
							buffer.readLegacySignedByte();
							buffer.readLegacySignedByte();
						}
					} else if(opcode == 122) {
						buffer.readLegacyInt();
					} else if(opcode == 123) {
						buffer.readLegacyShort();
					} else if(opcode == 125) {
						buffer.readLegacySignedByte();
					} else if(opcode == 127) {
						// Only entries that are not -1 overwrite the animations already decoded,
						// so earlier opcodes act as defaults. The render animation has no rotate
						// ids: turn, run and idle fill rotate180, rotate90Left and rotate90Right.
						AnimationDefinition animationSet = AnimationDefinition.getAnimation(buffer.readLegacyShort());
						if(animationSet.standAnimation != -1) {
							this.standingAnimation = animationSet.standAnimation;
						}

						if(animationSet.walkAnimation != -1) {
							this.walkingAnimation = animationSet.walkAnimation;
						}

						if(animationSet.turnAnimation != -1) {
							this.rotate180Animation = animationSet.turnAnimation;
						}

						if(animationSet.runAnimation != -1) {
							this.rotate90LeftAnimation = animationSet.runAnimation;
						}

						if(animationSet.idleAnimation != -1) {
							this.rotate90RightAnimation = animationSet.idleAnimation;
						}
					} else if(opcode == 128) {
						buffer.readLegacyByte();
					} else if(opcode == 134) {
						buffer.readLegacyShort();
						buffer.readLegacyShort();
						buffer.readLegacyShort();
						buffer.readLegacyShort();
						buffer.readLegacyByte();
					} else if(opcode == 135) {
						buffer.readLegacyByte();
						buffer.readLegacyShort();
					} else if(opcode == 136) {
						buffer.readLegacyByte();
						buffer.readLegacyShort();
					} else if(opcode == 137) {
						buffer.readLegacyShort();
					} else if(opcode == 138) {
						buffer.readLegacyInt();
					} else if(opcode == 139) {
						buffer.readLegacyInt();
					} else if(opcode == 140) {
						buffer.readLegacyByte();
					} else if(opcode != 141) {
						if(opcode == 142) {
							this.mapfunction = buffer.readLegacyShort();
						} else if(opcode != 143) {
							// Legacy opcodes 150 to 154 target the same five slots as 30 to 34,
							// slot equals opcode minus 150, with the same Hidden rule.
							if(opcode >= 150 && opcode < 155) {
								if(this.actions == null) {
									this.actions = new String[5];
								}

								this.actions[opcode - 150] = buffer.readLegacyString();
								if(this.actions[opcode - 150].equalsIgnoreCase("Hidden")) {
									this.actions[opcode - 150] = null;
								}
							} else if(opcode == 155) {
								buffer.readLegacySignedByte();
								buffer.readLegacySignedByte();
								buffer.readLegacySignedByte();
								buffer.readLegacySignedByte();
							} else if(opcode != 158 && opcode != 159) {
								if(opcode == 160) {
									count = buffer.readLegacyByte();

									for(index = 0; index < count; ++index) {
										buffer.readLegacyShort();
									}
								} else if(opcode != 162) {
									if(opcode == 163) {
										buffer.readLegacyByte();
									} else if(opcode == 164) {
										buffer.readLegacyShort();
										buffer.readLegacyShort();
									} else if(opcode == 165) {
										buffer.readLegacyByte();
									} else if(opcode == 168) {
										buffer.readLegacyByte();
									} else if(opcode >= 170 && opcode < 176) {
										buffer.readLegacyShort();
									} else if(opcode == 249) {
										this.params = ByteStream.readExtraData(buffer, this.params);
									}
								}
							}
						}
					}
				}
			} else {
				// This block reads its values through readUnsignedShort rather than the legacy
				// readers. 65535 becomes -1 because an unsigned short cannot carry -1 directly.
				this.transformVarbit = buffer.readUnsignedShort();
				if(this.transformVarbit == 65535) {
					this.transformVarbit = -1;
				}

				this.transformVarp = buffer.readUnsignedShort();
				if(this.transformVarp == 65535) {
					this.transformVarp = -1;
				}

				// Only opcode 118 carries a default transform id; with opcode 106 the final slot
				// stays -1.
				index = -1;
				if(opcode == 118) {
					index = buffer.readUnsignedShort();
					if(index == 65535) {
						index = -1;
					}
				}

				// The loop reads count + 1 entries, indices 0 to count inclusive, into an array of
				// count + 2. For example, count 2 reads slots 0, 1 and 2, and slot 3 receives the
				// default.
				int transformCount = buffer.readUnsignedByte();
				this.transforms = new int[transformCount + 2];

				for(int slot = 0; slot <= transformCount; ++slot) {
					this.transforms[slot] = buffer.readUnsignedShort();
					if(this.transforms[slot] == 65535) {
						this.transforms[slot] = -1;
					}
				}

				this.transforms[transformCount + 1] = index;
			}
		} else {
			// Opcodes 44 and 45 carry one short that is read and discarded.
			buffer.readLegacyShort();
		}
	}

	/**
	 * Same zero-terminated loop as readLegacyOpcodes, but for the current layout; unmatched
	 * opcodes likewise consume no operand bytes.
	 */
	void readOpcodes(ByteStream buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte();
			if(opcode == 0) {
				return;
			}
			this.readOpcode(buffer, opcode);
		}
	}

	/**
	 * Sets statics shared by every definition. Definitions already decoded and cached keep the
	 * head icon archive they copied, so this needs to run before legacy definitions load.
	 */
	public static void configure(boolean members, int headIconArchive)
	{
		membersWorld = members;
		defaultHeadIcon = headIconArchive;
	}

	/**
	 * Current layout: ids are unsigned shorts with no offset added, and strings are CP1252
	 * null-terminated.
	 */
	void readOpcode(ByteStream buffer, int opcode) {
		int count;
		int index;

		if(opcode == 1) {
			count = buffer.readUnsignedByte();
			this.models = new int[count];

			for(index = 0; index < count; ++index) {
				this.models[index] = buffer.readUnsignedShort();
			}
		} else if(opcode == 2) {
			this.name = buffer.readStringCp1252NullTerminated();
		} else if(opcode == 12) {
			// The unsigned byte gives sizes from 0 to 255, so no sign wrap occurs as it does in
			// the legacy opcode 12.
			this.size = buffer.readUnsignedByte();
		} else if(opcode == 13) {
			this.standingAnimation = buffer.readUnsignedShort();
		} else if(opcode == 14) {
			this.walkingAnimation = buffer.readUnsignedShort();
		} else if(opcode == 15) {
			this.idleRotateLeftAnimation = buffer.readUnsignedShort();
		} else if(opcode == 16) {
			this.idleRotateRightAnimation = buffer.readUnsignedShort();
		} else if(opcode == 17) {
			this.walkingAnimation = buffer.readUnsignedShort();
			this.rotate180Animation = buffer.readUnsignedShort();
			this.rotate90LeftAnimation = buffer.readUnsignedShort();
			this.rotate90RightAnimation = buffer.readUnsignedShort();
		} else if(opcode == 18) {
			this.category = buffer.readUnsignedShort();
		} else if(opcode >= 30 && opcode < 35) {
			// No null check here, unlike the legacy path: this relies on actions still holding its
			// five slots.
			this.actions[opcode - 30] = buffer.readStringCp1252NullTerminated();
			if(this.actions[opcode - 30].equalsIgnoreCase("Hidden")) {
				this.actions[opcode - 30] = null;
			}
		} else if(opcode == 40) {
			count = buffer.readUnsignedByte();
			this.recolorToFind = new short[count];
			this.recolorToReplace = new short[count];

			for(index = 0; index < count; ++index) {
				this.recolorToFind[index] = (short)buffer.readUnsignedShort();
				this.recolorToReplace[index] = (short)buffer.readUnsignedShort();
			}
		} else if(opcode == 41) {
			count = buffer.readUnsignedByte();
			this.retextureToFind = new short[count];
			this.retextureToReplace = new short[count];

			for(index = 0; index < count; ++index) {
				this.retextureToFind[index] = (short)buffer.readUnsignedShort();
				this.retextureToReplace[index] = (short)buffer.readUnsignedShort();
			}
		} else if(opcode == 60) {
			count = buffer.readUnsignedByte();
			this.chatheadModels = new int[count];

			for(index = 0; index < count; ++index) {
				this.chatheadModels[index] = buffer.readUnsignedShort();
			}
		} else if(opcode == 74) {
			this.stats[0] = buffer.readUnsignedShort();
		} else if(opcode == 75) {
			this.stats[1] = buffer.readUnsignedShort();
		} else if(opcode == 76) {
			this.stats[2] = buffer.readUnsignedShort();
		} else if(opcode == 77) {
			this.stats[3] = buffer.readUnsignedShort();
		} else if(opcode == 78) {
			this.stats[4] = buffer.readUnsignedShort();
		} else if(opcode == 79) {
			this.stats[5] = buffer.readUnsignedShort();
		} else if(opcode == 93) {
			this.minimapVisible = false;
		} else if(opcode == 95) {
			this.combatLevel = buffer.readUnsignedShort();
		} else if(opcode == 97) {
			this.widthScale = buffer.readUnsignedShort();
		} else if(opcode == 98) {
			this.heightScale = buffer.readUnsignedShort();
		} else if(opcode == 99) {
			this.hasRenderPriority = true;
		} else if(opcode == 100) {
			// Signed read, so ambient and contrast range from -128 to 127 and feed the lighting
			// arithmetic in getAnimatedModel.
			this.ambient = buffer.readByte();
		} else if(opcode == 101) {
			this.contrast = buffer.readByte();
		} else if(opcode == 102) {
			// The byte is a bit mask of occupied head icon slots, not a count.
			count = buffer.readUnsignedByte();
			int headIconCount = 0;

			// number of head icon slots is the position of the highest set bit
			int bit;
			// Counts the shifts until the mask reaches zero, giving the index of the highest set
			// bit plus one. For example, mask 5, binary 101, goes 5, 2, 1, 0 and gives 3 slots;
			// mask 0 gives 0 slots and empty arrays, which hasHeadIcons still reports as present.
			for(bit = count; bit != 0; bit >>= 1) {
				++headIconCount;
			}

			this.headIconArchiveIds = new int[headIconCount];
			this.headIconSpriteIndex = new short[headIconCount];

			for(bit = 0; bit < headIconCount; ++bit) {
				// Only slots whose bit is set consume bytes. With mask 5, slots 0 and 2 each read
				// a large smart archive id and a smart sprite index, while slot 1 is filled with
				// -1 and reads nothing.
				if((count & 1 << bit) == 0) {
					this.headIconArchiveIds[bit] = -1;
					this.headIconSpriteIndex[bit] = -1;
				} else {
					this.headIconArchiveIds[bit] = buffer.readLargeSmart();
					this.headIconSpriteIndex[bit] = (short)buffer.readSmart();
				}
			}
		} else if(opcode == 103) {
			this.rotationSpeed = buffer.readUnsignedShort();
		} else if(opcode != 106 && opcode != 118) {
			if(opcode == 107) {
				this.clickable = false;
			} else if(opcode == 109) {
				this.smoothWalk = false;
			} else if(opcode == 111) {
				this.follower = true;
			} else if(opcode == 114) {
				this.runAnimation = buffer.readUnsignedShort();
			} else if(opcode == 115) {
				this.runAnimation = buffer.readUnsignedShort();
				this.runRotate180Animation = buffer.readUnsignedShort();
				this.runRotateLeftAnimation = buffer.readUnsignedShort();
				this.runRotateRightAnimation = buffer.readUnsignedShort();
			} else if(opcode == 116) {
				this.crawlAnimation = buffer.readUnsignedShort();
			} else if(opcode == 117) {
				this.crawlAnimation = buffer.readUnsignedShort();
				this.crawlRotate180Animation = buffer.readUnsignedShort();
				this.crawlRotateLeftAnimation = buffer.readUnsignedShort();
				this.crawlRotateRightAnimation = buffer.readUnsignedShort();
			} else if (opcode == 123) {
				hidden = true;
			}
			else if(opcode == 122)
			{
				lowPriorityFollowerOps = true;
			}
			else if (opcode == 124) {
				height = buffer.readUnsignedShort();
			} else if(opcode == 249) {
				this.params = ByteStream.readExtraData(buffer, this.params);
			}
		} else {
			// Same layout as the legacy transform block: the varbit, then the varp, then for
			// opcode 118 the default id, then the count and count + 1 ids, with 65535 mapped to -1
			// throughout.
			this.transformVarbit = buffer.readUnsignedShort();
			if(this.transformVarbit == 65535) {
				this.transformVarbit = -1;
			}

			this.transformVarp = buffer.readUnsignedShort();
			if(this.transformVarp == 65535) {
				this.transformVarp = -1;
			}

			index = -1;
			if(opcode == 118) {
				index = buffer.readUnsignedShort();
				if(index == 65535) {
					index = -1;
				}
			}

			int transformCount = buffer.readUnsignedByte();
			this.transforms = new int[transformCount + 2];

			for(int slot = 0; slot <= transformCount; ++slot) {
				this.transforms[slot] = buffer.readUnsignedShort();
				if(this.transforms[slot] == 65535) {
					this.transforms[slot] = -1;
				}
			}

			this.transforms[transformCount + 1] = index;
		}
	}

	/**
	 * Reports whether the current var value selects an NPC at all. With no transforms it is always
	 * visible.
	 */
	public boolean isTransformVisible(){
		if(null == transforms) {
			return true;
		}

		int index = -1;
		if(transformVarbit != -1) {
			// The varbit value comes from Client.getVarbit, while a plain varp is read straight
			// from client.varps. When neither is set, the index stays -1.
			index = Client.getVarbit(transformVarbit);
		} else if(-1 != transformVarp) {
			index = client.varps[transformVarp];
		}

		// An index inside the array, including the final default slot, reads that entry directly;
		// anything else falls back to the default. For example, with transforms [10, -1, 12, -1],
		// a value of 1 gives false, 2 gives true, and 7 falls back to the last slot, which is -1,
		// so false.
		if(index >= 0 && index < transforms.length) {
			return -1 != transforms[index];
		}

		return transforms[transforms.length - 1] != -1;
	}

	/**
	 * Copies a chosen subset of fields from another id's definition into def, loading and caching
	 * the source through loadWithOverride. Recolours, transform ids, head icons and animations
	 * beyond the four walk and turn ids are left as they are on def.
	 */
	public static void copyFrom(NpcDefinition def, int id)
	{
		NpcDefinition src = loadWithOverride(id);
		def.size = src.size;
		def.rotationSpeed = src.rotationSpeed;
		def.standingAnimation = src.standingAnimation;
		def.walkingAnimation = src.walkingAnimation;
		def.rotate180Animation = src.rotate180Animation;
		def.rotate90LeftAnimation = src.rotate90LeftAnimation;
		def.rotate90RightAnimation = src.rotate90RightAnimation;
		def.transformVarp = src.transformVarp;
		def.transformVarbit = src.transformVarbit;
		def.combatLevel = src.combatLevel;
		def.name = src.name;
		def.clickable = src.clickable;
		def.ambient = src.ambient;
		def.heightScale = src.heightScale;
		def.widthScale = src.widthScale;
		def.minimapVisible = src.minimapVisible;
		def.contrast = src.contrast;
		// actions and models are copied into new arrays, so later changes to def's arrays leave
		// the source definition's arrays untouched. src.models must be non-null, because its
		// length is read here.
		def.actions = new String[src.actions.length];
		System.arraycopy(src.actions, 0, def.actions, 0, def.actions.length);
		def.models = new int[src.models.length];
		System.arraycopy(src.models, 0, def.models, 0, def.models.length);
		def.hasRenderPriority = src.hasRenderPriority;
	}

	// Like isTransformVisible, an out-of-range var value falls back to the default last slot.
	private NpcDefinition transformAt(int index) {
		// For example, with a length of 4 an index of 9 or -1 becomes 3, the default slot. The
		// bounds check that follows only matters when the array is empty, which leaves the index
		// at -1 and returns null.
		if (index < 0 || index >= this.getTransforms().length) {
			index = this.getTransforms().length - 1;
		}
		// A -1 entry means no NPC for that value and returns null; otherwise the chosen id is
		// loaded through loadWithOverride, so the result is also cached.
		return index >= 0 && index < this.getTransforms().length && this.getTransforms()[index] != -1 ? loadWithOverride(this.getTransforms()[index]) : null;
	}

	/**
	 * Picks the definition currently shown in place of this one, or null. Any exception while
	 * reading the vars or loading is caught, logged with this NPC's id, and turned into a null
	 * return, so callers cannot tell a failure from having no NPC.
	 */
	public NpcDefinition resolveTransform() {
		try
		{
			int index = -1;
			if(this.getTransformVarbit() != -1) {
				VarbitDefinition varbit = VarbitDefinition.lookup(this.getTransformVarbit());
				int baseVar = varbit.baseVar;
				int startBit = varbit.startBit;
				int endBit = varbit.endBit;
				// The varbit value is the bits from startBit to endBit of the base varp, masked by
				// Client.bitMasks at the width endBit - startBit. A varp-only definition uses the
				// whole varp value, and with neither set the index stays -1, which transformAt
				// turns into the default slot.
				int mask = Client.bitMasks[endBit - startBit];
				index = client.varps[baseVar] >> startBit & mask;
			} else if(this.transformVarp != -1) {
				index = client.varps[this.transformVarp];
			}

			return transformAt(index);
		}
		catch (Exception e)
		{
			System.err.println("There was an error getting configs for NPC " + id);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The same computation as resolveTransform; only the logged message differs.
	 */
	public NpcDefinition resolveTransformNpc() {
		try
		{
			int index = -1;
			if(this.getTransformVarbit() != -1) {
				VarbitDefinition varbit = VarbitDefinition.lookup(this.getTransformVarbit());
				int baseVar = varbit.baseVar;
				int startBit = varbit.startBit;
				int endBit = varbit.endBit;
				int mask = Client.bitMasks[endBit - startBit];
				index = client.varps[baseVar] >> startBit & mask;
			} else if(this.transformVarp != -1) {
				index = client.varps[this.transformVarp];
			}

			return transformAt(index);
		}
		catch (Exception e)
		{
			System.err.println("There was an error getting transforms for NPC " + id);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A definition with transforms renders as whatever it resolves to, recursing in case the
	 * chosen definition has transforms of its own. Null means the var selects nothing, resolution
	 * failed, or buildModel could not finish.
	 */
	public ModelData getModelData(ModelOptions options)
	{
		if (transforms != null)
		{
			NpcDefinition def = resolveTransform();
			if (def == null)
			{
				return null;
			}

			return def.getModelData(options);
		}

		// Builds from chatheadModels, not from models.
		return buildModel(chatheadModels, options);
	}

	/**
	 * Builds merged model data from modelIds, or from options.modelIds when they are given, then
	 * applies this definition's recolours and retextures. It returns null when there are no ids,
	 * or when any id other than -1 is not yet ready in its archive, so nothing is loaded until
	 * every part is available.
	 */
	ModelData buildModel(int[] modelIds, ModelOptions options)
	{
		int[] ids = modelIds;
		if (options != null && options.modelIds != null)
		{
			ids = options.modelIds;
		}
		if (ids == null)
		{
			return null;
		}

		boolean missing = false;

		for (int modelId : ids) {
			// RS2 definitions, set by loadFromCache, read their models from the rs2 model archive;
			// all others read from modelsIndex.
			Archive archive = revisionType == RevisionType.OSRS ? Js5ConfigRegistry.modelsIndex : Js5ConfigRegistry.rs2ModelsIndex;
			// A -1 id skips the readiness check, but the loading loop below still passes it to
			// ModelData.load.
			if (modelId != -1 && !archive.isFileReady(modelId, 0)) {
				missing = true;
			}
		}

		if (missing)
		{
			return null;
		}
		else
		{
			ModelData[] models = new ModelData[ids.length];

			for (int i = 0; i < ids.length; ++i)
			{
				models[i] = ModelData.load(ids[i], revisionType);
			}

			ModelData model;
			// A single part is used directly unless it loaded as null, in which case it is wrapped
			// through the merging constructor like multiple parts are.
			if (models.length == 1)
			{
				model = models[0];
				if (model == null)
				{
					model = new ModelData(models, models.length);
				}
			}
			else
			{
				model = new ModelData(models, models.length);
			}

			// Recolouring runs only when recolorToFind is non-null, and each pair is applied in
			// stored order, so a later pair can act on a colour an earlier pair produced.
			if (getRecolorToFind() != null)
			{
				for (int i = 0; i < getRecolorToFind().length; ++i)
				{
					model.recolor(getRecolorToFind()[i], getRecolorToReplace()[i]);
				}
			}

			// Retexturing is guarded and sized by the replace array and indexes the find array
			// with the same counter.
			if (getRetextureToReplace() != null)
			{
				for (int i = 0; i < getRetextureToReplace().length; ++i)
				{
					model.retexture(getRetextureToFind()[i], getRetextureToReplace()[i]);
				}
			}

			return model;
		}
	}

	public boolean hasHeadIcons()
	{
		return headIconArchiveIds != null && headIconSpriteIndex != null;
	}

	public int[] getHeadIconArchives()
	{
		return headIconArchiveIds;
	}

	/**
	 * Returns -1 when the arrays are absent or idx lies past their end, which callers can treat
	 * the same as an empty slot.
	 */
	public int getHeadIconArchive(int idx)
	{
		return headIconArchiveIds != null && idx < headIconArchiveIds.length ? headIconArchiveIds[idx] : -1;
	}


	public short[] getHeadIconSpriteIndices()
	{
		return headIconSpriteIndex;
	}


	public short getHeadIconSprite(int idx)
	{
		return headIconSpriteIndex != null && idx < headIconSpriteIndex.length ? headIconSpriteIndex[idx] : -1;
	}

	/**
	 * Returns the model for one frame of up to two animators. A definition with transforms
	 * delegates entirely to the resolved definition, with null when nothing resolves.
	 */
	public final Model getAnimatedModel(Animator primary, int primaryFrame, Animator overlay, int overlayFrame, ModelOptions options)
	{
		if (transforms != null)
		{
			NpcDefinition def = resolveTransform();
			if (def == null)
			{
				return null;
			}

			return def.getAnimatedModel(primary, primaryFrame, overlay, overlayFrame, options);
		}
		else
		{
			// Cache key: the id in the low 16 bits with the options hash shifted above it. For
			// example, id 1234 with options.hash 3 gives 1234 | 196608 = 197842. Ids of 65536 or
			// more share bits with the options part of the key.
			long hash = id;
			if (options != null)
			{
				hash |= options.hash << 16;
			}

			Model model = (Model) modelCache.get(hash);
			if (model == null)
			{
				// Returns null without caching when the parts are not all ready, so the next call
				// tries again.
				ModelData md = buildModel(models, options);
				if (md == null)
				{
					return null;
				}

				// Lighting is derived from the decoded values: ambient 0 and contrast 0 give 64
				// and 850, and contrast 2 gives 860. The last three arguments are fixed.
				model = md.light(ambient + 64, contrast * 5 + 850, -30, -50, -30);
				modelCache.put(model, hash);
			}


			Model animatedModel;
			// Both animators use the combined overlay path; otherwise whichever one is present
			// animates the model with its own frame.
			if (primary != null && overlay != null)
			{
				animatedModel = primary.animateWithOverlay(model, primaryFrame, overlay, overlayFrame);
			}
			else if (primary != null)
			{
				animatedModel = primary.animate(model, primaryFrame);
			}
			else if (overlay != null)
			{
				animatedModel = overlay.animate(model, overlayFrame);
			}
			else
			{
				// With no animator the cached model is copied before scaling, so the scaling below
				// leaves the cached entry as it was.
				animatedModel = model.copy(true);
			}


			if (this.widthScale != 128 || this.heightScale != 128)
			{
				animatedModel.scale(this.widthScale, this.heightScale, this.widthScale);
			}

			return animatedModel;
		}
	}

	public int[] getModels()
	{
		return this.models;
	}

	@Override
	public void setIndex(int index) {
	}

	@Override
	public boolean isFollower() {
		return this.follower;
	}

	public boolean isInteractible()
	{
		return this.clickable;
	}

	/**
	 * True only after setDefinition has stored a non-null value; decoding alone never makes this
	 * true.
	 */
	public boolean isVisible()
	{
		return null != this.definition;
	}

	/**
	 * Returns a new empty array on every call; the decoded transform ids are exposed through
	 * getTransforms instead.
	 */
	@Override
	public int[] getConfigs()
	{
		return new int[0];
	}

	/**
	 * Can return null when the var selects no NPC or resolution fails.
	 */
	@Override
	public RSNPCComposition transform()
	{
		return this.resolveTransform();
	}

	public HeadIcon getOverheadIcon() {
		return null;
	}

	@Override
	public RSIterableNodeHashTable getParams()
	{
		return null;
	}

	public void setParams(IterableHashTable ht)
	{
	}

	public void setParams(RSIterableNodeHashTable ht)
	{
	}

	public int getIntValue(int key)
	{
		return 0;
	}

	public void setValue(int key, int value)
	{
	}

	public String getStringValue(int key)
	{
		return null;
	}

	public void setValue(int key, String value)
	{
	}

	/**
	 * The three static helpers each load through loadWithOverride, decoding and caching the id if
	 * needed, and read a single animation id from it.
	 */
	public static int getRotate180AnimationById(int id)
	{
		return NpcDefinition.loadWithOverride(id).rotate180Animation;
	}
	public static int getRotate90LeftAnimationById(int id)
	{
		return NpcDefinition.loadWithOverride(id).rotate90LeftAnimation;
	}
	public static int getRotate90RightAnimationById(int id)
	{
		return NpcDefinition.loadWithOverride(id).rotate90RightAnimation;
	}

	/**
	 * Builds the text through the getters. definition is printed through its own toString, and
	 * params always prints as null because getParams returns null.
	 */
	@Override
	public String toString()
	{
		return "NpcDefinition(definition=" + this.getDefinition() + ", isPet=" + this.isPet() + ", id=" + this.getId() + ", name=" + this.getName() + ", size=" + this.getSize() + ", height=" + this.getHeight() + ", modelId=" + java.util.Arrays.toString(this.getModels()) + ", modelCustomColor=" + this.getModelCustomColor() + ", modelCustomColor2=" + this.getModelCustomColor2() + ", modelCustomColor3=" + this.getModelCustomColor3() + ", modelCustomColor4=" + this.getModelCustomColor4() + ", modelSetColor=" + this.getModelSetColor() + ", stats=" + java.util.Arrays.toString(this.getStats()) + ", chatheadModels=" + java.util.Arrays.toString(this.getChatheadModels()) + ", standingAnimation=" + this.getStandingAnimation() + ", idleRotateLeftAnimation=" + this.getIdleRotateLeftAnimation() + ", idleRotateRightAnimation=" + this.getIdleRotateRightAnimation() + ", walkingAnimation=" + this.getWalkingAnimation() + ", rotate180Animation=" + this.getRotate180Animation() + ", rotate90LeftAnimation=" + this.getRotate90LeftAnimation() + ", rotate90RightAnimation=" + this.getRotate90RightAnimation() + ", headIconPrayer=" + this.getHeadIconPrayer() + ", interfaceType=" + this.getPackedData() + ", smoothWalk=" + this.isSmoothWalk() + ", runAnimation=" + this.getRunAnimation() + ", runRotate180Animation=" + this.getRunRotate180Animation() + ", runRotateLeftAnimation=" + this.getRunRotateLeftAnimation() + ", rev210HeadIcons=" + this.getRev210HeadIcons() + ", runRotateRightAnimation=" + this.getRunRotateRightAnimation() + ", crawlAnimation=" + this.getCrawlAnimation() + ", crawlRotate180Animation=" + this.getCrawlRotate180Animation() + ", crawlRotateLeftAnimation=" + this.getCrawlRotateLeftAnimation() + ", crawlRotateRightAnimation=" + this.getCrawlRotateRightAnimation() + ", recolorToFind=" + java.util.Arrays.toString(this.getRecolorToFind()) + ", recolorToReplace=" + java.util.Arrays.toString(this.getRecolorToReplace()) + ", retextureToFind=" + java.util.Arrays.toString(this.getRetextureToFind()) + ", largeHpBar=" + this.getLargeHpBar() + ", retextureToReplace=" + java.util.Arrays.toString(this.getRetextureToReplace()) + ", actions=" + java.util.Arrays.deepToString(this.getActions()) + ", isMinimapVisible=" + this.isMinimapVisible() + ", combatLevel=" + this.getCombatLevel() + ", widthScale=" + this.getWidthScale() + ", heightScale=" + this.getHeightScale() + ", hasRenderPriority=" + this.getHasRenderPriority() + ", ambient=" + this.getAmbient() + ", contrast=" + this.getContrast() + ", headIconArchiveIds=" + java.util.Arrays.toString(this.getHeadIconArchiveIds()) + ", headIconSpriteIndex=" + java.util.Arrays.toString(this.getHeadIconSpriteIndex()) + ", rotationSpeed=" + this.getRotationSpeed() + ", transforms=" + java.util.Arrays.toString(this.getTransforms()) + ", transformVarbit=" + this.getTransformVarbit() + ", transformVarp=" + this.getTransformVarp() + ", isClickable=" + this.isClickable() + ", rotationFlag=" + this.getRotationFlag() + ", params=" + this.getParams() + ", category=" + this.getCategory() + ", revisionType=" + this.getRevisionType() + ", mapfunction=" + this.getMapfunction() + ", isFollower=" + this.isFollower() + ", lowPriorityFollowerOps=" + this.getLowPriorityFollowerOps() + ")";
	}

	public NpcDefinition getDefinition()
	{
		return this.definition;
	}

	public int getHeight()
	{
		return this.height;
	}

	public int getModelCustomColor()
	{
		return this.modelCustomColor;
	}

	public int getModelCustomColor2()
	{
		return this.modelCustomColor2;
	}

	public int getModelCustomColor3()
	{
		return this.modelCustomColor3;
	}

	public int getModelCustomColor4()
	{
		return this.modelCustomColor4;
	}

	public int getModelSetColor()
	{
		return this.modelSetColor;
	}

	public int[] getStats()
	{
		return this.stats;
	}

	public int getIdleRotateLeftAnimation()
	{
		return this.idleRotateLeftAnimation;
	}

	public int getIdleRotateRightAnimation()
	{
		return this.idleRotateRightAnimation;
	}

	public int getHeadIconPrayer()
	{
		return this.headIconPrayer;
	}

	public int getRunAnimation()
	{
		return this.runAnimation;
	}

	public int getRunRotate180Animation()
	{
		return this.runRotate180Animation;
	}

	public int getRunRotateLeftAnimation()
	{
		return this.runRotateLeftAnimation;
	}

	public int getRunRotateRightAnimation()
	{
		return this.runRotateRightAnimation;
	}

	public int getCrawlAnimation()
	{
		return this.crawlAnimation;
	}

	public int getCrawlRotate180Animation()
	{
		return this.crawlRotate180Animation;
	}

	public int getCrawlRotateLeftAnimation()
	{
		return this.crawlRotateLeftAnimation;
	}

	public int getCrawlRotateRightAnimation()
	{
		return this.crawlRotateRightAnimation;
	}

	public boolean getLargeHpBar()
	{
		return this.largeHpBar;
	}

	public int getWidthScale()
	{
		return this.widthScale;
	}

	public int getHeightScale()
	{
		return this.heightScale;
	}

	public int getTransformVarp()
	{
		return this.transformVarp;
	}

	public boolean isClickable()
	{
		return this.clickable;
	}

	public boolean getRotationFlag()
	{
		return this.rotationFlag;
	}

	public int getCategory()
	{
		return this.category;
	}

	public RevisionType getRevisionType()
	{
		return this.revisionType;
	}

	public int getMapfunction()
	{
		return this.mapfunction;
	}

	public boolean getLowPriorityFollowerOps()
	{
		return this.lowPriorityFollowerOps;
	}

	public void setDefinition(NpcDefinition definition)
	{
		this.definition = definition;
	}

	public void setFollower(boolean follower)
	{
		this.follower = follower;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	public void setModels(int[] models)
	{
		this.models = models;
	}

	public void setModelCustomColor(int modelCustomColor)
	{
		this.modelCustomColor = modelCustomColor;
	}

	public void setModelCustomColor2(int modelCustomColor2)
	{
		this.modelCustomColor2 = modelCustomColor2;
	}

	public void setModelCustomColor3(int modelCustomColor3)
	{
		this.modelCustomColor3 = modelCustomColor3;
	}

	public void setModelCustomColor4(int modelCustomColor4)
	{
		this.modelCustomColor4 = modelCustomColor4;
	}

	public void setModelSetColor(int modelSetColor)
	{
		this.modelSetColor = modelSetColor;
	}

	public void setStats(int[] stats)
	{
		this.stats = stats;
	}

	public void setChatheadModels(int[] chatheadModels)
	{
		this.chatheadModels = chatheadModels;
	}

	public void setStandingAnimation(int standingAnimation)
	{
		this.standingAnimation = standingAnimation;
	}

	public void setIdleRotateLeftAnimation(int idleRotateLeftAnimation)
	{
		this.idleRotateLeftAnimation = idleRotateLeftAnimation;
	}

	public void setIdleRotateRightAnimation(int idleRotateRightAnimation)
	{
		this.idleRotateRightAnimation = idleRotateRightAnimation;
	}

	public void setWalkingAnimation(int walkingAnimation)
	{
		this.walkingAnimation = walkingAnimation;
	}

	public void setRotate180Animation(int rotate180Animation)
	{
		this.rotate180Animation = rotate180Animation;
	}

	public void setRotate90LeftAnimation(int rotate90LeftAnimation)
	{
		this.rotate90LeftAnimation = rotate90LeftAnimation;
	}

	public void setRotate90RightAnimation(int rotate90RightAnimation)
	{
		this.rotate90RightAnimation = rotate90RightAnimation;
	}

	public void setHeadIconPrayer(int headIconPrayer)
	{
		this.headIconPrayer = headIconPrayer;
	}

	public void setPackedData(long packedData)
	{
		this.packedData = packedData;
	}

	public void setSmoothWalk(boolean smoothWalk)
	{
		this.smoothWalk = smoothWalk;
	}

	public void setRunAnimation(int runAnimation)
	{
		this.runAnimation = runAnimation;
	}

	public void setRunRotate180Animation(int runRotate180Animation)
	{
		this.runRotate180Animation = runRotate180Animation;
	}

	public void setRunRotateLeftAnimation(int runRotateLeftAnimation)
	{
		this.runRotateLeftAnimation = runRotateLeftAnimation;
	}

	public void setRev210HeadIcons(boolean rev210HeadIcons)
	{
		this.rev210HeadIcons = rev210HeadIcons;
	}

	public void setRunRotateRightAnimation(int runRotateRightAnimation)
	{
		this.runRotateRightAnimation = runRotateRightAnimation;
	}

	public void setCrawlAnimation(int crawlAnimation)
	{
		this.crawlAnimation = crawlAnimation;
	}

	public void setCrawlRotate180Animation(int crawlRotate180Animation)
	{
		this.crawlRotate180Animation = crawlRotate180Animation;
	}

	public void setCrawlRotateLeftAnimation(int crawlRotateLeftAnimation)
	{
		this.crawlRotateLeftAnimation = crawlRotateLeftAnimation;
	}

	public void setCrawlRotateRightAnimation(int crawlRotateRightAnimation)
	{
		this.crawlRotateRightAnimation = crawlRotateRightAnimation;
	}

	public void setRecolorToFind(short[] recolorToFind)
	{
		this.recolorToFind = recolorToFind;
	}

	public void setRecolorToReplace(short[] recolorToReplace)
	{
		this.recolorToReplace = recolorToReplace;
	}

	public void setRetextureToFind(short[] retextureToFind)
	{
		this.retextureToFind = retextureToFind;
	}

	public void setLargeHpBar(boolean largeHpBar)
	{
		this.largeHpBar = largeHpBar;
	}

	public void setRetextureToReplace(short[] retextureToReplace)
	{
		this.retextureToReplace = retextureToReplace;
	}

	public void setActions(String[] actions)
	{
		this.actions = actions;
	}

	public void setMinimapVisible(boolean minimapVisible)
	{
		this.minimapVisible = minimapVisible;
	}

	public void setCombatLevel(int combatLevel)
	{
		this.combatLevel = combatLevel;
	}

	public void setWidthScale(int widthScale)
	{
		this.widthScale = widthScale;
	}

	public void setHeightScale(int heightScale)
	{
		this.heightScale = heightScale;
	}

	public void setHasRenderPriority(boolean hasRenderPriority)
	{
		this.hasRenderPriority = hasRenderPriority;
	}

	public void setAmbient(int ambient)
	{
		this.ambient = ambient;
	}

	public void setContrast(int contrast)
	{
		this.contrast = contrast;
	}

	public void setHeadIconArchiveIds(int[] headIconArchiveIds)
	{
		this.headIconArchiveIds = headIconArchiveIds;
	}

	public void setHeadIconSpriteIndex(short[] headIconSpriteIndex)
	{
		this.headIconSpriteIndex = headIconSpriteIndex;
	}

	public void setRotationSpeed(int rotationSpeed)
	{
		this.rotationSpeed = rotationSpeed;
	}

	public void setTransforms(int[] transforms)
	{
		this.transforms = transforms;
	}

	public void setTransformVarbit(int transformVarbit)
	{
		this.transformVarbit = transformVarbit;
	}

	public void setTransformVarp(int transformVarp)
	{
		this.transformVarp = transformVarp;
	}

	public void setClickable(boolean clickable)
	{
		this.clickable = clickable;
	}

	public void setRotationFlag(boolean rotationFlag)
	{
		this.rotationFlag = rotationFlag;
	}

	public void setCategory(int category)
	{
		this.category = category;
	}

	public void setRevisionType(RevisionType revisionType)
	{
		this.revisionType = revisionType;
	}

	public void setMapfunction(int mapfunction)
	{
		this.mapfunction = mapfunction;
	}

	public void setHidden(boolean hidden)
	{
		this.hidden = hidden;
	}

	public void setLowPriorityFollowerOps(boolean lowPriorityFollowerOps)
	{
		this.lowPriorityFollowerOps = lowPriorityFollowerOps;
	}

	/**
	 * Compares every primitive field through its getter, then definition, name, the arrays by
	 * content, params and revisionType. hidden is not compared, and the decoded params field never
	 * affects the result because getParams returns null.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (o == this) return true;
		if (!(o instanceof NpcDefinition)) return false;
		NpcDefinition other = (NpcDefinition) o;
		// Asking the other object's canEqual keeps equality symmetric when a subclass overrides
		// canEqual.
		if (!other.canEqual(this)) return false;
		if (this.isPet() != other.isPet()) return false;
		if (this.getId() != other.getId()) return false;
		if (this.getSize() != other.getSize()) return false;
		if (this.getHeight() != other.getHeight()) return false;
		if (this.getModelCustomColor() != other.getModelCustomColor()) return false;
		if (this.getModelCustomColor2() != other.getModelCustomColor2()) return false;
		if (this.getModelCustomColor3() != other.getModelCustomColor3()) return false;
		if (this.getModelCustomColor4() != other.getModelCustomColor4()) return false;
		if (this.getModelSetColor() != other.getModelSetColor()) return false;
		if (this.getStandingAnimation() != other.getStandingAnimation()) return false;
		if (this.getIdleRotateLeftAnimation() != other.getIdleRotateLeftAnimation()) return false;
		if (this.getIdleRotateRightAnimation() != other.getIdleRotateRightAnimation()) return false;
		if (this.getWalkingAnimation() != other.getWalkingAnimation()) return false;
		if (this.getRotate180Animation() != other.getRotate180Animation()) return false;
		if (this.getRotate90LeftAnimation() != other.getRotate90LeftAnimation()) return false;
		if (this.getRotate90RightAnimation() != other.getRotate90RightAnimation()) return false;
		if (this.getHeadIconPrayer() != other.getHeadIconPrayer()) return false;
		if (this.getPackedData() != other.getPackedData()) return false;
		if (this.isSmoothWalk() != other.isSmoothWalk()) return false;
		if (this.getRunAnimation() != other.getRunAnimation()) return false;
		if (this.getRunRotate180Animation() != other.getRunRotate180Animation()) return false;
		if (this.getRunRotateLeftAnimation() != other.getRunRotateLeftAnimation()) return false;
		if (this.getRev210HeadIcons() != other.getRev210HeadIcons()) return false;
		if (this.getRunRotateRightAnimation() != other.getRunRotateRightAnimation()) return false;
		if (this.getCrawlAnimation() != other.getCrawlAnimation()) return false;
		if (this.getCrawlRotate180Animation() != other.getCrawlRotate180Animation()) return false;
		if (this.getCrawlRotateLeftAnimation() != other.getCrawlRotateLeftAnimation()) return false;
		if (this.getCrawlRotateRightAnimation() != other.getCrawlRotateRightAnimation()) return false;
		if (this.getLargeHpBar() != other.getLargeHpBar()) return false;
		if (this.isMinimapVisible() != other.isMinimapVisible()) return false;
		if (this.getCombatLevel() != other.getCombatLevel()) return false;
		if (this.getWidthScale() != other.getWidthScale()) return false;
		if (this.getHeightScale() != other.getHeightScale()) return false;
		if (this.getHasRenderPriority() != other.getHasRenderPriority()) return false;
		if (this.getAmbient() != other.getAmbient()) return false;
		if (this.getContrast() != other.getContrast()) return false;
		if (this.getRotationSpeed() != other.getRotationSpeed()) return false;
		if (this.getTransformVarbit() != other.getTransformVarbit()) return false;
		if (this.getTransformVarp() != other.getTransformVarp()) return false;
		if (this.isClickable() != other.isClickable()) return false;
		if (this.getRotationFlag() != other.getRotationFlag()) return false;
		if (this.getCategory() != other.getCategory()) return false;
		if (this.getMapfunction() != other.getMapfunction()) return false;
		if (this.isFollower() != other.isFollower()) return false;
		if (this.getLowPriorityFollowerOps() != other.getLowPriorityFollowerOps()) return false;
		Object this$definition = this.getDefinition();
		Object other$definition = other.getDefinition();
		if (this$definition == null ? other$definition != null : !this$definition.equals(other$definition))
			return false;
		Object this$name = this.getName();
		Object other$name = other.getName();
		if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
		if (!java.util.Arrays.equals(this.getModels(), other.getModels())) return false;
		if (!java.util.Arrays.equals(this.getStats(), other.getStats())) return false;
		if (!java.util.Arrays.equals(this.getChatheadModels(), other.getChatheadModels())) return false;
		if (!java.util.Arrays.equals(this.getRecolorToFind(), other.getRecolorToFind())) return false;
		if (!java.util.Arrays.equals(this.getRecolorToReplace(), other.getRecolorToReplace())) return false;
		if (!java.util.Arrays.equals(this.getRetextureToFind(), other.getRetextureToFind())) return false;
		if (!java.util.Arrays.equals(this.getRetextureToReplace(), other.getRetextureToReplace())) return false;
		if (!java.util.Arrays.deepEquals(this.getActions(), other.getActions())) return false;
		if (!java.util.Arrays.equals(this.getHeadIconArchiveIds(), other.getHeadIconArchiveIds())) return false;
		if (!java.util.Arrays.equals(this.getHeadIconSpriteIndex(), other.getHeadIconSpriteIndex())) return false;
		if (!java.util.Arrays.equals(this.getTransforms(), other.getTransforms())) return false;
		Object this$params = this.getParams();
		Object other$params = other.getParams();
		if (this$params == null ? other$params != null : !this$params.equals(other$params)) return false;
		Object this$revisionType = this.getRevisionType();
		Object other$revisionType = other.getRevisionType();
		if (this$revisionType == null ? other$revisionType != null : !this$revisionType.equals(other$revisionType))
			return false;
		return true;
	}

	/**
	 * A subclass that overrides this to require its own type stops instances of this class from
	 * comparing equal to it.
	 */
	protected boolean canEqual(Object other)
	{
		return other instanceof NpcDefinition;
	}

	/**
	 * Mixes the same fields as equals, in the same order, so equal definitions hash alike.
	 * Booleans contribute 79 or 97, nulls contribute 43, and the long packedData is folded by
	 * XORing its high and low halves.
	 */
	@Override
	public int hashCode()
	{
		final int PRIME = 59;
		int result = 1;
		result = result * PRIME + (this.isPet() ? 79 : 97);
		result = result * PRIME + this.getId();
		result = result * PRIME + this.getSize();
		result = result * PRIME + this.getHeight();
		result = result * PRIME + this.getModelCustomColor();
		result = result * PRIME + this.getModelCustomColor2();
		result = result * PRIME + this.getModelCustomColor3();
		result = result * PRIME + this.getModelCustomColor4();
		result = result * PRIME + this.getModelSetColor();
		result = result * PRIME + this.getStandingAnimation();
		result = result * PRIME + this.getIdleRotateLeftAnimation();
		result = result * PRIME + this.getIdleRotateRightAnimation();
		result = result * PRIME + this.getWalkingAnimation();
		result = result * PRIME + this.getRotate180Animation();
		result = result * PRIME + this.getRotate90LeftAnimation();
		result = result * PRIME + this.getRotate90RightAnimation();
		result = result * PRIME + this.getHeadIconPrayer();
		final long $packedData = this.getPackedData();
		result = result * PRIME + (int) ($packedData >>> 32 ^ $packedData);
		result = result * PRIME + (this.isSmoothWalk() ? 79 : 97);
		result = result * PRIME + this.getRunAnimation();
		result = result * PRIME + this.getRunRotate180Animation();
		result = result * PRIME + this.getRunRotateLeftAnimation();
		result = result * PRIME + (this.getRev210HeadIcons() ? 79 : 97);
		result = result * PRIME + this.getRunRotateRightAnimation();
		result = result * PRIME + this.getCrawlAnimation();
		result = result * PRIME + this.getCrawlRotate180Animation();
		result = result * PRIME + this.getCrawlRotateLeftAnimation();
		result = result * PRIME + this.getCrawlRotateRightAnimation();
		result = result * PRIME + (this.getLargeHpBar() ? 79 : 97);
		result = result * PRIME + (this.isMinimapVisible() ? 79 : 97);
		result = result * PRIME + this.getCombatLevel();
		result = result * PRIME + this.getWidthScale();
		result = result * PRIME + this.getHeightScale();
		result = result * PRIME + (this.getHasRenderPriority() ? 79 : 97);
		result = result * PRIME + this.getAmbient();
		result = result * PRIME + this.getContrast();
		result = result * PRIME + this.getRotationSpeed();
		result = result * PRIME + this.getTransformVarbit();
		result = result * PRIME + this.getTransformVarp();
		result = result * PRIME + (this.isClickable() ? 79 : 97);
		result = result * PRIME + (this.getRotationFlag() ? 79 : 97);
		result = result * PRIME + this.getCategory();
		result = result * PRIME + this.getMapfunction();
		result = result * PRIME + (this.isFollower() ? 79 : 97);
		result = result * PRIME + (this.getLowPriorityFollowerOps() ? 79 : 97);
		final Object $definition = this.getDefinition();
		result = result * PRIME + ($definition == null ? 43 : $definition.hashCode());
		final Object $name = this.getName();
		result = result * PRIME + ($name == null ? 43 : $name.hashCode());
		result = result * PRIME + java.util.Arrays.hashCode(this.getModels());
		result = result * PRIME + java.util.Arrays.hashCode(this.getStats());
		result = result * PRIME + java.util.Arrays.hashCode(this.getChatheadModels());
		result = result * PRIME + java.util.Arrays.hashCode(this.getRecolorToFind());
		result = result * PRIME + java.util.Arrays.hashCode(this.getRecolorToReplace());
		result = result * PRIME + java.util.Arrays.hashCode(this.getRetextureToFind());
		result = result * PRIME + java.util.Arrays.hashCode(this.getRetextureToReplace());
		result = result * PRIME + java.util.Arrays.deepHashCode(this.getActions());
		result = result * PRIME + java.util.Arrays.hashCode(this.getHeadIconArchiveIds());
		result = result * PRIME + java.util.Arrays.hashCode(this.getHeadIconSpriteIndex());
		result = result * PRIME + java.util.Arrays.hashCode(this.getTransforms());
		final Object $params = this.getParams();
		result = result * PRIME + ($params == null ? 43 : $params.hashCode());
		final Object $revisionType = this.getRevisionType();
		result = result * PRIME + ($revisionType == null ? 43 : $revisionType.hashCode());
		return result;
	}
}
