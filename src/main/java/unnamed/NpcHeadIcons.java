/*
 * Keeps eight head-icon slots for an NPC, each an archive id paired with the sprite index at the
 * same position. The constructor fills them from the definition; setHeadIcon overwrites one slot,
 * and setArrays replaces both arrays.
 */
package unnamed;

public class NpcHeadIcons
{
	int[] archiveIds = new int[8];
	short[] spriteIndices = new short[8];

	public NpcHeadIcons(NpcDefinition definition)
	{
		int i = 0;

		if (definition.hasHeadIcons())
		{
			i = definition.getHeadIconArchives().length;

			System.arraycopy(definition.getHeadIconArchives(), 0, archiveIds, 0, i);
			System.arraycopy(definition.getHeadIconSpriteIndices(), 0, spriteIndices, 0, i);
		}

		// Slots the definition did not fill are set to -1; a definition with three icons leaves
		// slots 3 to 7 at -1.
		for (int j = i; j < 8; ++j)
		{
			archiveIds[j] = -1;
			spriteIndices[j] = -1;
		}
	}

	public void setHeadIcon(int slot, int archiveId, short spriteIndex)
	{
		archiveIds[slot] = archiveId;
		spriteIndices[slot] = spriteIndex;
	}

	/**
	 * Stores the given arrays by reference, so later setHeadIcon calls write into the caller's
	 * arrays.
	 */
	public void setArrays(int[] archiveIds, short[] spriteIndices)
	{
		this.archiveIds = archiveIds;
		this.spriteIndices = spriteIndices;
	}

	public int[] getArchiveIds()
	{
		return archiveIds;
	}

	public short[] getSpriteIndices()
	{
		return spriteIndices;
	}
}
