package unnamed;

// Gson binds these fields by name.
public class ExtraNpcDef {

   /**
    * Renaming any field stops it loading from the matching JSON key.
    */
   public int jJ;
   public int jK;
   public int jL;
   public int jM;
   public int jN;
}
