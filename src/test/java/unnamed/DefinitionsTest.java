/*
 * Decodes config definitions (NPCs, items, varbits, identity kits, render animations, world map
 * entries and map scenes) from a sample cache served by a local update server, and checks decoded
 * fields, caching and the models built from them. Setup opens the archives and pumps
 * Js5ConnectionManager.process until all report loaded or ten seconds pass, then creates the
 * Client whose varps the varbit test writes, loads the extra definitions, registers an override
 * for NPC 4 and configures NPC loading with members on and head icon archive 77. The configure
 * test restores those settings and drops the legacy NPC it reloads, so tests can run in any order.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.gallara.Client;
import com.gallara.cache.def.RevisionType;
import com.gallara.js5.util.Js5ArchiveIndex;
import com.gallara.stubs.UpdateServer;

/** The config definitions, read from the sample cache through the update-server stand-in. */
class DefinitionsTest {
    /**
     * Legacy ids are shifted by this offset, so RS2 + 300 names legacy NPC 300.
     */
    static final int RS2 = ConfigIdOffsets.rs2IdOffset;
    static UpdateServer server;
    static Client client;

    @BeforeAll
    static void load() throws Exception {
        server = SampleServer.start();
        Js5ConfigRegistry.configsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.CONFIGS, true, false, true, false);
        Js5ConfigRegistry.modelsIndex = Js5ConnectionManager.openArchive(Js5ArchiveIndex.MODELS, false, true, true, false);
        Js5ConfigRegistry.openAuxArchives();
        long end = System.currentTimeMillis() + 10000;
        // Archives only make progress while process is called, so the loop drives them until every
        // index is loaded or the deadline passes.
        while (!(Js5ConfigRegistry.configsIndex.isLoaded() && Js5ConfigRegistry.modelsIndex.isLoaded() && Js5ConfigRegistry.rs2ModelsIndex.isLoaded()
                && Js5ConfigRegistry.rs2ConfigsIndex.isLoaded() && Js5ConfigRegistry.sharedConfigs.isLoaded() && Js5ConfigRegistry.spriteSetsIndex.isLoaded()) && System.currentTimeMillis() < end) {
            Js5ConnectionManager.process();
            Thread.sleep(1);
        }
        client = new Client();
        ExtraDefs.load();
        // This override for NPC 4 is what gives the chicken its custom colours in the first test.
        ExtraNpcDef extra = new ExtraNpcDef();
        extra.modelCustomColor = 11;
        extra.modelSetColor = 15;
        ExtraDefs.extraNpcs.put(4, extra);
        // Members on and head icon archive 77; the legacy NPC test expects 77 and the configure
        // test puts these back after changing them.
        NpcDefinition.configure(true, 77);
    }

    @AfterAll
    static void stop() throws Exception {
        Js5ConnectionManager.shutdown();
        server.close();
    }

    @Test
    void aConfigNpcDecodesItsOpcodesAndOverrides() {
        // loadWithOverride merges any ExtraDefs entry into the decoded definition, as NPC 4 shows
        // below.
        NpcDefinition guard = NpcDefinition.loadWithOverride(1);
        assertEquals("Guard", guard.name);
        assertArrayEquals(new int[] {1}, guard.models);
        assertEquals(2, guard.size);
        assertEquals(808, guard.standingAnimation);
        assertEquals(819, guard.walkingAnimation);
        assertArrayEquals(new String[] {"Attack", null, null, null, null}, guard.actions);
        assertArrayEquals(new short[] {5000}, guard.recolorToFind);
        assertArrayEquals(new short[] {9}, guard.retextureToReplace);
        assertEquals(21, guard.combatLevel);
        assertEquals(192, guard.widthScale);
        assertEquals(10, guard.ambient);
        assertEquals(2, guard.contrast);
        // The head icon archives and sprite indexes are paired by index, with -1 in both at the
        // empty slot.
        assertArrayEquals(new int[] {3, -1, 5}, guard.headIconArchiveIds);
        assertArrayEquals(new short[] {4, -1, 6}, guard.headIconSpriteIndex);
        assertArrayEquals(new int[] {1, -1, 3, 4}, NpcDefinition.loadWithOverride(2).transforms);
        assertEquals(1, NpcDefinition.loadWithOverride(2).transformVarbit);
        assertEquals(5, NpcDefinition.loadWithOverride(3).transformVarp);
        NpcDefinition chicken = NpcDefinition.loadWithOverride(4);
        assertEquals(11, chicken.modelCustomColor);
        assertEquals(15, chicken.modelSetColor);
    }

    @Test
    void anRs2NpcDecodesLegacyOpcodesWithShiftedIdsAndItsRenderAnimation() {
        // Legacy NPCs keep their shifted id and are marked with the RS2 revision.
        NpcDefinition ogre = NpcDefinition.loadFromCache(RS2 + 300);
        assertEquals(RS2 + 300, ogre.id);
        assertEquals(RevisionType.RS2, ogre.revisionType);
        assertEquals("Ogre", ogre.name);
        assertArrayEquals(new int[] {1}, ogre.models);
        assertEquals(3, ogre.contrast);
        // The head icon archive comes from configure, not from the NPC's own record.
        assertArrayEquals(new int[] {77}, ogre.headIconArchiveIds);
        assertArrayEquals(new short[] {12}, ogre.headIconSpriteIndex);
        // opcode 127's render animation replaces opcode 13's stand id
        assertEquals(RS2 + 809, ogre.standingAnimation);
        assertEquals(RS2 + 819, ogre.walkingAnimation);
        assertEquals(RS2 + 820, ogre.rotate180Animation);
        assertEquals(RS2 + 824, ogre.rotate90LeftAnimation);
        assertEquals(RS2 + 808, ogre.rotate90RightAnimation);
        // Render animation 5 stores its ids with the offset applied and is cached, so a second
        // lookup gives the same object.
        AnimationDefinition render = AnimationDefinition.getAnimation(5);
        assertEquals(RS2 + 808, render.idleAnimation);
        assertEquals(RS2 + 819, render.walkAnimation);
        assertSame(render, AnimationDefinition.getAnimation(5));
    }

    @Test
    void itemsVarbitsAndIdentityKitsDecodeTheirRecords() {
        ItemDefinition coins = ItemDefinition.lookup(1);
        assertEquals("Coins", coins.name);
        assertEquals(512, coins.rotationX);
        assertEquals(128, coins.rotationY);
        assertEquals(5, coins.ambient);
        assertEquals(10, coins.contrast);
        assertEquals(-1, coins.noteTemplate);
        assertEquals(799, ItemDefinition.lookup(4).noteTemplate);
        VarbitDefinition varbit = VarbitDefinition.lookup(1);
        // Varbit 1 reads bits 4 to 7 of varp 7.
        assertEquals(7, varbit.baseVar);
        assertEquals(4, varbit.startBit);
        assertEquals(7, varbit.endBit);
        IdentKit kit = IdentKit.getIdentKit(0);
        assertEquals(1, kit.type);
        assertTrue(kit.nonSelectable);
        assertTrue(kit.areModelsReady() && kit.areChatheadModelsReady());
    }

    @Test
    void aStackShowsTheModelOfTheVariantItsAmountReaches() {
        ItemDefinition coins = ItemDefinition.lookup(1);
        // getModel picks a variant by amount: 1 keeps the base recolours, 4 uses another variant's
        // colours and 10 a model with six faces.
        assertArrayEquals(new short[] {(short) 40000, 1234}, coins.getModel(1).faceColors);
        assertArrayEquals(new short[] {7, 8}, coins.getModel(4).faceColors);
        assertEquals(6, coins.getModel(10).faceCount);
        Model two = coins.getQuantityModel(2);
        assertEquals(2, two.faceCount);
        // Amounts 2 and 3 fall in the same variant, so the quantity model is cached and returned
        // again.
        assertSame(two, coins.getQuantityModel(3));
    }

    @Test
    void aVarbitPicksTheTransformAndAnOutOfRangeValueGivesTheDefault() {
        NpcDefinition npc = NpcDefinition.loadWithOverride(2);
        // The low bits (5) lie outside bits 4 to 7, so the varbit reads 2.
        client.varps[7] = 2 << 4 | 5;
        assertEquals(2, Client.getVarbit(1));
        assertEquals("Guard", NpcDefinition.loadWithOverride(3).resolveTransform().name);
        // Value 2 picks transforms[2], NPC 3.
        assertEquals(3, npc.resolveTransform().id);
        client.varps[7] = 3 << 4;
        assertEquals("Chicken", npc.resolveTransform().name);
        client.varps[7] = 1 << 4;
        // Value 1 picks the -1 slot, which resolves to null and makes the NPC invisible.
        assertNull(npc.resolveTransform());
        assertFalse(npc.isTransformVisible());
        // out of range: the default slot's variant
        client.varps[7] = 9 << 4;
        // Value 9 lies past the transform list and still gives the chicken that value 3 gives.
        assertEquals("Chicken", npc.resolveTransform().name);
        assertTrue(npc.isTransformVisible());
        assertNotNull(npc.getAnimatedModel(null, 0, null, 0, null));
    }

    @Test
    void unknownIdsGiveCachedDefaults() {
        // An unknown id gives a default definition named "null" that keeps the id and is cached.
        NpcDefinition npc = NpcDefinition.loadWithOverride(999);
        assertEquals("null", npc.name);
        assertEquals(999, npc.id);
        assertSame(npc, NpcDefinition.loadWithOverride(999));
        NpcDefinition rs2 = NpcDefinition.loadFromCache(RS2 + 301);
        assertEquals(RevisionType.RS2, rs2.revisionType);
        assertSame(rs2, NpcDefinition.loadFromCache(RS2 + 301));
        ItemDefinition item = ItemDefinition.lookup(999);
        assertEquals("null", item.name);
        assertEquals(-1, item.noteTemplate);
        // With no models, neither getModel nor getQuantityModel builds anything.
        assertNull(item.getModel(10));
        assertNull(item.getQuantityModel(1));
        assertNull(IdentKit.getIdentKit(9).getModel());
        AnimationDefinition render = AnimationDefinition.getAnimation(6);
        assertEquals(6, render.id);
        assertEquals(-1, render.standAnimation);
        assertEquals(0, VarbitDefinition.lookup(99).baseVar);
    }

    @Test
    void configureSetsTheHeadIconArchiveOfLegacyNpcsLoadedAfterIt() {
        // Members off and archive 88 only reach a legacy NPC decoded afterwards, hence the cache
        // removal first.
        NpcDefinition.configure(false, 88);
        NpcDefinition.definitionCache.remove(RS2 + 300);
        assertArrayEquals(new int[] {88}, NpcDefinition.loadFromCache(RS2 + 300).headIconArchiveIds);
        assertFalse(NpcDefinition.membersWorld);
        // Puts back the setup's configuration and drops the entry so other tests decode it afresh.
        NpcDefinition.configure(true, 77);
        NpcDefinition.definitionCache.remove(RS2 + 300);
    }

    @Test
    void anNpcGivesItsLitScaledModelAndTheCachedOneStaysUnscaled() {
        NpcDefinition guard = NpcDefinition.loadWithOverride(1);
        Model model = guard.getAnimatedModel(null, 0, null, 0, null);
        // widthScale 192 stretches x by 192 / 128, so 100 becomes 150 and 50 becomes 75, while y
        // stays.
        assertArrayEquals(new int[] {0, 150, 150, 0, 75}, model.vertexX);
        assertArrayEquals(new int[] {0, 0, 0, 0, -120}, model.vertexY);
        // Face 4's colour 5000 is replaced by 6000; only the bits above the low seven are
        // compared, so the check holds however lighting sets those.
        assertEquals(6000 & 0xFF80, model.faceColorA[4] & 0xFF80);
        // Each call builds a new model, while the cached source model stays unscaled.
        assertNotSame(model, guard.getAnimatedModel(null, 0, null, 0, null));
        assertArrayEquals(model.vertexX, guard.getAnimatedModel(null, 0, null, 0, null).vertexX);
        assertArrayEquals(new int[] {0, 100, 100, 0, 50}, ((Model) NpcDefinition.modelCache.get(1)).vertexX);
        ModelOptions options = new ModelOptions();
        options.modelIds = new int[] {1};
        ModelData data = guard.getModelData(options);
        // The model data carries the recolour 5000 to 6000 and texture 9 on the recoloured faces.
        assertArrayEquals(new short[] {1000, 2000, 3000, 4000, 6000, 6000}, data.faceColors);
        assertArrayEquals(new short[] {-1, -1, -1, -1, 9, 9}, data.faceTextureIds);
        assertEquals(4, NpcDefinition.loadWithOverride(4).getModelData(null).vertexCount);
        assertEquals(6, NpcDefinition.loadFromCache(RS2 + 300).getAnimatedModel(null, 0, null, 0, null).faceCount);
        // emptied, the model cache fills again
        NpcDefinition.clear();
        assertArrayEquals(model.vertexX, guard.getAnimatedModel(null, 0, null, 0, null).vertexX);
    }

    @Test
    void aWorldMapEntryDecodesUpToItsParamsAndGivesItsSprite() {
        // Param 9 of the entry's extra data holds 77.
        WorldMapInfo info = WorldMapInfo.loadWorldMapInfo(1);
        assertEquals(77, ((ExtraData.Value) info.extraData.get(9)).value);
        ImageBuffer sprite = info.getSprite(false);
        assertEquals(2, sprite.width);
        assertEquals(1, sprite.drawOffsetX);
        assertEquals(0xFF0000, sprite.pixels[0]);
        // No sprite is given for the true variant, and the entry is cached.
        assertNull(info.getSprite(true));
        assertSame(info, WorldMapInfo.loadWorldMapInfo(1));
    }

    @Test
    void anIdentityKitGivesItsRecolouredModels() {
        IdentKit kit = IdentKit.getIdentKit(0);
        ModelData model = kit.getModel();
        // The kit's recolours apply to the model data; the last face keeps -1.
        assertArrayEquals(new short[] {100, 250, 300, -1}, model.faceColors);
        assertEquals(4, model.light(64, 768, -50, -10, -50).faceCount);
        ModelData chathead = kit.getChatheadModel();
        // The chathead model combines two models, eight vertices in all, each with its own
        // recolours.
        assertEquals(8, chathead.vertexCount);
        assertArrayEquals(new short[] {(short) 40000, 1234, 7, 8}, chathead.faceColors);
    }

    @Test
    void aMapSceneDrawsItsTintedSpriteAndTurnsACopyOfIt() {
        MapScene scene = MapScene.loadScene(2);
        // Asking twice for the same sprite gives the same width, and index 0 is a different,
        // two-pixel-wide sprite.
        assertEquals(1, scene.getMapSprite(1, false).width);
        assertEquals(1, scene.getMapSprite(1, false).width);
        assertEquals(2, scene.getMapSprite(0, false).width);
        ImageBuffer target = new ImageBuffer(600, 600);
        Raster.setTarget(target);
        MapLocation location = new MapLocation();
        location.revision = RevisionType.RS2;
        location.mapSceneId = 2;
        // Draws the legacy scene 2 into the 600 by 600 target, which the pixel checks then read.
        MapScene.drawMapScene(location, 0, 10, 0);
        // hidden: placed a footprint (4 pixels) in; the green sprite tinted by 0x123456
        assertEquals(0x003400, target.pixels[93 + 464 * 600]);
        assertEquals(0x003400, target.pixels[94 + 464 * 600]);
    }
}
