package unnamed;

public class AnimFrames
{
	/**
	 * Both arrays hold exactly 8 slots; a slot holding -1 in both arrays is unused.
	 */
	int[] frameIds = new int[8];
	short[] frameOffsets = new short[8];

	/**
	 * Copies the definition's head icons into the leading slots, so it needs at most 8 archives
	 * and at least as many sprite indices, or arraycopy throws.
	 */
	public AnimFrames(NpcDefinition definition)
	{
		int i = 0;

		if (definition.hasHeadIcons())
		{
			i = definition.getHeadIconArchives().length;

			System.arraycopy(definition.getHeadIconArchives(), 0, frameIds, 0, i);
			System.arraycopy(definition.getHeadIconSpriteIndices(), 0, frameOffsets, 0, i);
		}

		for (int j = i; j < 8; ++j)
		{
			frameIds[j] = -1;
			frameOffsets[j] = -1;
		}
	}

	public void setFrame(int id, int frameId, short frameOffset)
	{
		frameIds[id] = frameId;
		frameOffsets[id] = frameOffset;
	}

	/**
	 * Stores the given arrays by reference, so later setFrame calls write into the caller's
	 * arrays.
	 */
	public void setArrays(int[] frameIds, short[] frameOffsets)
	{
		this.frameIds = frameIds;
		this.frameOffsets = frameOffsets;
	}

	public int[] getFrameIds()
	{
		return frameIds;
	}

	public short[] getFrameOffsets()
	{
		return frameOffsets;
	}
}
