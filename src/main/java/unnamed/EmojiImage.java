/*
 * Loads an image from a path, file, byte array, AWT Image or URL and renders it, at natural or
 * requested size, into an int array of packed ARGB pixels that also backs a BufferedImage. Every
 * public constructor passes through private overloads into one main constructor, which measures
 * the image, sizes the buffer and calls redraw. scaledCopy builds a new instance that shares the
 * same source Image. After each redraw, the pixel array and its bounds go to the inherited raster
 * fields. Four public routines blend pixel rows from one int array into another by alpha, and the
 * detail setters pick the rendering hint for the next scaled redraw.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;

public final class EmojiImage extends DrawingArea {

  private static final int DETAIL_DEFAULT = 0;
  private static final int DETAIL_QUALITY = 1;
  private static final int DETAIL_SPEED = 2;
  /**
   * Holds one of the three DETAIL_ constants; only redraw reads it, so a change shows only after
   * the next redraw.
   */
  private int scaleDetail;
  private final boolean autoRedraw;
  private final int originalWidth;
  private final int originalHeight;
  /**
   * True when the buffer size differs from the image's own size; redraw uses it to choose between
   * a plain draw and a stretched draw.
   */
  private final boolean scaled;
  private final Image sourceImage;
  private final Component observer;
  private final int scaledWidth;
  private final int scaledHeight;
  /**
   * Row-major packed ARGB of scaledWidth by scaledHeight pixels; the same array is the data of
   * buffer, so drawing into buffer writes here.
   */
  private final int[] pixels;
  private final BufferedImage buffer;
  /**
   * A bare Canvas serves as the image observer and toolkit source whenever no component is given
   * or a null one is passed.
   */
  private static final Component DEFAULT_COMPONENT;

  static {
  DEFAULT_COMPONENT = new Canvas();
  }

  /**
   * The chain runs path, then File, then bytes read by readFile, then an Image from createImage,
   * then the main constructor; width and height 0 there mean natural size.
   */
  public EmojiImage(final String path) {
    this(path, DEFAULT_COMPONENT);
   }

  private EmojiImage(final String path, final Component observer) {
    this(path, observer, 0, 0);
  }

  public EmojiImage(final File file) {
    this(file, DEFAULT_COMPONENT);
  }

  private EmojiImage(final File file, final Component observer) {
    this(readFile(file), observer);
  }

  public EmojiImage(final byte[] bytes) {
    this(bytes, DEFAULT_COMPONENT);
  }

  private EmojiImage(final byte[] bytes, final Component component) {
    this(createImage(bytes, component), component);
  }

  public EmojiImage(final Image image) {
    this(image, DEFAULT_COMPONENT);
  }

  private EmojiImage(final Image image, final Component observer) {
    this(image, observer, 0, 0);
  }

  /**
   * A width or height of zero or less, or a size equal to the image's own, leaves the image
   * unscaled at natural size.
   */
  public EmojiImage(final String path, final int width, final int height) {
    this(path, DEFAULT_COMPONENT, width, height);
  }

  private EmojiImage(final String path, final Component observer, final int width, final int height) {
    this(new File(path), observer, width, height);
  }

  public EmojiImage(final File file, final int width, final int height) {
    this(file, DEFAULT_COMPONENT, width, height);
  }

  private EmojiImage(final File file, final Component observer, final int width, final int height) {
    this(readFile(file), observer, width, height);
  }

  public EmojiImage(final byte[] data, final int width, final int height) {
    this(data, DEFAULT_COMPONENT, width, height);
  }

  private EmojiImage(final byte[] data, final Component observer, final int width, final int height) {
    this(createImage(data, observer), observer, width, height);
  }

  public EmojiImage(final Image image, final int width, final int height) {
    this(image, DEFAULT_COMPONENT, width, height);
  }

  /**
   * A URL is handed to the toolkit directly through loadImage instead of being read into bytes
   * first.
   */
  public EmojiImage(final URL url) {
    this(url, DEFAULT_COMPONENT);
  }

  private EmojiImage(final URL url, final Component observer) {
    this(url, observer, 0, 0);
  }

  public EmojiImage(final URL url, final int width, final int height) {
    this(url, DEFAULT_COMPONENT, width, height);
  }

  private EmojiImage(final URL url, final Component observer, final int width, final int height) {
    this(loadImage(url, observer), observer, width, height);
  }

  /**
   * A null sourceImage, which any failed load yields, still builds an instance: the sizes stay 0
   * and the buffer becomes a blank 1 by 1.
   */
  private EmojiImage(final Image sourceImage, final Component observer, final int width, final int height) {
    Component imageComponent = observer;
    if (observer == null) {
      imageComponent = DEFAULT_COMPONENT;
    }
    this.sourceImage = sourceImage;
    this.observer = imageComponent;

    int originalWidthValue = 0;
    int originalHeightValue = 0;
    if (sourceImage != null) {
      originalWidthValue = sourceImage.getWidth(imageComponent);
      originalHeightValue = sourceImage.getHeight(imageComponent);
      // getWidth and getHeight return -1 while a size is still unknown, so any non-positive size
      // is treated as no image at all.
      if (originalWidthValue <= 0 || originalHeightValue <= 0) {
        originalWidthValue = 0;
        originalHeightValue = 0;
      }
    }
    this.originalWidth = originalWidthValue;
    this.originalHeight = originalHeightValue;

    // Example: a 32 by 32 image asked for 16 by 16 is scaled; asked for 0 by 0 or 32 by 32, it is
    // not and keeps its 32 by 32 buffer.
    final boolean hasRequestedScale = originalWidthValue > 0 && originalHeightValue > 0 && width > 0 && height > 0 && (width != originalWidthValue || height != originalHeightValue);
    int scaledWidthValue = originalWidthValue;
    int scaledHeightValue = originalHeightValue;
    if (hasRequestedScale) {
      scaledWidthValue = width;
      scaledHeightValue = height;
    }

    // Keeps the buffer at least 1 by 1, so the sample model and pixel array can be created even
    // when the image has no size.
    if (scaledWidthValue < 1) {
      scaledWidthValue = 1;
    }
    if (scaledHeightValue < 1) {
      scaledHeightValue = 1;
    }
    this.scaled = hasRequestedScale;
    this.scaledWidth = scaledWidthValue;
    this.scaledHeight = scaledHeightValue;
    final int pixelCount = scaledWidthValue * scaledHeightValue;
    this.pixels = new int[pixelCount];
    // 32-bit masks put alpha in the top byte, then red, green and blue, matching the int layout
    // that the blend routines read.
    final DirectColorModel colorModel = new DirectColorModel(32, 0xFF0000, 0xFF00, 0xFF, 0xFF000000);
    // DataBufferInt wraps the pixels array without copying, which ties the BufferedImage and the
    // pixel array to the same memory.
    this.buffer = new BufferedImage(colorModel, Raster.createWritableRaster(colorModel.createCompatibleSampleModel(scaledWidthValue, scaledHeightValue), new DataBufferInt(pixels, pixelCount), null), false, new Hashtable());

    this.scaleDetail = DETAIL_DEFAULT;
    this.autoRedraw = true;

    redraw();
  }

  /**
   * Builds a resized instance sharing source's Image and observer. With exactSize, width and
   * height are the target size. Without it, they are scaled against source's current size and
   * applied to the original size.
   */
  private EmojiImage(final EmojiImage source, final int width, final int height, final boolean exactSize) {
    if (source == null) {
      throw new NullPointerException();
    }
    sourceImage = source.sourceImage;
    observer = source.observer;

    originalWidth = source.originalWidth;
    originalHeight = source.originalHeight;

    // The request is compared with the original size, not with source's current size.
    final boolean hasRequestedScale = originalWidth > 0 && originalHeight > 0 && width > 0 && height > 0 && (width != originalWidth || height != originalHeight);
    int scaledWidthValue = originalWidth;
    int scaledHeightValue = originalHeight;
    if (hasRequestedScale) {
      if (exactSize) {
        scaledWidthValue = width;
        scaledHeightValue = height;
      } else {
        // Example: original 32, source scaled to 16, request 8 gives 32 * 8 / 16 = 16. Source
        // unscaled at 32 with request 64 gives 64.
        scaledWidthValue = scaledWidthValue * width / source.scaledWidth;
        scaledHeightValue = scaledHeightValue * height / source.scaledHeight;
      }
    } else if (!exactSize) {
      scaledWidthValue = source.scaledWidth;
      scaledHeightValue = source.scaledHeight;
    }
    if (scaledWidthValue < 1) {
      scaledWidthValue = 1;
    }
    if (scaledHeightValue < 1) {
      scaledHeightValue = 1;
    }
    // Recomputed from the final size instead of the request, so a proportional copy that lands
    // back on the original size draws unstretched.
    this.scaled = originalWidth > 0 && originalHeight > 0 && (scaledWidthValue != originalWidth || scaledHeightValue != originalHeight);
    this.scaledWidth = scaledWidthValue;
    this.scaledHeight = scaledHeightValue;
    final int pixelCount = scaledWidthValue * scaledHeightValue;
    this.pixels = new int[pixelCount];
    final DirectColorModel colorModel = new DirectColorModel(32, 0xFF0000, 0xFF00, 0xFF, 0xFF000000);
    this.buffer = new BufferedImage(colorModel, Raster.createWritableRaster(colorModel.createCompatibleSampleModel(scaledWidthValue, scaledHeightValue), new DataBufferInt(pixels, pixelCount), null), false, new Hashtable());
    this.scaleDetail = source.scaleDetail;
    this.autoRedraw = source.autoRedraw;

    redraw();
  }

  /**
   * Proportional mode: see the copy constructor for how width and height map to the new size.
   */
  public EmojiImage scaledCopy(final int width, final int height) {
    return createScaled(width, height, false);
  }

  private EmojiImage createScaled(final int newWidth, final int newHeight, final boolean exactSize) {
    return new EmojiImage(this, newWidth, newHeight, exactSize);
  }

  /**
   * Uses the source alpha alone. Alpha 0 keeps the destination, alpha 255 returns the source pixel
   * unchanged, and anything between mixes the two.
   */
  private static int blendPixel(final int destinationPixel, final int sourcePixel) {
    final int sourceAlpha = sourcePixel >>> 24;
    if (sourceAlpha == 0) {
      return destinationPixel;
    }
    if (sourceAlpha == 255) {
      return sourcePixel;
    }
    final int destinationAlpha = 255 - sourceAlpha;
    // Red and blue are weighted together in one multiply and green in another, then shifted down
    // by 8; the blended result keeps only the low 24 colour bits. Example: source alpha 128,
    // source red 200, destination red 100 gives (200*128 + 100*127) >> 8 = 149.
    return (0xFF000000 | (((sourcePixel & 0xFF00FF) * sourceAlpha + (destinationPixel & 0xFF00FF) * destinationAlpha) & 0xFF00FF00 | ((sourcePixel & 0xFF00) * sourceAlpha + (destinationPixel & 0xFF00) * destinationAlpha) & 0xFF0000) >>> 8) & 0xFFFFFF;
  }

  private static int blendPixelAlpha(final int destinationPixel, final int sourcePixel, final int globalAlpha) {
    // The pixel's alpha is scaled by globalAlpha out of 255. Example: pixel alpha 200 with
    // globalAlpha 51 gives 200 * 51 / 255 = 40, then the same mix as blendPixel.
    final int sourceAlpha = (sourcePixel >>> 24) * globalAlpha / 255;
    if (sourceAlpha <= 0) {
      return destinationPixel;
    }
    if (sourceAlpha >= 255) {
      return sourcePixel;
    }
    final int destinationAlpha = 255 - sourceAlpha;
    return (0xFF000000 | (((sourcePixel & 0xFF00FF) * sourceAlpha + (destinationPixel & 0xFF00FF) * destinationAlpha) & 0xFF00FF00 | ((sourcePixel & 0xFF00) * sourceAlpha + (destinationPixel & 0xFF00) * destinationAlpha) & 0xFF0000) >>> 8) & 0xFFFFFF;
  }

  /**
   * Blends rows of rowWidth pixels for the given number of rows. Counters run from a negative
   * count up to zero, and the inner loop is unrolled by four: width 10 is two blocks of four plus
   * two single pixels. Width and row count must not be negative; zero draws nothing.
   */
  public void blendMasked(final int[] sourceData, final int rowWidth, final byte[] alphaMap, final int rows, final int[] destinationData, final int blendColor, final int destinationStride,
                      int destinationOffset, final int sourceStride, int sourceOffset) {
    final int quadBlocks = -(rowWidth >> 2);
    final int remainingPixels = -(rowWidth & 3);

    for (int row = -rows; row != 0; row++) {
      for (int column = quadBlocks; column != 0; column++) {
        // alphaMap is indexed by the destination offset, so it must cover destinationData. A
        // nonzero entry leaves that pixel alone and advances both offsets past it.
        if (alphaMap[destinationOffset] == 0) {
          destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        } else {
          destinationOffset++;
          sourceOffset++;
        }
        if (alphaMap[destinationOffset] == 0) {
          destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        } else {
          destinationOffset++;
          sourceOffset++;
        }
        if (alphaMap[destinationOffset] == 0) {
          destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        } else {
          destinationOffset++;
          sourceOffset++;
        }
        if (alphaMap[destinationOffset] == 0) {
          destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        } else {
          destinationOffset++;
          sourceOffset++;
        }
      }
      for (int column = remainingPixels; column != 0; column++) {
        if (alphaMap[destinationOffset] == 0) {
          destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        } else {
          destinationOffset++;
          sourceOffset++;
        }
      }
      // destinationStride and sourceStride are gaps added after each row, not full row
      // lengths: a 10-pixel row in a 640-wide destination needs 630.
      destinationOffset += destinationStride;
      sourceOffset += sourceStride;
    }
  }

  /**
   * Blends rowWidth by rows pixels from sourceData, starting at sourceOffset, into
   * destinationData, starting at destinationOffset, with each source alpha scaled by opacity. It uses
   * the same loop shape and non-negative rule as blendMasked.
   */
  public void blendAlphaRows(int sourceOffset, final int rowWidth, final int[] destinationData, final int[] sourceData, final int sourceStride, final int rows, final int destinationStride,
                           final int opacity, int destinationOffset) {
    final int quadBlocks = -(rowWidth >> 2);
    final int remainingPixels = -(rowWidth & 3);

    for (int row = -rows; row != 0; row++) {
      for (int column = quadBlocks; column != 0; column++) {
        // opacity runs from 0 to 255: 0 leaves the destination untouched and 255 applies each
        // source alpha as is, as blendPixelAlpha computes it.
        destinationData[destinationOffset] = blendPixelAlpha(destinationData[destinationOffset++], sourceData[sourceOffset++], opacity);
        destinationData[destinationOffset] = blendPixelAlpha(destinationData[destinationOffset++], sourceData[sourceOffset++], opacity);
        destinationData[destinationOffset] = blendPixelAlpha(destinationData[destinationOffset++], sourceData[sourceOffset++], opacity);
        destinationData[destinationOffset] = blendPixelAlpha(destinationData[destinationOffset++], sourceData[sourceOffset++], opacity);
      }
      for (int column = remainingPixels; column != 0; column++) {
        destinationData[destinationOffset] = blendPixelAlpha(destinationData[destinationOffset++], sourceData[sourceOffset++], opacity);
      }
      // destinationStride and sourceStride are the per-row gaps for destination and source.
      destinationOffset += destinationStride;
      sourceOffset += sourceStride;
    }
  }

  /**
   * destinationOffset indexes destinationData and sourceOffset indexes sourceData.
   * destinationStride and sourceStride are the gaps added after each row, and the loop shape
   * matches blendMasked.
   */
  public void blendFromRows(int destinationOffset, final int rowWidth, final int rows, final int sourceStride, int sourceOffset, final int destinationStride, final int[] sourceData,
                        final int[] destinationData) {
    final int quadBlocks = -(rowWidth >> 2);
    final int remainingPixels = -(rowWidth & 3);

    for (int row = -rows; row != 0; row++) {
      for (int column = quadBlocks; column != 0; column++) {
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
      }
      for (int column = remainingPixels; column != 0; column++) {
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
      }
      destinationOffset += destinationStride;
      sourceOffset += sourceStride;
    }
  }

  /**
   * Same blend as blendFromRows with the parameters in another order: offsets index their own
   * arrays, strides are the gaps added after each row, and the loop shape matches blendMasked.
   */
  public void blendSourceRows(final int[] destinationData, final int[] sourceData, int sourceOffset, int destinationOffset, final int rowWidth, final int rows, final int destinationStride,
                          final int sourceStride) {
    final int quadBlocks = -(rowWidth >> 2);
    final int remainingPixels = -(rowWidth & 3);

    for (int row = -rows; row != 0; row++) {
      for (int column = quadBlocks; column != 0; column++) {
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
      }
      for (int column = remainingPixels; column != 0; column++) {
        destinationData[destinationOffset] = blendPixel(destinationData[destinationOffset++], sourceData[sourceOffset++]);
      }
      destinationOffset += destinationStride;
      sourceOffset += sourceStride;
    }
  }

  /**
   * Any value other than quality or speed maps to the default hint.
   */
  private static Object renderHint(final int detailMode) {
    if (detailMode == DETAIL_QUALITY) {
      return RenderingHints.VALUE_RENDER_QUALITY;
    }
    if (detailMode == DETAIL_SPEED) {
      return RenderingHints.VALUE_RENDER_SPEED;
    }
    return RenderingHints.VALUE_RENDER_DEFAULT;
  }

  @Override
  public void refresh() {
    if (autoRedraw) {
      redraw();
    }
  }

  private void redraw() {
    // Clearing to 0 first makes areas the image leaves uncovered fully transparent, instead of
    // keeping pixels from an earlier draw.
    clearPixels();
    try {
      final Graphics graphics = buffer.getGraphics();
      if (graphics != null) {
        try {
          // Unscaled draws at natural size; scaled stretches to the buffer size under the hint
          // chosen by scaleDetail.
          if (!scaled) {
            graphics.drawImage(sourceImage, 0, 0, observer);
          } else {
            final Graphics2D graphics2D = graphics instanceof Graphics2D ? (Graphics2D) graphics : null;
            if (graphics2D != null) {
              // The hint is set only when the graphics is a Graphics2D; otherwise the draw uses
              // the graphics default.
              graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, renderHint(scaleDetail));
            }
            graphics.drawImage(sourceImage, 0, 0, scaledWidth, scaledHeight, observer);
          }
        } finally {
          graphics.dispose();
        }
      }
    } catch (final Exception exception) {
      // A failed draw is printed and swallowed, which leaves the cleared or partly drawn pixels in
      // place.
      exception.printStackTrace();
    }
    // Runs even after a failed draw, so the inherited raster always points at this buffer with
    // full bounds.
    resetRaster();
  }

  private void clearPixels() {
    Arrays.fill(pixels, 0);
  }

  private void resetRaster() {
    // Resets the clip to the whole buffer and publishes the pixel array and its size through the
    // inherited raster fields.
    clipTop = 0;
    clipLeft = 0;
    rasterWidth = clipRight = scaledWidth;
    rasterHeight = clipBottom = scaledHeight;
    rasterPixels = pixels;
  }

  private static byte[] readFile(final File file) {
    // Missing, non-regular or unreadable files give null, which later becomes a blank 1 by 1
    // image.
    if (file == null || !file.exists() || !file.isFile() || !file.canRead()) {
      return null;
    }
    final long fileSize = file.length();
    // Files too large for an int-sized array are rejected, because the byte array and read counts
    // use int.
    if (fileSize < 0L || fileSize > Integer.MAX_VALUE) {
      return null;
    }
    int remainingBytes = (int) fileSize;
    byte[] data = null;

    try (FileInputStream inputStream = new FileInputStream(file)) {
      data = new byte[remainingBytes];
      int writeOffset = 0;
      // read may return fewer bytes than asked, so the loop keeps filling from writeOffset until
      // every byte arrives or the stream ends.
      while (remainingBytes != 0) {
        int readBytes = inputStream.read(data, writeOffset, remainingBytes);
        if (readBytes < 0) {
          break;
        }
        if (readBytes > remainingBytes) {
          readBytes = remainingBytes;
        }
        writeOffset += readBytes;
        remainingBytes -= readBytes;
      }
    } catch (final Exception exception) {
      exception.printStackTrace();
    }

    // Stream end before the expected length, or an exception partway, leaves bytes outstanding and
    // returns null instead of a partial array. An empty file returns a zero-length array.
    if (remainingBytes != 0) {
      return null;
    }
    return data;
  }

  private static Image createImage(final byte[] bytes, Component observer) {
    if (bytes == null) {
      return null;
    }
    try {
      Toolkit toolkit = null;
      if (observer == null) {
        observer = DEFAULT_COMPONENT;
      }
      try {
        // Prefers the observer's toolkit and falls back to the default toolkit when that call
        // fails or returns null.
        toolkit = observer.getToolkit();
      } catch (final Exception exception) {
        exception.printStackTrace();
      }
      if (toolkit == null) {
        toolkit = Toolkit.getDefaultToolkit();
      }
      if (toolkit == null) {
        return null;
      }

      final Image image = toolkit.createImage(bytes);
      if (image == null) {
        return null;
      }

      final MediaTracker mediaTracker = new MediaTracker(observer);
      mediaTracker.addImage(image, 0);
      // Blocks until loading ends; an interruption lands in the outer catch and gives null.
      mediaTracker.waitForAll();
      // A load error or an unknown size gives null, so callers only get an image whose size can be
      // read.
      if (mediaTracker.isErrorAny() || image.getWidth(observer) < 0 || image.getHeight(observer) < 0) {
        return null;
      }
      return image;
    } catch (final Exception exception) {
      exception.printStackTrace();
    }
    return null;
  }

  private static Image loadImage(final URL url, Component observer) {
    if (url == null) {
      return null;
    }
    try {
      Toolkit toolkit = null;
      if (observer == null) {
        observer = DEFAULT_COMPONENT;
      }
      try {
        toolkit = observer.getToolkit();
      } catch (final Exception exception) {
        exception.printStackTrace();
      }
      if (toolkit == null) {
        toolkit = Toolkit.getDefaultToolkit();
      }
      if (toolkit == null) {
        return null;
      }

      // Same loading and checks as createImage, but the toolkit fetches the image from the URL.
      final Image image = toolkit.createImage(url);
      if (image == null) {
        return null;
      }

      final MediaTracker mediaTracker = new MediaTracker(observer);
      mediaTracker.addImage(image, 0);
      mediaTracker.waitForAll();
      if (mediaTracker.isErrorAny() || image.getWidth(observer) < 0 || image.getHeight(observer) < 0) {
        return null;
      }
      return image;
    } catch (final Exception exception) {
      exception.printStackTrace();
    }
    return null;
  }

  public void useDefaultDetail() {
    scaleDetail = DETAIL_DEFAULT;
  }

  /**
   * Takes effect only on the next redraw, which refresh triggers.
   */
  public void useQualityDetail() {
    scaleDetail = DETAIL_QUALITY;
  }

  public void useSpeedDetail() {
    scaleDetail = DETAIL_SPEED;
  }

  public void setScaleDetail(final int detailMode) {
    // Only the three DETAIL_ values are accepted; anything else throws and leaves the current mode
    // unchanged.
    if (detailMode != DETAIL_DEFAULT && detailMode != DETAIL_QUALITY && detailMode != DETAIL_SPEED) {
      throw new IllegalArgumentException("Invalid scale detail (" + detailMode + ")!");
    }
    scaleDetail = detailMode;
  }

  public boolean isDetailDefault() {
    // Written as neither quality nor speed, so it answers true for the default value.
    return scaleDetail != DETAIL_QUALITY && scaleDetail != DETAIL_SPEED;
  }

  public boolean isQualityDetail() {
    return scaleDetail == DETAIL_QUALITY;
  }

  public boolean isSpeedDetail() {
    return scaleDetail == DETAIL_SPEED;
  }

  public int getScaleDetail() {
    return scaleDetail;
  }

  public void checkAutoRedraw() {
    // Has no effect.
  }

  public boolean isAutoRedraw() {
    return autoRedraw;
  }

  public boolean hasOriginalSize() {
    // False when the image failed to load or its size was unknown, even though the buffer still
    // exists at 1 by 1.
    return originalWidth > 0 && originalHeight > 0;
  }
}
