/*
 * Drives client start-up as a state machine. Each call to runStep runs one stage for the current
 * LoadState. Stages that wait on downloads re-run on later calls until their check passes, then
 * move on with setState. Early stages open the sound, sprite, font and update-list archives,
 * prepare sound and fonts and show the title. Later stages open the model, map, config and
 * interface archives, then build the scene, configs, sprites, textures and widgets. Archive
 * handles live in shared static fields of Js5ConfigRegistry and fonts and the update checker in
 * Client fields, so each stage relies on fields filled by earlier ones.
 */
package unnamed;

import com.gallara.Client;
import com.gallara.cache.graphics.font.FontInfo;
import com.gallara.js5.Js5ConfigType;
import com.gallara.js5.util.Js5ArchiveIndex;

import net.runelite.api.GameState;

public class GameLoader {

    /**
     * Cleared when the READY stage runs; runStep never sets it to true.
     */
    public static boolean readyFlag = false;
    /**
     * Cleared on every GAME_START step; runStep never sets it to true.
     */
    public static boolean gameStartedFlag;

    public static int queuedGroupCount;
    public static int cacheMisses;
    public static int retryCount;
    public static int retryLimit;

    /**
     * Read once, in READY: true sends the loader on to GAME_START instead of parking it at
     * LOGIN_SCREEN.
     */
    public static boolean loginOnStart = false;

    /**
     * Starts null, and runStep matches no branch on null, so nothing happens until a caller sets a
     * stage. CONNECT is the stage that opens the archives every later stage reads.
     */
    public static LoadState state;

    /**
     * Compares by identity, which works because every LoadState is one shared constant. Setting
     * the current stage again leaves it unchanged.
     */
    public static void setState(LoadState state) {
        if (GameLoader.state == state) {
            return;
        }

        GameLoader.state = state;
    }

    /**
     * Advances the loading sequence by one step of the current stage.
     */
    public static void runStep() {
        // CONNECT runs once without waiting: it turns login off and opens nine archives, whose
        // handles SOUND_UPDATE dereferences on the next step, so it must come first.
        if (state == LoadState.CONNECT) {
            Client.instance.setLoginEnabled(false);
            ExtraDefs.load();
            Client.instance.imageBuffer = new ImageBuffer(512, 512);
            // The boolean flags are passed through unchanged to openArchive. Only the skeleton
            // frames archive, opened with the models, has its final (optional) flag set to true.
            Js5ConfigRegistry.soundEffectsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SOUNDEFFECTS,   false, true, true, false);
            Js5ConfigRegistry.musicTracksIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MUSIC_TRACKS,  true,  true, true, false);
            Js5ConfigRegistry.spritesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SPRITES,      false, true, true, false);
            Js5ConfigRegistry.binaryIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.BINARY,       false, true, true, false);
            Js5ConfigRegistry.fontsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.FONTS,        true,  false, true, false);
            Js5ConfigRegistry.musicSamplesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MUSIC_SAMPLES,  false, true, true, false);
            Js5ConfigRegistry.musicPatchesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MUSIC_PATCHES,  false, true, true, false);
            // Jingles are opened here but left out of the SOUND_UPDATE weighting; their progress
            // counts in MODEL_CHECK instead.
            Js5ConfigRegistry.musicJinglesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MUSIC_JINGLES,   false, true, true, false);
            Js5ConfigRegistry.archive17Index = Js5ConnectionManager.openArchive(Js5ArchiveIndex.ARCHIVE_17,  true,  true, true, false);
            Client.instance.setLoadProgress(20, "Connecting to update server");
            setState(LoadState.SOUND_UPDATE);
        } else if (state == LoadState.SOUND_UPDATE) {
            // weighted download progress of the archives requested above
            int progress = 0;
            // Integer division truncates each term. An archive at 50 percent adds 50*53/100 = 26
            // here, and a weight-1 archive at 99 adds 99/100 = 0 until it reaches 100.
            progress += Js5ConfigRegistry.soundEffectsIndex.getProgress() * 53 / 100;
            progress += Js5ConfigRegistry.musicTracksIndex.getProgress() * 5 / 100;
            progress += Js5ConfigRegistry.spritesIndex.getProgress() * 36 / 100;
            progress += Js5ConfigRegistry.binaryIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.fontsIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.musicSamplesIndex.getProgress() * 2 / 100;
            progress += Js5ConfigRegistry.musicPatchesIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.archive17Index.isReady() && Js5ConfigRegistry.archive17Index.isLoaded() ? 1 : 0;
            // Each archive contributes its own percent scaled by its weight, and the weights sum
            // to 99. The last point comes only from archive 17 being both ready and loaded,
            // so 100 is reached only when every weighted archive reports 100 and that one is
            // complete.
            if (progress == 100) {
                // Each finished handle is passed to trackArchive with its display name; binary,
                // fonts and jingles are not tracked in this stage.
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.soundEffectsIndex, "Sound FX");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.musicTracksIndex, "Music Tracks");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.spritesIndex, "Sprites");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.musicSamplesIndex, "Music Samples");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.musicPatchesIndex, "Music Patches");
                // Of the update list's values, the first names the archive of legacy head icons and
                // the next three the sprite groups of rawSprite, minimapImage and headIconImage.
                Client.updateChecker = new UpdateChecker();
                // The update checker filled from archive 17 supplies the head-icon archive used in
                // CONFIG and the sprite groups used in SPRITES, so it must be loaded before those
                // stages run.
                Client.updateChecker.loadFrom(Js5ConfigRegistry.archive17Index);
                Client.instance.setLoadProgress(40, "Loaded update list");
                setState(LoadState.SOUND_READY);
            } else if (progress != 0) {
                // At 0 the previous message stays on screen.
                Client.instance.setLoadProgress(30, "Checking for updates - " + progress + "%");
            }
        } else if (state == LoadState.SOUND_READY) {
            // Low memory mode passes false as the first argument; all five archive handles were
            // opened in CONNECT.
            SoundEngineSetup.start(!Client.lowMemory, Js5ConfigRegistry.soundEffectsIndex, Js5ConfigRegistry.musicTracksIndex, Js5ConfigRegistry.musicJinglesIndex, Js5ConfigRegistry.musicSamplesIndex, Js5ConfigRegistry.musicPatchesIndex);
            // The loader is only created here; the FONTS stage calls load on it on each step.
            Client.fontLoader = new FontLoader();
            Client.instance.setLoadProgress(60, "Prepared sound engine");
            setState(LoadState.FONTS);
        } else if (state == LoadState.FONTS) {
            // Called on every FONTS step until the loader's font map holds as many entries as
            // FontInfo.initialFonts lists; for example, 3 loaded of 6 shows 3*100/6 = 50%.
            Client.fontLoader.load();
            int totalFonts = FontInfo.initialFonts().length;
            if (Client.fontLoader.fonts.size() < FontInfo.initialFonts().length) {
                Client.instance.setLoadProgress(80, "Loaded update list");
                Client.instance.setLoadProgress(80, "Loading fonts - " + (Client.fontLoader.fonts.size() * 100 / totalFonts) + "%");
            } else {
                // The font fields are filled only once all fonts are present. INTERFACES later
                // hands the small, regular and bold fonts to Widget.define.
                Client.smallFont = Client.fontLoader.fonts.get(FontInfo.SMALL_FONT);
                Client.regularFont = Client.fontLoader.fonts.get(FontInfo.REGULAR_FONT);
                Client.boldFont = Client.fontLoader.fonts.get(FontInfo.BOLD_FONT);
                Client.fancySmallFont = Client.fontLoader.fonts.get(FontInfo.FANCY_SMALL);
                Client.instance.fancyMediumFont = Client.fontLoader.fonts.get(FontInfo.FANCY_MEDIUM);
                Client.instance.fancyCapsLargeFont = Client.fontLoader.fonts.get(FontInfo.FANCY_CAPS_LARGE);
                Client.instance.setLoadProgress(80, "Loaded Fonts");
                setState(LoadState.TITLE);
            }
        } else if (state == LoadState.TITLE) {
            // Shows 100 for the title, and the next stage restarts the bar at 20 for the second
            // download phase.
            Client.instance.setLoadProgress(100, "Loaded title screen");
            Client.instance.showTitle();
            Client.instance.setGameState(5);
            // Login on start too loads the models and the rest first; the ready state then goes to
            // game start.
            setState(LoadState.MODEL_UPDATE);
        } else if (state == LoadState.LOGIN_SCREEN) {
            // This is a terminal state. Every later step only re-sets GameState.LOGIN_SCREEN, so the loader
            // stops advancing here.
            Client.instance.setGameState(GameState.LOGIN_SCREEN);
        } else if (state == LoadState.MODEL_UPDATE) {
            // Opens the second set of archives in one step. MODEL_CHECK reads all these handles
            // plus the jingles handle opened in CONNECT.
            Js5ConfigRegistry.animationsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.ANIMATIONS,  false, true, true, false);
            Js5ConfigRegistry.skeletonFramesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SKELETONS_FRAMES,  false, true, true, true);
            Js5ConfigRegistry.skeletonsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.SKELETONS,  false, true, true, false);
            Js5ConfigRegistry.configsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.CONFIGS, true, false, true, false);
            Js5ConfigRegistry.interfacesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.INTERFACES, false, true, true, false);
            Js5ConfigRegistry.mapsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MAPS, true, true, true, false);
            Js5ConfigRegistry.modelsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MODELS, false, true, true, false);
            Js5ConfigRegistry.texturesIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.TEXTURES,  false, true, true, false);
            Js5ConfigRegistry.clientScriptIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.CLIENTSCRIPT,  false, true, true, false);
            Js5ConfigRegistry.worldMapGeographyIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.WORLDMAP_GEOGRAPHY,  false, true, true, false);
            Js5ConfigRegistry.worldMapIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.WORLDMAP,  false, true, true, false);
            Js5ConfigRegistry.worldMapGroundIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.WORLDMAP_GROUND,  false, true, true, false);
            Js5ConfigRegistry.dbTableIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.DBTABLEINDEX,  false, true, true, false);
            Js5ConfigRegistry.openAuxArchives();
            Client.instance.setLoadProgress(20, "Connecting to update server");
            setState(LoadState.MODEL_CHECK);
        } else if (state == LoadState.MODEL_CHECK) {
            // The weights sum to 98. As in SOUND_UPDATE, truncation keeps each term below its
            // weight until its archive reports 100; for example, models at 90 add 90*65/100 = 58.
            int progress = 0;
            progress += Js5ConfigRegistry.animationsIndex.getProgress() * 4 / 100;
            progress += Js5ConfigRegistry.skeletonFramesIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.skeletonsIndex.getProgress() * 2 / 100;
            progress += Js5ConfigRegistry.configsIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.interfacesIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.mapsIndex.getProgress() * 10 / 100;
            progress += Js5ConfigRegistry.modelsIndex.getProgress() * 65 / 100;
            progress += Js5ConfigRegistry.texturesIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.musicJinglesIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.clientScriptIndex.getProgress() * 6 / 100;
            progress += Js5ConfigRegistry.worldMapIndex.getProgress() / 100;
            progress += Js5ConfigRegistry.worldMapGeographyIndex.getProgress() * 2 / 100;
            progress += Js5ConfigRegistry.worldMapGroundIndex.getProgress() * 2 / 100;
            progress += Js5ConfigRegistry.dbTableIndex.getProgress() / 100;
            if (progress == 98) {
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.animationsIndex, "Animations");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.skeletonFramesIndex, "Animation Keyframes");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.skeletonsIndex, "Skeletons");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.mapsIndex, "Maps");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.modelsIndex, "Models");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.musicJinglesIndex, "Music Jingles");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.worldMapIndex, "World Map");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.worldMapGeographyIndex, "World Map Geography");
                Js5ConnectionManager.trackArchive(Js5ConfigRegistry.worldMapGroundIndex, "World Map Ground");
                Client.instance.setLoadProgress(30, "Loaded update list");
                setState(LoadState.FINISHED);
            } else if (progress != 0) {
                Client.instance.setLoadProgress(30, "Checking for updates - " + progress + "%");
            }
        } else if (state == LoadState.FINISHED) {
            // After the next line, scene, worldScene and topLevelWorldView all refer to this one
            // object.
            Client.scene = Client.sceneFactory.createRoot(104, 104, 25);
            Client.worldScene = Client.topLevelWorldView = Client.scene;
            Client.instance.setLoadProgress(30, "Starting game engine...");
            setState(LoadState.CONFIG);
        } else if (state == LoadState.CONFIG) {
            // Waits on three config archives at once but shows only the main config archive's
            // percent.
            if (!Js5ConfigRegistry.configsIndex.isLoaded() || !Js5ConfigRegistry.rs2ConfigsIndex.isLoaded() || !Js5ConfigRegistry.sharedConfigs.isLoaded()) {
                Client.instance.setLoadProgress(40, "Loading config - " + Js5ConfigRegistry.configsIndex.getProgressPercent() + "%");
            } else if (!Js5ConfigRegistry.dbTableIndex.isLoaded()) {
                // This shows the archive's percent scaled into the 80–96 range.
                Client.instance.setLoadProgress(40, "Loading config - " + (80 + Js5ConfigRegistry.dbTableIndex.getProgressPercent() / 6) + "%");
            } else {
                // Counts are taken before any getConfigCount call below. headIconArchive comes
                // from the update checker loaded in SOUND_UPDATE.
                Js5ConfigRegistry.countConfigs();
                NpcDefinition.configure(true, Client.updateChecker.headIconArchive);
                // Always true at this point, since the first branch waits until configsIndex is
                // loaded.
                if (Js5ConfigRegistry.configsIndex.isLoaded()) {
                    AreaDef.areas = new AreaDef[Js5ConfigRegistry.getConfigCount(Js5ConfigType.AREA)];
                    // Every slot gets an AreaDef with its index, but only slots whose file data is
                    // present are decoded and initialised. The rest keep their default fields.
                    for (int i = 0; i < Js5ConfigRegistry.getConfigCount(Js5ConfigType.AREA); i++) {
                        byte[] data = Js5ConfigRegistry.configsIndex.getFile(Js5ConfigType.AREA.getId(), i);
                        AreaDef.areas[i] = new AreaDef(i);
                        if (data != null) {
                            AreaDef.areas[i].decode(new ByteStream(data));
                            AreaDef.areas[i].init();
                        }
                    }
                }
                Client.instance.setLoadProgress(50, "Loaded config");
                setState(LoadState.SPRITES);
            }
        } else if (state == LoadState.SPRITES) {
            // counts sprite slots; a slot counts once more when already loaded on an earlier step
            int progress = 0;
            progress++;
            progress++;
            progress++;
            progress++;
            progress++;
            progress++;
            // With none of the three images set, the count is 11, which shows 11*100/13 = 84%.
            // Each image already non-null at the start of a step adds one. The stage therefore
            // finishes only on a later step, when all three are set and the count is 14. An image
            // whose load returns null is retried on the next step.
            if (Client.instance.rawSprite == null) {
                Client.instance.rawSprite = RawSprite.load(Client.updateChecker.rawSpriteGroup, 0);
            } else {
                progress++;
            }
            progress++;
            progress++;
            if (Client.minimapImage == null) {
                Client.minimapImage = ImageBuffer.load(Client.updateChecker.minimapSpriteGroup, 0);
            } else {
                progress++;
            }
            progress++;
            if (Client.instance.headIconImage == null) {
                Client.instance.headIconImage = ImageBuffer.load(Client.updateChecker.headIconSpriteGroup, 0);
            } else {
                progress++;
            }
            progress++;
            progress++;
            // tick runs on every SPRITES step, whether or not the stage finishes.
            Client.instance.tick();
            if (progress < 14) {
                Client.instance.setLoadProgress(70, "Loading sprites - " + progress * 100 / (14 - 1) + "%");
            } else {
                // Emoji data loads once, on the step that completes the sprites.
                com.gallara.model.EmojiData.loadAll();
                Client.instance.setLoadProgress(70, "Loading sprites");
                setState(LoadState.TEXTURES_START);
            }
        } else if (state == LoadState.TEXTURES_START) {
            if (!Js5ConfigRegistry.texturesIndex.isLoaded()) {
                Client.instance.setLoadProgress(70, "Loading textures - 0%");
            } else {
                // The cache reads from the textures and sprites archives; low memory mode passes
                // 64 instead of 128 as the last argument.
                Client.instance.textureCache = new TextureCache(
                    Js5ConfigRegistry.texturesIndex,
                    Js5ConfigRegistry.spritesIndex,
                    20,
                    0.8,
                    Client.lowMemory ? 64 : 128
                );
                // Display gets this same cache, and its brightness is set to 0.8, the value also
                // passed to the cache.
                Display.setTextureCache(Client.instance.textureCache);
                Display.setBrightness(0.8);
                Client.instance.textureCache.getPercentLoaded();
                setState(LoadState.TEXTURES_WAIT);
            }
        } else if (state == LoadState.TEXTURES_WAIT) {
            // Polled on each step; any value under 100 keeps the loader in this stage.
            int progress = Client.instance.textureCache.getPercentLoaded();
            if (progress < 100) {
                Client.instance.setLoadProgress(80, "Loading textures - " + progress + "%");
            } else {
                Client.instance.setLoadProgress(90, "Loaded textures");
                setState(LoadState.INPUT);
            }
        } else if (state == LoadState.INPUT) {
            // INPUT only reports progress; prepareInput runs one step later, in VIEWPORT.
            Client.instance.setLoadProgress(92, "Loaded input handler");
            setState(LoadState.VIEWPORT);
        } else if (state == LoadState.VIEWPORT) {
            Client.instance.prepareInput();
            setState(LoadState.INTERFACES);
        } else if (state == LoadState.INTERFACES) {
            if (!Js5ConfigRegistry.interfacesIndex.isLoaded()) {
                // The three branches map the interface, client script and font archives onto 0–80, 80–96
                // and 96–98 of one combined percentage.
                Client.instance.setLoadProgress(96, "Loading interfaces - " + Js5ConfigRegistry.interfacesIndex.getProgressPercent() * 4 / 5 + "%");
            } else if (!Js5ConfigRegistry.clientScriptIndex.isLoaded()) {
                Client.instance.setLoadProgress(96, "Loading interfaces - " + (80 + Js5ConfigRegistry.clientScriptIndex.getProgressPercent() / 6) + "%");
            } else if (!Js5ConfigRegistry.fontsIndex.isLoaded()) {
                Client.instance.setLoadProgress(96, "Loading interfaces - " + (96 + Js5ConfigRegistry.fontsIndex.getProgressPercent() / 50) + "%");
            } else if (!Js5ConfigRegistry.spritesIndex.isLoaded()) {
                // The interfaces take the sizes of some widgets from sprites of the sprite archive.
                Client.instance.setLoadProgress(96, "Loading interfaces - 98%");
            } else {
                Client.instance.setLoadProgress(98, "Loaded interfaces");
                int version = 0;
                // The version stays 0 unless version.dat exists in the client script archive, in
                // which case its first two bytes are read as an unsigned short.
                if (Js5ConfigRegistry.clientScriptIndex.hasFile("version.dat", "")) {
                    ByteStream stream = new ByteStream(Js5ConfigRegistry.clientScriptIndex.getConfigData("version.dat", ""));
                    version = stream.readUnsignedShort();
                }
                // The font table is indexed by Text.FontType: small, regular, bold.
                Widget.define(Js5ConfigRegistry.interfacesIndex, new Font[] {Client.smallFont, Client.regularFont, Client.boldFont}, Js5ConfigRegistry.spritesIndex);
                // Widgets are defined only after interfaces, client scripts, fonts and sprites
                // have all loaded, which the branches above check in that order.
                setState(LoadState.READY);
            }
        } else if (state == LoadState.READY) {
            Client.instance.setLoadProgress(100, "Ready");
            // Called here after the start call made in SOUND_READY.
            SoundEngineSetup.finish();
            // Login on start then proceeds to game start; otherwise the
            // loader parks at the login screen.
            Client.instance.setGameState(GameState.LOGIN_SCREEN);
            Client.instance.loginMessage = "Enter your Username & Password";
            Client.connecting = false;
            Client.instance.initLogin();
            if (loginOnStart) {
                setState(LoadState.GAME_START);
            } else {
                setState(LoadState.LOGIN_SCREEN);
            }
            readyFlag = false;
        } else if (state == LoadState.GAME_START) {
            // runStep has no branch that leaves GAME_START, so every later call repeats these two
            // lines.
            gameStartedFlag = false;
            Client.instance.setGameState(20);
        }
    }
}
