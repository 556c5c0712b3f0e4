package unnamed;

import com.gallara.js5.Js5ConfigType;

/**
 * The client's name, and the items the spawn tab lists.
 */
public class ItemList {
    /** Put in place of a fixed word in every interface text. */
    public static String clientName = "Gallara";
    /** Every spawnable item id: the items with a record in the config archive (see load). */
    public static int[] ids = new int[0];

    /** Reads the ids of the item records of the config archive, in id order. */
    public static void load() {
        int[] records = Js5ConfigRegistry.configsIndex.getFileIds(Js5ConfigType.ITEM.getId());
        // A missing group gives an empty array instead of null, so ids is never null.
        ids = records == null ? new int[0] : records;
    }
}
