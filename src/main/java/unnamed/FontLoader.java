package unnamed;

import java.util.EnumMap;
import java.util.Map;

import com.gallara.cache.graphics.font.FontInfo;

/**
 * Reads the initial fonts from the FONTS archive as their data arrives.
 */
public class FontLoader {
    public final Map<FontInfo, Font> fonts = new EnumMap<>(FontInfo.class);

    /** Adds each initial font not yet read whose data is there now. */
    public void load() {
        for (FontInfo info : FontInfo.initialFonts()) {
            if (!fonts.containsKey(info)) {
                // A null result means the data is not there yet; the font stays out of the map,
                // and the next load tries again.
                byte[] data = Js5ConfigRegistry.fontsIndex.getFile(info.group, 0);
                if (data != null) {
                    fonts.put(info, new Font(data));
                }
            }
        }
    }
}
