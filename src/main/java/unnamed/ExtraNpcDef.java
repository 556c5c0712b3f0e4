package unnamed;

import com.google.gson.annotations.SerializedName;

// Gson binds these fields by the JSON keys their @SerializedName gives.
public class ExtraNpcDef {

   /**
    * The keys are the stored format of extra_npcs.json; changing one stops that field loading.
    */
   @SerializedName("jJ")
   public int modelCustomColor;
   @SerializedName("jK")
   public int modelCustomColor2;
   @SerializedName("jL")
   public int modelCustomColor3;
   @SerializedName("jM")
   public int modelCustomColor4;
   @SerializedName("jN")
   public int modelSetColor;
}
