/*
 * Builds the frames of one animation group from the animations index and pairs each frame with a
 * skin from the skeletons index. loadFrameList first checks that every frame file and the skin it
 * names are present. It returns null if any is missing or if building the list throws.
 * getFrameList adds caching through Animator.frameListCache and always uses the non-legacy skin
 * layout. The constructor loads each distinct skin id once and shares that Skin among all frames
 * naming it.
 */
package unnamed;

public class FrameList extends DualNode {
    public Frame[] frames;

    FrameList(int groupId, boolean legacy) {
        LinkedQueue skins = new LinkedQueue();
        // Slots are indexed by file id, so each file id must be below the group's file count; an
        // out-of-range id throws, which loadFrameList turns into null.
        this.frames = new Frame[Js5ConfigRegistry.animationsIndex.getGroupFileCount(groupId)];
        int[] fileIds = Js5ConfigRegistry.animationsIndex.getFileIds(groupId);

        for (int i = 0; i < fileIds.length; ++i) {
            byte[] data = Js5ConfigRegistry.animationsIndex.getFile(groupId, fileIds[i]);
            Skin skin = null;
            // The first two bytes of a frame file are a big-endian skin id: bytes 0x01 and 0x2C
            // give 256 + 44 = 300.
            int skinId = (data[0] & 0xFF) << 8 | data[1] & 0xFF;

            byte[] skinFile;
            // Linear search over skins already built during this constructor call; the queue is
            // local, so skins are not shared between frame lists.
            for (Skin existing = (Skin) skins.first(); existing != null; existing = (Skin) skins.next()) {
                if (skinId == existing.id) {
                    skin = existing;
                    break;
                }
            }

            if (skin == null) {
                // Legacy skins sit in group 0 under file skinId; otherwise each skin has its own
                // group skinId with file 0.
                if (legacy) {
                    skinFile = Js5ConfigRegistry.skeletonsIndex.getFile(0, skinId);
                } else {
                    skinFile = Js5ConfigRegistry.skeletonsIndex.getFile(skinId, 0);
                }

                skin = new Skin(skinId, skinFile);
                skins.addFirst(skin);
            }

            this.frames[fileIds[i]] = new Frame(data, skin);
        }
    }


    public static FrameList getFrameList(int id) {
        FrameList frameList = (FrameList) Animator.frameListCache.get(id);
        if (frameList != null) {
            return frameList;
        }

        // A null result is not cached, so a later call tries to load the group again.
        FrameList loaded = loadFrameList(id, false);
        if (loaded != null) {
            Animator.frameListCache.put(loaded, id);
        }

        return loaded;
    }

    public static FrameList loadFrameList(int id, boolean legacy) {
        int valid = 1;
        int[] fileIds = Js5ConfigRegistry.animationsIndex.getFileIds(id);

        int skinId;
        byte[] skinFile;
        // Every file is checked without stopping early; any missing frame or skin file sets valid
        // to 0.
        for (int i = 0; i < fileIds.length; ++i) {
            byte[] file = Js5ConfigRegistry.animationsIndex.getFile(id, fileIds[i]);
            if (file == null) {
                valid = 0;
            } else {
                skinId = (file[0] & 0xFF) << 8 | file[1] & 0xFF;
                if (legacy) {
                    skinFile = Js5ConfigRegistry.skeletonsIndex.getFile(0, skinId);
                } else {
                    skinFile = Js5ConfigRegistry.skeletonsIndex.getFile(skinId, 0);
                }

                if (skinFile == null) {
                    valid = 0;
                }
            }
        }

        if (valid == 0) {
            return null;
        }

        try {
            // Exceptions thrown while building the list are swallowed and reported as null, the
            // same as missing data.
            return new FrameList(id, legacy);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the opaque flag of the frame stored under that file id.
     */
    public boolean isFrameOpaque(int index) {
        return this.frames[index].opaque;
    }
}
