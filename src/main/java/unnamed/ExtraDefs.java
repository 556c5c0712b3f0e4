/*
 * Reads extra_npcs.json and extra_items.json through Resources.loader into static maps keyed by
 * integer id, with Gson building the definition objects. Both readers close when the try block
 * ends. Any exception is printed and swallowed, so each map keeps its earlier value, or stays null
 * if it never loaded. A failure in the items file can still leave the NPC map set.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

public class ExtraDefs {

   public static Map<Integer, ExtraNpcDef> extraNpcs;
   public static Map<Integer, ExtraItemDef> extraItems;

   public static void load() {
      Gson gson = new Gson();

      try (InputStreamReader npcsReader = new InputStreamReader(Resources.loader.getResource("extra_npcs.json").openStream());
           InputStreamReader itemsReader = new InputStreamReader(Resources.loader.getResource("extra_items.json").openStream());) {
         Type npcsType = new TypeToken<Map<Integer, ExtraNpcDef>>() {}.getType();
         Type itemsType = new TypeToken<Map<Integer, ExtraItemDef>>() {}.getType();

         extraNpcs = gson.fromJson(npcsReader, npcsType);
         extraItems = gson.fromJson(itemsReader, itemsType);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}
