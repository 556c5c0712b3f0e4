/*
 * Decodes an indexed-colour sprite archive into static arrays. The last two bytes hold the frame
 * count. Before them sit the sheet width and height, a palette-size byte and four arrays of
 * frameCount shorts, with the palette just before that. For 3 frames this header starts at length
 * - 7 - 24. Pixel data is read from offset 0. Format 0 is stored row by row and format 1 column by
 * column, both written into a row-major array. Any other format leaves the frame all zero.
 */
package unnamed;

public class SpriteSheet {

   public static int[] widths;
   public static byte[][] pixels;
   public static int[] palette;
   public static int[] offsetX;
   public static int[] heights;
   public static int frameCount;
   public static int[] offsetY;
   public static int width;
   public static int height;

   public static void decode(byte[] data) {
      ByteStream stream = new ByteStream(data);
      stream.position = data.length - 2;
      frameCount = stream.readUnsignedShort();
      offsetX = new int[frameCount];
      offsetY = new int[frameCount];
      widths = new int[frameCount];
      heights = new int[frameCount];
      pixels = new byte[frameCount][];
      stream.position = data.length - 7 - frameCount * 8;
      width = stream.readUnsignedShort();
      height = stream.readUnsignedShort();
      int paletteSize = (stream.readUnsignedByte() & 255) + 1;

      for (int i = 0; i < frameCount; ++i) {
         offsetX[i] = stream.readUnsignedShort();
      }

      for (int i = 0; i < frameCount; ++i) {
         offsetY[i] = stream.readUnsignedShort();
      }

      for (int i = 0; i < frameCount; ++i) {
         widths[i] = stream.readUnsignedShort();
      }

      for (int i = 0; i < frameCount; ++i) {
         heights[i] = stream.readUnsignedShort();
      }

      stream.position = data.length - 7 - frameCount * 8 - (paletteSize - 1) * 3;
      palette = new int[paletteSize];

      // Palette index 0 is never read and stays 0. Colours that read as 0 become 1, so only index
      // 0 maps to 0.
      for (int i = 1; i < paletteSize; ++i) {
         palette[i] = stream.readMedium();
         if (palette[i] == 0) {
             palette[i] = 1;
         }
      }

      stream.position = 0;

      for (int i = 0; i < frameCount; ++i) {
         int frameWidth = widths[i];
         int frameHeight = heights[i];
         int size = frameHeight * frameWidth;
         byte[] frame = new byte[size];

        pixels[i] = frame;
         int format = stream.readUnsignedByte();
         if (format == 0) {
            for (int p = 0; p < size; ++p) {
               frame[p] = stream.readByte();
            }
         } else if (format == 1) {
            for (int x = 0; x < frameWidth; ++x) {
               for (int y = 0; y < frameHeight; ++y) {
                  frame[x + frameWidth * y] = stream.readByte();
               }
            }
         }
      }

   }
}
