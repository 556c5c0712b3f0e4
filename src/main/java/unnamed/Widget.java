/*
 * Keeps every interface component in the static widgets table, indexed by id, where each Widget
 * carries the layout, sprites, text, item slots, requirement arrays and script arrays that drawing
 * and input code read. define fills the table in a single load pass. It decodes the binary
 * component list from the interface archive, runs the Java interface builders, which add or
 * replace entries, and then calls the load hook. Nearly all static builders follow one pattern:
 * put a fresh Widget at widgets[id], set a preset group of fields, and, for composite components,
 * link a parent to its children through the parallel childIds, childXs and childYs arrays. Sprites
 * load through imageCache, which exists only while define runs, and models through a small shared
 * modelCache.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.gallara.Client;
import com.gallara.cache.graphics.dropdown.Dropdown;
import com.gallara.cache.graphics.widget.CombinationRunes;
import com.gallara.draw.widget.AnchorLocation;
import com.gallara.draw.widget.components.Background;
import com.gallara.draw.widget.components.Rasterizer;
import com.gallara.draw.widget.components.Text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kotlin.text.Regex;

public class Widget {
    /**
     * Action codes compared against actionType. define reads actionType as one unsigned byte and
     * uses these codes to decide which extra fields follow in the stream, so a code's value must
     * match what the archive writer used.
     */
    public static final int ACTION_BUTTON = 1;
    public static final int ACTION_USABLE = 2;
    public static final int ACTION_CLOSE = 3;
    public static final int ACTION_TOGGLE = 4;
    public static final int ACTION_SELECT = 5;
    public static final int ACTION_CONTINUE = 6;
    public static final int ACTION_DROPDOWN = 7;
    /**
     * Type codes compared against type. Decoded types are a single unsigned byte, so codes above
     * 255 can only come from Java builders. That covers the progress types here and the raw 279
     * and 287 set further down.
     */
    public static final int TYPE_CONTAINER = 0;
    public static final int TYPE_LEGACY = 1;
    public static final int TYPE_INVENTORY = 2;
    public static final int TYPE_RECTANGLE = 3;
    public static final int TYPE_TEXT = 4;
    public static final int TYPE_SPRITE = 5;
    public static final int TYPE_MODEL = 6;
    public static final int TYPE_ITEM_LIST = 7;
    public static final int TYPE_HOVER_TEXT = 8;
    public static final int TYPE_HOVER_BUTTON = 9;
    public static final int TYPE_CONFIG_BUTTON = 10;
    public static final int TYPE_TOGGLE_BUTTON = 11;
    public static final int TYPE_SLIDER = 12;
    public static final int TYPE_DROPDOWN = 13;
    public static final int TYPE_KEYBINDS_DROPDOWN = 14;
    public static final int TYPE_DROPDOWN_MENU = 15;
    public static final int TYPE_INPUT = 77;
    public static final int TYPE_INPUT_FIELD = 16;
    public static final int TYPE_ADJUSTABLE_BUTTON = 17;
    public static final int TYPE_BOX = 18;
    public static final int TYPE_SPRITE_ARRAY = 20;
    public static final int TYPE_SPRITE_LAYER = 21;
    public static final int TYPE_COLOR_BOX = 22;
    public static final int TYPE_COUNTER = 23;
    public static final int TYPE_STATIC_VALUE = 24;
    public static final int TYPE_SWITCH_BUTTON = 25;
    public static final int TYPE_LABEL_VALUE = 26;
    public static final int TYPE_SCROLL_BAR = 27;
    public static final int TYPE_BUTTON_GROUP = 28;
    public static final int TYPE_CUSTOM_SPRITE = 53;
    public static final int TYPE_CUSTOM_TEXT = 54;
    /**
     * Holds the same value, 14, as TYPE_KEYBINDS_DROPDOWN, so a type check against either constant
     * matches widgets of both kinds.
     */
    public static final int TYPE_SETTINGS_DROPDOWN = 14;
    public static final int TYPE_PROGRESS_BAR = 900;
    public static final int TYPE_PROGRESS_TEXT = 901;
    public boolean hidden;
    public Background.ForceType forceType;
    public boolean anchorEnabled = true;
    public boolean alwaysOnTop = false;
    public Rasterizer.RasterizerType rasterizerType = Rasterizer.RasterizerType.NORMAL;
    /**
     * List.of returns an unmodifiable list, so adding to anchors throws; replace the whole list
     * instead. The default holds the single STATIC anchor.
     */
    public List<AnchorLocation> anchors = List.of(AnchorLocation.STATIC);
    /**
     * One three-color set for each of the normal, pressed and hover states. defineInput fills them
     * from the first three entries of the lists it is given.
     */
    public int normalColorA;
    public int normalColorB;
    public int normalColorC;
    public int pressedColorA;
    public int pressedColorB;
    public int pressedColorC;
    public int hoverColorA;
    public int hoverColorB;
    public int hoverColorC;
    public Text.FontType fontType;
    public int scrollWidth;
    public int scrollHeight;
    public boolean textShadowed;
    public int textSpacing;
    public String label;
    /**
     * Font table stored by define. Builders that take no fonts parameter, such as defineInput,
     * read it, so they only work after define has stored it.
     */
    public static Font[] fonts;
    /**
     * Interface archive, assigned by define after decoding and before its Java builders run.
     * spriteFor and defineArchiveSprite load from it.
     */
    public static Archive archive;
    public Widget parentWidget;
    /**
     * Component table indexed by widget id. define allocates 80000 slots and every builder writes
     * into it directly. An id at or past that size throws ArrayIndexOutOfBoundsException, and a
     * reused id silently replaces the earlier widget.
     */
    public static Widget[] widgets;
    public ImageBuffer sprite;
    public ImageBuffer overlaySprite;
    public ImageBuffer activeSprite;
    public ImageBuffer activeHoverSprite;
    public ImageBuffer hoverSprite;
    public ImageBuffer normalSprite;
    public ImageBuffer secondarySprite;
    public ImageBuffer[] sprites;
    public DropdownData dropdown;
    public Slider slider;
    public Font font;
    /**
     * Sprite cache keyed by name hash and sprite id. define creates it with room for 50000 entries
     * and sets it back to null at the end, so loadSprite and loadFileSprite only work during
     * define and the builders it calls.
     */
    private static ObjectCache imageCache;
    /**
     * Lit, unanimated models keyed by type, id and override hash. It is shared by every widget,
     * holds at most 30 entries, and cacheModel can empty it.
     */
    private static final ObjectCache modelCache = new ObjectCache(30);
    /**
     * Signed byte. define casts an unsigned byte into it, so a stored 200 reads back as -56, and
     * code comparing opacity must allow for negatives.
     */
    public byte opacity;
    public boolean highlighted = false;
    public int[] toggleIds;
    public int[] dropdownColors;
    public int[] slotFlags;
    public int id;
    public int[] slotAmounts;
    public int[] slotIds;
    public int hoverIndex = -1;
    public int alpha = 255;
    /**
     * Position of the widget itself, set where it is created or moved.
     */
    public int x;
    public int y;
    public int offsetX = 0;
    public int offsetY = 0;
    public int dragOffsetX = 0;
    public int dragOffsetY = 0;
    public int pendingX = 0;
    public int pendingY = 0;
    public int drawOrder;
    public int animationFrame = 0;
    /**
     * Next child index for addItemEntry. It is static and nothing in this class resets it, so
     * successive addItemEntry calls keep counting up across every parent they fill.
     */
    public static int childCounter = 0;
    /**
     * Container 5608 is decoded into arrays of LIST_CAPACITY entries, with its children starting
     * at index LIST_OFFSET. Indices 0 to 5 stay zero, and a stream child count above 83 would run
     * past the 89 slots.
     */
    public static final int LIST_OFFSET = 6;
    public static final int LIST_STEP = 3;
    public static final int LIST_CAPACITY = 89;
    /**
     * Base sprite ids. defineBackgroundPanel, defineTooltipBackground and the spell builders add a
     * small offset to pick a variant; for example, tooltip offset 2 gives sprite 326.
     */
    private static final int PANEL_BACKGROUND_SPRITE = 232;
    private static final int SPELL_SPRITE = 246;
    private static final int SPELL_HOVER_SPRITE = 285;
    private static final int TOOLTIP_BACKGROUND_SPRITE = 324;
    public int mouseX;
    public int mouseY;
    public int itemId;
    static int dragX = 0;
    static int dragY = 0;
    public int tabIndex = 0;
    public int contentWidth;
    public int contentHeight;
    public int lastUpdateCycle = 0;
    public static ArrayList<Integer> pendingIds = new ArrayList<>();
    public int selectedTab = 0;
    public static int focusedInputId;
    public int switchOffsetX;
    public int switchOffsetY;
    public int modelX;
    public int modelY;
    public int modelZ;
    public int[] childYs;
    public int fillAlpha;
    public int column;
    public int row;
    public int scrollOffset;
    public int height;
    public int scrollLimit;
    public int type;
    public int contentType;
    /**
     * modelType and modelId select the model getAnimatedModel uses when active is true, and
     * altModelType and altModelId the one it uses otherwise. Type 0, left in place when define
     * reads a zero byte, matches no getModel case.
     */
    private int modelType;
    private int modelId;
    /**
     * Animation ids. define stores -1 when the first stream byte is zero, and the model builders
     * set -1 directly.
     */
    public int animationIdA;
    public int animationIdB;
    public int accentColor;
    /**
     * Child layout is held in three parallel arrays: childIds[i] is placed at childXs[i],
     * childYs[i]. Every child helper writes all three at the same index, so each array must be
     * longer than the highest index used.
     */
    public int[] childIds;
    public int[] childXs;
    public int gridCellHeight;
    /**
     * Parallel to requirementValues: entry i pairs a requirement type with its value. The builders
     * here use types 1, 2 and 3 and allocate both arrays with one length; defineScriptedButton
     * takes them from the caller as they are.
     */
    public int[] requirementTypes;
    public int secondaryColor;
    public int[] slotYs;
    /**
     * Decoded as -1 when absent. Spell buttons point it at their hover box at id + 1, many sprite
     * builders store 52, and createHoverPair points the button at its hover widget.
     */
    public int targetId;
    public int gridCellWidth;
    public int textColor;
    public int hoverTextColor;
    public int altModelType;
    public int altModelId;
    public int groupId;
    public int requiredCount;
    public int[] requirementValues;
    public int variant;
    public int[] slotXs;
    public int spacing;
    public int fillColor;
    public int actionType;
    public int outlineColor;
    public int width;
    public int modelZoom;
    /**
     * Each scripts[i] is a list of ints, read from the stream or written by builders. Config
     * builders use the three-entry form {5, configId, 0}, and spell builders use {4, 3214, itemId,
     * 0} per rune plus a closing list that starts with 1.
     */
    public int[][] scripts;
    public int scrollStep = 20;
    public int fixedValue;
    public int spriteOffsetX;
    public int spriteOffsetY;
    public int inputLimit;
    public int[] buttonGroupIds;
    public boolean dragging;
    public boolean inputActive;
    public boolean inputSecure;
    public boolean visibleOnRender = true;
    public boolean interactable;
    public boolean clicked = false;
    public boolean isSpriteOnly;
    public boolean dragDeletes;
    public boolean itemsUsable;
    public boolean inventoryInterface;
    public boolean isNumericInput = false;
    public boolean depthCheck = true;
    public boolean fixedSize = true;
    public boolean itemsSwappable;
    public boolean hoverOnly;
    public boolean mouseOver;
    public boolean shadowed;
    public boolean hoverEffect = false;
    public boolean toggled;
    public boolean scrollDisabled;
    public boolean locked = false;
    public boolean dropdownEnabled;
    public boolean disabled = false;
    public boolean itemButton = false;
    public boolean selected = false;
    public boolean pressed = false;
    public boolean itemHighlighted = false;
    public boolean invertColors = false;
    public boolean filled;
    public boolean centerText;
    public boolean rightAligned;
    public boolean draggable = false;
    public boolean useOffset;
    public boolean rendered = false;
    public boolean alphaEnabled;
    public boolean dirty = false;
    public boolean advancedSprite;
    public String defaultText;
    public String placeholderText = "";
    public String spellName;
    public String tooltip;
    public String spellAction;
    public String[] actions;
    public String text;
    public String secondaryText;
    public String inputName = "";
    public int itemLimit;
    public int selectedSlot = -1;
    public int hoveredSlot = -1;
    /**
     * allIds records each id passed to defineAt, and addedChildIds records each child id passed to
     * addChild or addNextChild. Both are static and grow across all widgets for the life of the
     * class.
     */
    private static List<Integer> allIds = new ArrayList<>();
    private static List<Integer> addedChildIds = new ArrayList<>();
    /**
     * Index that addNextChild writes next. addChild also increments it, even though addChild
     * writes at the index it is given.
     */
    private int childCount = 0;
    public ImageBuffer[] spriteArray;
    public String[] inputActions;
    public boolean clipped;
    public boolean wrapText;
    public int[] gridIds;
    public String[] optionNames;
    public int columns;
    public static int[] emptyIds = new int[0];
    public int color;
    public boolean maskInput;
    public String inputPrompt;
    public boolean inputFocused = false;
    public String inputText = "";
    public Font inputFont;
    /**
     * Registry that defineInput fills at the first null slot. Once all 20 slots are taken, further
     * inputs are still defined but are not registered here.
     */
    public static Widget[] inputWidgets = new Widget[20];
    public boolean isInput = false;
    public boolean inputRestricted = false;
    public Regex inputPattern;
    public Consumer<String> inputListener;

    /**
     * Swaps only the item id and amount at two slot indices; slotFlags and other per-slot data
     * stay where they are. Both indices must lie inside slotIds and slotAmounts. Example: slots 0
     * and 3 holding (10, 100) and (20, 1) end up holding (20, 1) and (10, 100).
     */
    public void swapInventoryItems(int from, int to) {
        int slotId = slotIds[from];
        slotIds[from] = slotIds[to];
        slotIds[to] = slotId;
        int amount = slotAmounts[from];
        slotAmounts[from] = slotAmounts[to];
        slotAmounts[to] = amount;
    }

    /**
     * Checked lookup. Where indexing widgets directly would throw on a bad index or return null,
     * an id outside the table or an empty slot here throws IllegalArgumentException from
     * Preconditions.
     */
    public static Widget getWidget(int id) {
        Preconditions.checkArgument(id >= 0 && id < widgets.length);
        Preconditions.checkArgument(widgets[id] != null);
        return widgets[id];
    }

    /**
     * Defines an inventory grid through defineAt, so the id is recorded in allIds and groupId
     * equals id. Unlike the decoded inventory path, slotFlags is not allocated. actions is stored
     * only when withActions is true and otherwise stays null.
     */
    public static void addInventory(int id, int width, int height, int cellWidth, int cellHeight, boolean withActions,
            boolean depthCheck, String[] actions) {
        Widget w = defineAt(id);
        w.width = width;
        w.height = height;
        // One slot per grid cell; a 4 × 7 grid holds 28 slot ids and 28 amounts.
        w.slotIds = new int[width * height];
        w.slotAmounts = new int[width * height];
        w.itemsUsable = false;
        w.depthCheck = depthCheck;
        w.gridCellWidth = cellWidth;
        w.gridCellHeight = cellHeight;
        // Twenty sprite positions and images, the same count define reads for each decoded
        // inventory.
        w.slotXs = new int[20];
        w.slotYs = new int[20];
        w.sprites = new ImageBuffer[20];
        if (withActions) {
            w.actions = actions;
        }
        w.type = TYPE_INVENTORY;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    private static void printDuplicateIds() {
        List<Integer> idsList = new ArrayList<>();
        for (int i = 0; i < widgets.length; i++) {
            if (widgets[i] != null) {
                if (widgets[i].id == 23995) {
                }
            }
        }
        Set<Integer> itemsWithDup = idsList.stream()
                .filter(i -> Collections.frequency(idsList, i) > 1)
                .collect(Collectors.toSet());
        itemsWithDup.forEach(System.out::println);
    }

    /**
     * Defines all widgets.
     *
     * @param interfaceArchive Archive of widget 'data'.
     * @param fonts            The fonts used by the text components.
     * @param spriteArchive    The sprite data archive.
     */
    public static void define(Archive interfaceArchive, Font[] fonts, Archive spriteArchive) {
        // A fresh cache for this pass. It is dropped at the end, so sprites loaded while decoding
        // are shared only within the pass.
        imageCache = new ObjectCache(50000);
        // The whole data entry is decoded in memory. stream.position advances with each read, and
        // the loop below ends when it reaches the buffer end.
        ByteStream stream = new ByteStream(interfaceArchive.getConfigData("data", ""));

        Widget.fonts = fonts;
        int groupId = -1;
        // The leading unsigned short is read and discarded; the widget records start after it.
        stream.readUnsignedShort();
        // The table is replaced here, so any widget defined before this call is lost.
        widgets = new Widget[80000];
        while (stream.position < stream.buffer.length) {
            // Record header. The value 65535 is a marker followed by a new group id and then the
            // real widget id. The group id applies to this record and every later one until the
            // next marker; without a marker, the previous groupId carries over.
            int widgetId = stream.readUnsignedShort();
            if (widgetId == 65535) {
                groupId = stream.readUnsignedShort();
                widgetId = stream.readUnsignedShort();
            }

            // A record for an id that is already present replaces the earlier widget.
            Widget w = widgets[widgetId] = new Widget();
            w.id = widgetId;
            w.groupId = groupId;
            w.type = stream.readUnsignedByte();
            w.actionType = stream.readUnsignedByte();
            w.variant = stream.readUnsignedShort();
            w.width = stream.readUnsignedShort();
            w.height = stream.readUnsignedShort();
            w.opacity = (byte) stream.readUnsignedByte();
            // Optional two-byte id. A zero first byte means none and stores -1; otherwise the
            // value is (first - 1) × 256 + second, because the subtraction binds before the shift.
            // Bytes 3 and 20 give 2 × 256 + 20 = 532. The model and animation ids below use the
            // same encoding.
            w.targetId = stream.readUnsignedByte();
            if (w.targetId != 0) {
                w.targetId = (w.targetId - 1 << 8) + stream.readUnsignedByte();
            } else {
                w.targetId = -1;
            }
            // conditionLength pairs of a type byte and a value short follow. With a count of zero,
            // both arrays stay null.
            int conditionLength = stream.readUnsignedByte();
            if (conditionLength > 0) {
                w.requirementTypes = new int[conditionLength];
                w.requirementValues = new int[conditionLength];
                for (int i = 0; i < conditionLength; i++) {
                    w.requirementTypes[i] = stream.readUnsignedByte();
                    w.requirementValues[i] = stream.readUnsignedShort();
                }
            }
            // Each script is a short count followed by that many unsigned shorts. A script with a
            // zero count is kept as a zero-length array, not null.
            int scriptCount = stream.readUnsignedByte();
            if (scriptCount > 0) {
                w.scripts = new int[scriptCount][];
                for (int scriptIndex = 0; scriptIndex < scriptCount; scriptIndex++) {
                    int instructionCount = stream.readUnsignedShort();
                    w.scripts[scriptIndex] = new int[instructionCount];
                    for (int instructionIndex = 0; instructionIndex < instructionCount; instructionIndex++) {
                        w.scripts[scriptIndex][instructionIndex] = stream.readUnsignedShort();
                    }
                }
            }
            // Field blocks follow in a fixed order keyed on type and actionType. Each check must
            // read exactly the bytes written for that type, because one misread shifts every
            // following record.
            if (w.type == TYPE_CONTAINER) {
                w.alphaEnabled = false;
                w.scrollLimit = stream.readUnsignedShort();
                w.hoverOnly = stream.readUnsignedByte() == 1;
                int childCount = stream.readUnsignedShort();
                // Widget 5608 gets fixed-size arrays with its children shifted up by LIST_OFFSET,
                // so stream child 0 lands at index 6 and indices 0 to 5 stay zero.
                if (w.id == 5608) {
                    int offset = LIST_OFFSET;
                    w.childIds = new int[LIST_CAPACITY];
                    w.childXs = new int[LIST_CAPACITY];
                    w.childYs = new int[LIST_CAPACITY];
                    for (int index = 0; index < childCount; index++) {
                        w.childIds[offset + index] = stream.readUnsignedShort();
                        w.childXs[offset + index] = stream.readShort();
                        w.childYs[offset + index] = stream.readShort();
                    }
                } else {
                    w.childIds = new int[childCount];
                    w.childXs = new int[childCount];
                    w.childYs = new int[childCount];
                    for (int childIndex = 0; childIndex < childCount; childIndex++) {
                        w.childIds[childIndex] = stream.readUnsignedShort();
                        w.childXs[childIndex] = stream.readShort();
                        w.childYs[childIndex] = stream.readShort();
                    }
                }
            }
            // Legacy records carry three bytes that are skipped here; their center flag, font and
            // color come from the shared text blocks below.
            if (w.type == TYPE_LEGACY) {
                stream.readUnsignedShort();
                stream.readUnsignedByte();
            }
            // Decoded inventories get one slot per cell, so width 4 and height 7 give 28 ids,
            // amounts and flags.
            if (w.type == TYPE_INVENTORY) {
                w.slotIds = new int[w.width * w.height];
                w.slotAmounts = new int[w.width * w.height];
                w.slotFlags = new int[w.width * w.height];
                w.itemsSwappable = stream.readUnsignedByte() == 1;
                w.inventoryInterface = stream.readUnsignedByte() == 1;
                w.itemsUsable = stream.readUnsignedByte() == 1;
                w.dragDeletes = stream.readUnsignedByte() == 1;
                w.gridCellWidth = stream.readUnsignedByte();
                w.gridCellHeight = stream.readUnsignedByte();
                w.slotXs = new int[20];
                w.slotYs = new int[20];
                w.sprites = new ImageBuffer[20];
                // Exactly 20 sprite records follow. Each is a flag byte and, when the flag is 1,
                // an x, a y and a "name,id" string. The sprite is loaded only when a sprite
                // archive was passed and the name is non-empty; otherwise that slot stays null.
                for (int spriteSlot = 0; spriteSlot < 20; spriteSlot++) {
                    int hasSprite = stream.readUnsignedByte();
                    if (hasSprite == 1) {
                        w.slotXs[spriteSlot] = stream.readShort();
                        w.slotYs[spriteSlot] = stream.readShort();
                        String spriteName = stream.readString();
                        if (spriteArchive != null && spriteName.length() > 0) {
                            // lastIndexOf splits at the final comma, so the archive name may
                            // itself contain commas: "a,b,7" gives archive "a,b" and sprite 7.
                            int commaIndex = spriteName.lastIndexOf(",");
                            int spriteId = Integer.parseInt(spriteName.substring(commaIndex + 1));
                            String archiveName = spriteName.substring(0, commaIndex);
                            w.sprites[spriteSlot] = loadSprite(spriteId, spriteArchive, archiveName);
                        }
                    }
                }
                // Five action strings follow; an empty string is stored as null.
                w.actions = new String[5];
                for (int actionIndex = 0; actionIndex < 5; actionIndex++) {
                    w.actions[actionIndex] = stream.readString();
                    if (w.actions[actionIndex].length() == 0) {
                        w.actions[actionIndex] = null;
                    }
                    // Per-group text overrides. They run inside the loop, so they rewrite their
                    // fixed slot on every pass, and after the fifth pass the override is what
                    // remains, whatever the stream held for that slot.
                    if (w.groupId == 1644) {
                        w.actions[2] = "Operate";
                    }
                    if (w.groupId == 3824) {
                        w.actions[4] = "Buy X";
                    }
                    if (w.groupId == 3822) {
                        w.actions[4] = "Sell X";
                    }
                }
            }
            if (w.type == TYPE_RECTANGLE) {
                w.filled = stream.readUnsignedByte() == 1;
            }
            // Text and legacy types share the center flag, the font byte and the shadow flag. The
            // font byte indexes the fonts given to define; with null fonts the byte is still read,
            // but font stays null.
            if (w.type == TYPE_TEXT || w.type == TYPE_LEGACY) {
                w.centerText = stream.readUnsignedByte() == 1;
                int fontId = stream.readUnsignedByte();
                if (fonts != null) {
                    w.font = fonts[fontId];
                }
                w.shadowed = stream.readUnsignedByte() == 1;
            }
            if (w.type == TYPE_TEXT) {
                // replaceAll treats its first argument as a regular expression and replaces every
                // match with ItemList.clientName.
                w.text = stream.readString().replaceAll("RuneScape", ItemList.clientName);
                w.secondaryText = stream.readString();
            }
            // textColor is shared by legacy, rectangle and text widgets; the three further colors
            // below are read only for rectangle and text.
            if (w.type == TYPE_LEGACY || w.type == TYPE_RECTANGLE || w.type == TYPE_TEXT) {
                w.textColor = stream.readInt();
            }
            if (w.type == TYPE_RECTANGLE || w.type == TYPE_TEXT) {
                w.outlineColor = stream.readInt();
                w.fillColor = stream.readInt();
                w.accentColor = stream.readInt();
                // Widget 15234 still reads its outline color from the stream, then has it
                // overwritten with a fixed value.
                if (w.id == 15234) {
                    w.outlineColor = 65280;
                }
            }
            // Sprite records hold two "name,id" strings, normal then hover. Each is loaded only
            // when it is non-empty and a sprite archive exists.
            if (w.type == TYPE_SPRITE) {
                w.alphaEnabled = false;
                String normalSpriteName = stream.readString();
                if (spriteArchive != null && normalSpriteName.length() > 0) {
                    int commaIndex = normalSpriteName.lastIndexOf(",");
                    w.normalSprite = loadSprite(Integer.parseInt(normalSpriteName.substring(commaIndex + 1)), spriteArchive, normalSpriteName.substring(0, commaIndex));
                }
                String hoverSpriteName = stream.readString();
                if (spriteArchive != null && hoverSpriteName.length() > 0) {
                    int commaIndex = hoverSpriteName.lastIndexOf(",");
                    w.hoverSprite = loadSprite(Integer.parseInt(hoverSpriteName.substring(commaIndex + 1)), spriteArchive, hoverSpriteName.substring(0, commaIndex));
                }
            }
            // Model records hold the alternate model, the primary model, two animations and then
            // three shorts. A zero first byte leaves that model's type at 0 and its id unset,
            // while for an animation it stores -1.
            if (w.type == TYPE_MODEL) {
                int altModelFirstByte = stream.readUnsignedByte();
                if (altModelFirstByte != 0) {
                    w.altModelType = 1;
                    w.altModelId = (altModelFirstByte - 1 << 8) + stream.readUnsignedByte();
                }
                int modelFirstByte = stream.readUnsignedByte();
                if (modelFirstByte != 0) {
                    w.modelType = 1;
                    w.modelId = (modelFirstByte - 1 << 8) + stream.readUnsignedByte();
                }
                int animationA = stream.readUnsignedByte();
                if (animationA != 0) {
                    w.animationIdA = (animationA - 1 << 8) + stream.readUnsignedByte();
                } else {
                    w.animationIdA = -1;
                }
                int animationB = stream.readUnsignedByte();
                if (animationB != 0) {
                    w.animationIdB = (animationB - 1 << 8) + stream.readUnsignedByte();
                } else {
                    w.animationIdB = -1;
                }
                w.modelX = stream.readUnsignedShort();
                w.modelY = stream.readUnsignedShort();
                w.modelZ = stream.readUnsignedShort();
            }
            // Item lists reuse the text fields but read the grid cell sizes as signed shorts,
            // where inventories use unsigned bytes.
            if (w.type == TYPE_ITEM_LIST) {
                w.slotIds = new int[w.width * w.height];
                w.slotAmounts = new int[w.width * w.height];
                w.centerText = stream.readUnsignedByte() == 1;
                int fontId = stream.readUnsignedByte();
                if (fonts != null) {
                    w.font = fonts[fontId];
                }
                w.shadowed = stream.readUnsignedByte() == 1;
                w.textColor = stream.readInt();
                w.gridCellWidth = stream.readShort();
                w.gridCellHeight = stream.readShort();
                w.inventoryInterface = stream.readUnsignedByte() == 1;
                w.actions = new String[5];
                for (int actionIndex = 0; actionIndex < 5; actionIndex++) {
                    w.actions[actionIndex] = stream.readString();
                    if (w.actions[actionIndex].length() == 0) {
                        w.actions[actionIndex] = null;
                    }
                }
            }
            // Usable-action widgets and every inventory carry three extra fields. Because
            // inventories match on type, a decoded inventory reads them whatever its actionType.
            if (w.actionType == ACTION_USABLE || w.type == TYPE_INVENTORY) {
                w.spellAction = stream.readString();
                w.spellName = stream.readString();
                w.requiredCount = stream.readUnsignedShort();
            }
            if (w.type == TYPE_HOVER_TEXT) {
                w.text = stream.readString();
            }
            // Button, toggle, select and continue actions carry a tooltip string. One fixed
            // substring is rewritten, two ids get a fixed tooltip, and an empty tooltip falls back
            // to a default for its action. ACTION_CLOSE widgets read no tooltip here.
            if (w.actionType == ACTION_BUTTON || w.actionType == ACTION_TOGGLE || w.actionType == ACTION_SELECT || w.actionType == ACTION_CONTINUE) {
                w.tooltip = stream.readString().replaceAll("Auto Retaliate", "Auto retaliate");
                if (w.id == 24111 || w.id == 349) {
                    w.tooltip = "Choose spell";
                }
                if (w.tooltip.length() == 0) {
                    if (w.actionType == ACTION_BUTTON) {
                        w.tooltip = "Ok";
                    }
                    if (w.actionType == ACTION_TOGGLE) {
                        w.tooltip = "Select";
                    }
                    if (w.actionType == ACTION_SELECT) {
                        w.tooltip = "Select";
                    }
                    if (w.actionType == ACTION_CONTINUE) {
                        w.tooltip = "Continue";
                    }
                }
            }

        }
        // archive must be set before the interfaces are built, because builders such as
        // defineArchiveSprite read it.
        archive = interfaceArchive;
        // The interfaces are built in this order, and every builder overwrites widgets[id]. When
        // two define the same id, the later one wins.
        TheatreOfBloodPanel.buildPanel(fonts);
        SpawnTabPanel.defineWidgets(fonts);
        // The hook runs after the Java interfaces, so it sees the final table.
        WidgetLoadHook.instance.onLoaded();
        // Dropping the cache ends the load pass. A later loadSprite or loadFileSprite call would
        // dereference the null cache and throw NullPointerException.
        imageCache = null;
    }

    /**
     * Adds an extra sprite and its offset to an existing widget; the id must already be defined,
     * or widgets[id] is null and this throws.
     */
    public static void setSprite(int id, int spriteId, int x, int y) {
        widgets[id].sprite = SpriteCache.getSprite(spriteId);
        widgets[id].spriteOffsetX = x;
        widgets[id].spriteOffsetY = y;
    }

    /**
     * Hover-text badge row. The text is "ct$" followed by the row index, so row 3 gives "ct$3",
     * and variant repeats the index; height is fixed at 32.
     */
    public static void defineBadgeRow(int id, int rowIndex, int width) {
        Widget w = defineAt(id);
        w.isSpriteOnly = true;
        w.type = TYPE_HOVER_TEXT;
        w.text = "ct$" + rowIndex;
        w.variant = rowIndex;
        w.width = width;
        w.height = 32;
    }

    /**
     * Hover text with isSpriteOnly set as in defineBadgeRow, but with the text and both dimensions
     * from the caller.
     */
    public static void defineText(int id, String text, int width, int height) {
        Widget w = defineAt(id);
        w.isSpriteOnly = true;
        w.type = TYPE_HOVER_TEXT;
        w.text = text;
        w.width = width;
        w.height = height;
    }

    /**
     * Uses raw type 287, which no constant names. Besides the defineAt defaults, only the size and
     * itemLimit are set.
     */
    public static void defineCustom(int id, int width, int height, int itemLimit) {
        Widget w = defineAt(id);
        w.type = 287;
        w.width = width;
        w.height = height;
        w.itemLimit = itemLimit;
    }

    /**
     * Sprite button with no sprites, targetId 52 and the hover text as its tooltip. Parameters
     * arrive as height then width, the reverse of most builders here, so callers must pass them in
     * that order.
     */
    public static void defineSimple(int id, String hoverText, int height, int width) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = null;
        w.hoverSprite = null;
        w.width = width;
        w.height = height;
        w.tooltip = hoverText;
    }

    /**
     * Zero-size sprite-layer widget. spriteId -1 leaves both sprites null, and any other id fills
     * both with the same sprite. It is written directly into widgets, so it is not recorded in
     * allIds.
     */
    public static void defineOpen(int id, int spriteId) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE_LAYER;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 0;
        if (spriteId != -1) {
            w.normalSprite = SpriteCache.getSprite(spriteId);
            w.hoverSprite = SpriteCache.getSprite(spriteId);
        }
        w.width = 0;
        w.height = 0;
    }

    /**
     * Prints each run of null slots that is at least minimumSize long, as an inclusive range. A
     * run is printed only when a used slot ends it, so free slots running to the end of the table
     * are never reported. Example: slots 10 to 14 null and 15 used, with minimumSize 5, prints
     * "Range [10, 14] has 5 free slots.".
     */
    public static void printFreeRanges(int minimumSize) {
        int rangeStart = -1;
        int freeCount = 0;
        for (int index = 0; index < widgets.length; index++) {
            if (widgets[index] == null) {
                if (rangeStart == -1) {
                    rangeStart = index;
                }
                freeCount++;
            } else if (rangeStart >= 0) {
                if (freeCount >= minimumSize) {
                    System.out.println("Range [" + rangeStart + ", " + (index - 1) + "] has " + freeCount + " free slots.");
                }
                freeCount = 0;
                rangeStart = -1;
            }
        }
    }

    /**
     * A single pass tracks the unused count, the longest null run, the first run of exactly one
     * null slot, and the last used index. Runs are closed only at a used slot, so a trailing run
     * never counts toward longestRun. Example: used, null, used gives singleGap 1.
     */
    public static void printIdUsage() {
        int unusedCount = 0;
        int longestRun = 0;
        int longestRunStart = -1;
        int runStart = 0;
        int runLength = 0;
        int singleGap = -1;
        int lastUsed = 0;
        for (int index = 0; index < widgets.length; index++) {
            if (widgets[index] == null) {
                unusedCount++;
                if (runStart == -1) {
                    runStart = index;
                }
                runLength++;
            } else {
                // A run of length one closed here is a lone gap; only the first such gap is kept.
                if (runLength == 1 && singleGap < 0) {
                    singleGap = index - 1;
                }
                if (runLength > longestRun) {
                    longestRun = runLength;
                    longestRunStart = runStart;
                }
                runStart = -1;
                runLength = 0;
                lastUsed = index;
            }
        }
        System.out.println(unusedCount + " unused interface ids");
        System.out.println(longestRunStart + " onwards has " + longestRun + " unused interface ids in a row");
        System.out.println(singleGap + " is a single unused interface id surrounded by used ones.");
        System.out.println(lastUsed + " is the last used interface, interfaceCache.length should be set to " + (lastUsed + 1));
        System.out.println(widgets.length + " is the size of the interfaces array");
    }

    /**
     * Close button sized from its sprites: width from the hover sprite and height from the normal
     * one, so both ids must resolve or this throws NullPointerException. buttonAction chooses
     * ACTION_BUTTON; otherwise the widget gets ACTION_CLOSE.
     */
    public static void defineCloseButton(int id, int hoverSpriteId, int normalSpriteId, boolean buttonAction) {
        Widget w = defineAt(id);
        if (buttonAction) {
            w.actionType = ACTION_BUTTON;
        } else {
            w.actionType = ACTION_CLOSE;
        }
        w.type = TYPE_HOVER_BUTTON;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.hoverEffect = false;
        w.fillAlpha = 255;
        w.tooltip = "Close";
    }

    /**
     * Hover button with a label position: column is half the width and row is half the height plus
     * 4, so a 100 × 30 sprite gives column 50 and row 19. fontIndex must be valid in fonts, and
     * both sprite ids must resolve because their sizes are read.
     */
    public static void defineTextButton(int id, String tooltip, int hoverSpriteId, int normalSpriteId, String buttonText,
            Font[] fonts, int fontIndex, int textColor, int fillColor, boolean centerText) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_HOVER_BUTTON;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.column = w.width / 2;
        w.row = w.height / 2 + 4;
        w.text = buttonText;
        w.hoverEffect = false;
        w.font = fonts[fontIndex];
        w.textColor = textColor;
        w.fillColor = fillColor;
        w.centerText = centerText;
        w.fillAlpha = 255;
    }

    /**
     * Plain hover button. fillAlpha is taken from the caller, where the close and text buttons fix
     * it at 255.
     */
    public static void defineHoverButton(int id, String tooltip, int hoverSpriteId, int normalSpriteId, int fillAlpha) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_HOVER_BUTTON;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.hoverEffect = false;
        w.fillAlpha = fillAlpha;
    }

    /**
     * Config button that starts untoggled, sized from the hover sprite's width and the normal
     * sprite's height.
     */
    public static void defineConfigButton(int id, String tooltip, int hoverSpriteId, int normalSpriteId) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_CONFIG_BUTTON;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.toggled = false;
    }

    /**
     * Sprite button with one type-1 requirement on configValue and the one script {5, configId,
     * 0}, the requirement and script pair the other config builders reuse. The tooltip is also
     * copied into text.
     */
    public static void defineConfigHoverButton(int id, int groupId, int width, int height, int configValue, int configId,
            int normalSpriteId, int hoverSpriteId, int targetId, String tooltip) {
        Widget w = defineAt(id);
        w.groupId = groupId;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.requirementValues = new int[1];
        w.requirementTypes = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.tooltip = tooltip;
        w.text = tooltip;
        w.targetId = targetId;
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
    }

    /**
     * The same button as defineConfigHoverButton, without the requirement and script.
     */
    public static void defineButton(int id, int groupId, int width, int height, int normalSpriteId, int hoverSpriteId,
            int targetId, String tooltip) {
        Widget w = defineAt(id);
        w.groupId = groupId;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
        w.text = tooltip;
        w.targetId = targetId;
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
    }

    /**
     * Like defineButton, but the two sprites are passed in directly instead of looked up by id.
     */
    public static void defineImageButton(int id, int groupId, int width, int height, ImageBuffer normalSprite,
            ImageBuffer hoverSprite, int targetId, String tooltip) {
        Widget w = defineAt(id);
        w.groupId = groupId;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
        w.text = tooltip;
        w.targetId = targetId;
        w.normalSprite = normalSprite;
        w.hoverSprite = hoverSprite;
    }

    /**
     * Defines two widgets, both in group 5608. The widget at id is a button with a type-1
     * requirement on configValue and the script {5, configId, 0}. The widget at id + 1 is a sprite
     * with a type-2 requirement of value 1 and the script {5, configId + 1, 0}. The caller's
     * targetId goes to the second widget; the first always gets 52 and carries only a hover sprite
     * plus pendingX and pendingY.
     */
    public static void defineConfigPair(int id, String tooltip, int width, int height, int hoverSpriteId, int pendingX,
            int pendingY, int secondHoverSpriteId, int secondNormalSpriteId, int configValue, int configId, int targetId) {
        Widget w = defineEmpty(id);
        w.groupId = 5608;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.requirementValues = new int[1];
        w.requirementTypes = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.tooltip = tooltip;
        w.text = tooltip;
        w.targetId = 52;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.pendingX = pendingX;
        w.pendingY = pendingY;
        Widget second = defineEmpty(id + 1);
        second.groupId = 5608;
        second.type = TYPE_SPRITE;
        second.actionType = 0;
        second.width = width;
        second.height = height;
        second.requirementValues = new int[1];
        second.requirementTypes = new int[1];
        second.requirementTypes[0] = 2;
        second.requirementValues[0] = 1;
        second.scripts = new int[1][3];
        second.scripts[0][0] = 5;
        second.scripts[0][1] = configId + 1;
        second.scripts[0][2] = 0;
        second.tooltip = tooltip;
        second.text = tooltip;
        second.hoverSprite = SpriteCache.getSprite(secondHoverSpriteId);
        second.normalSprite = SpriteCache.getSprite(secondNormalSpriteId);
        second.targetId = targetId;
    }

    /**
     * Defines a pair of 34 × 34 widgets in group 22500. The widget at id is a toggle using sprite
     * 150, with a type-1 requirement on configValue and the script {5, configId, 0}. The widget at
     * id + 1 holds the caller's sprites, with a type-2 requirement on glowConfigValue + 1 and the
     * script {2, 5, 0}; for example, glowConfigValue 4 stores 5.
     */
    public static void definePrayer(int id, int configValue, int configId, int glowConfigValue, int hoverSpriteId,
            int normalSpriteId, String name, int targetId, int pendingX, int pendingY) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = 22500;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_TOGGLE;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = targetId;
        w.normalSprite = SpriteCache.getSprite(150);
        w.width = 34;
        w.height = 34;
        w.pendingX = pendingX;
        w.pendingY = pendingY;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        // The name follows a color tag, so name "Ward" gives "Activate <col=ffb000>Ward".
        w.tooltip = "Activate <col=ffb000>" + name;
        Widget iconWidget = defineEmpty(id + 1);
        iconWidget.id = id + 1;
        iconWidget.groupId = 22500;
        iconWidget.type = TYPE_SPRITE;
        iconWidget.actionType = 0;
        iconWidget.variant = 0;
        iconWidget.opacity = 0;
        iconWidget.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        iconWidget.normalSprite = SpriteCache.getSprite(normalSpriteId);
        iconWidget.width = 34;
        iconWidget.height = 34;
        iconWidget.requirementTypes = new int[1];
        iconWidget.requirementValues = new int[1];
        iconWidget.requirementTypes[0] = 2;
        iconWidget.requirementValues[0] = glowConfigValue + 1;
        iconWidget.scripts = new int[1][3];
        iconWidget.scripts[0][0] = 2;
        iconWidget.scripts[0][1] = 5;
        iconWidget.scripts[0][2] = 0;
    }

    /**
     * Hover text in group 5608, placed by offsetX and offsetY with useOffset set. defaultText
     * keeps a copy of the starting label.
     */
    public static void defineLabel(int id, String label, int x, int y) {
        Widget w = defineEmpty(id);
        w.groupId = 5608;
        w.type = TYPE_HOVER_TEXT;
        w.width = 40;
        w.height = 32;
        w.text = label;
        w.defaultText = label;
        w.offsetX = x;
        w.offsetY = y;
        w.useOffset = true;
    }

    /**
     * Sprite sized from its sprite but two pixels shorter, so a 40 × 30 sprite gives a 40 × 28
     * widget.
     */
    public static void defineSpriteTrimmed(int id, int spriteId) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height - 2;
    }

    /**
     * Toggle button with a second, active sprite pair. toggleIds lists the widgets that toggle and
     * activate switch off when this one changes. toggled only sets the starting flag; no sprites
     * are swapped here.
     */
    public static void defineToggleButton(int id, String tooltip, int hoverSpriteId, int normalSpriteId,
            int activeSpriteId, int activeHoverSpriteId, boolean toggled, int... toggleIds) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_TOGGLE_BUTTON;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.activeSprite = SpriteCache.getSprite(activeSpriteId);
        w.activeHoverSprite = SpriteCache.getSprite(activeHoverSpriteId);
        w.toggleIds = toggleIds;
        w.toggled = toggled;
        w.fillAlpha = 255;
    }

    /**
     * Builds the same widget as defineToggleButton, field for field.
     */
    public static void addToggleButton(int id, String tooltip, int hoverSpriteId, int normalSpriteId,
            int activeSpriteId, int activeHoverSpriteId, boolean toggled, int... toggleIds) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_TOGGLE_BUTTON;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.activeSprite = SpriteCache.getSprite(activeSpriteId);
        w.activeHoverSprite = SpriteCache.getSprite(activeHoverSpriteId);
        w.toggleIds = toggleIds;
        w.toggled = toggled;
        w.fillAlpha = 255;
    }

    /**
     * Full 512 × 334 sprite layer with a type-1 requirement on configValue and the script {5,
     * configId, 0}. A negative sprite id leaves that sprite null without calling SpriteCache.
     */
    public static void defineConfigLayer(int id, int hoverSpriteId, int normalSpriteId, int configValue, int configId,
            String tooltip) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 334;
        w.opacity = 0;
        w.targetId = -1;
        w.tooltip = tooltip;
        w.text = tooltip;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.hoverSprite = hoverSpriteId < 0 ? null : SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = normalSpriteId < 0 ? null : SpriteCache.getSprite(normalSpriteId);
    }

    /**
     * defineConfigLayer without a tooltip or text.
     */
    public static void defineConfigOverlay(int id, int hoverSpriteId, int normalSpriteId, int configValue, int configId) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 334;
        w.opacity = 0;
        w.targetId = -1;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.hoverSprite = hoverSpriteId < 0 ? null : SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = normalSpriteId < 0 ? null : SpriteCache.getSprite(normalSpriteId);
    }

    /**
     * Zero-size sprite; imageId -1 leaves both sprites null.
     */
    public static void defineBlank(int id, int imageId) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 0;
        if (imageId != -1) {
            w.normalSprite = SpriteCache.getSprite(imageId);
            w.hoverSprite = SpriteCache.getSprite(imageId);
        }
        w.width = 0;
        w.height = 0;
    }

    /**
     * defineBlank with alphaEnabled set and alpha taken from the caller.
     */
    public static void defineToggle(int id, int imageId, int alpha) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 0;
        w.alphaEnabled = true;
        w.alpha = alpha;
        if (imageId != -1) {
            w.normalSprite = SpriteCache.getSprite(imageId);
            w.hoverSprite = SpriteCache.getSprite(imageId);
        }
        w.width = 0;
        w.height = 0;
    }

    /**
     * Non-clickable, left-aligned, shadowed text, 174 × 11, with the three extra colors zeroed.
     * targetId keeps the -1 that defineEmpty set.
     */
    public static void addSmallText(int id, String text, Font[] fonts, int fontIndex, int textColor) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_TEXT;
        w.actionType = 0;
        w.width = 174;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.centerText = false;
        w.shadowed = true;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = textColor;
        w.outlineColor = 0;
        w.fillColor = 0;
        w.accentColor = 0;
    }

    /**
     * Text 331 × 11; the groupId parameter doubles as the widget id.
     */
    public static void addWideText(int groupId, String text, Font[] fonts, int fontIndex, int textColor,
            boolean centerText, boolean shadowed) {
        Widget w = defineEmpty(groupId);
        w.groupId = groupId;
        w.id = groupId;
        w.type = TYPE_TEXT;
        w.actionType = 0;
        w.width = 331;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centerText;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = textColor;
        w.outlineColor = 0;
        w.fillColor = 0;
        w.accentColor = 0;
    }

    /**
     * Puts a default Widget at id with every field at its declared default, including id 0 and
     * groupId 0.
     */
    public static void allocateSlot(int id) {
        widgets[id] = new Widget();
    }

    /**
     * Sprite widget whose one sprite, drawn by buildFrameSprite at the given size, serves as both
     * the normal and the hover sprite.
     */
    public static void defineFrame(int id, int width, int height, boolean divider) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = w.hoverSprite = buildFrameSprite(width, height, divider);
        w.width = width;
        w.height = height;
    }

    /**
     * Builds a width × height frame from the nine pieces in Client.frameSprites. Piece 0 is tiled
     * over the whole area, and pieces 5, 7, 6 and 8 are tiled along the top, left, right and
     * bottom edges. Pieces 1 to 4 are then drawn at the corners with zero pixels skipped, and
     * drawing them last lets them cover the edge ends. With width 200 and height 100, the top edge
     * spans columns 25 to 174 and the side edges span rows 30 to 69. Width must be at least 25 and
     * height at least 30.
     */
    public static ImageBuffer buildFrameSprite(int width, int height, boolean divider) {
        int[][] pixels = new int[height][width];
        tileSprite(pixels, Client.frameSprites[0], 0, 0, width, height);
        tileSprite(pixels, Client.frameSprites[5], 25, 0, width - 25, 6);
        tileSprite(pixels, Client.frameSprites[7], 0, 30, 6, height - 30);
        tileSprite(pixels, Client.frameSprites[6], width - 6, 30, width, height - 30);
        tileSprite(pixels, Client.frameSprites[8], 25, height - 6, width - 25, height);
        drawSprite(pixels, Client.frameSprites[1], 0, 0, true);
        drawSprite(pixels, Client.frameSprites[2], width - 25, 0, true);
        drawSprite(pixels, Client.frameSprites[3], 0, height - 30, true);
        drawSprite(pixels, Client.frameSprites[4], width - 25, height - 30, true);
        // The optional divider repeats the top-edge piece across rows 29 to 34, inset 6 pixels
        // from each side.
        if (divider) {
            tileSprite(pixels, Client.frameSprites[5], 6, 29, width - 6, 35);
        }
        // The row grid is flattened into one array for the new ImageBuffer of the same size.
        return new ImageBuffer(width, height, 0, 0, GridUtils.INSTANCE.flatten(pixels));
    }

    /**
     * Copies image into pixels with its top-left corner at x,y. When skipZero is true, pixels
     * equal to 0 are skipped and act as transparent; when false, every pixel is copied. The image
     * must fit inside pixels, or the write throws ArrayIndexOutOfBoundsException.
     */
    public static void drawSprite(int[][] pixels, ImageBuffer image, int x, int y, boolean skipZero) {
        int[][] data = GridUtils.INSTANCE.toGrid(image.pixels, image.width);
        for (int i = y; i < y + image.height; i++) {
            for (int j = x; j < x + image.width; j++) {
                if (!skipZero || data[i - y][j - x] != 0)
                    pixels[i][j] = data[i - y][j - x];
            }
        }
    }

    /**
     * Fills the rectangle from x1,y1 up to, but not including, x2,y2. The source repeats by
     * modulo: with a 10-pixel-wide image, column x1 + 23 takes source column 3. If an end is at or
     * before its start, nothing is written.
     */
    public static void tileSprite(int[][] pixels, ImageBuffer image, int x1, int y1, int x2, int y2) {
        int[][] data = GridUtils.INSTANCE.toGrid(image.pixels, image.width);
        for (int i = y1; i < y2; i++) {
            for (int j = x1; j < x2; j++) {
                // The modulo restarts the source past its size: a 6-row image tiled from row 30
                // supplies source row 2 for destination row 38, since 8 % 6 = 2.
                pixels[i][j] = data[(i - y1) % image.height][(j - x1) % image.width];
            }
        }
    }

    /**
     * 30 slots match width 6 x height 5. "Reclaim" becomes the first action only when reclaimAction
     * is set.
     */
    public static void defineItemContainer(int id, boolean depthCheck, boolean reclaimAction) {
        // Written straight into widgets, so the id is not recorded in allIds. groupId is fixed at
        // 5292, and the child arrays are zero-length rather than null.
        Widget w = widgets[id] = new Widget();
        if (reclaimAction) {
            w.actions = new String[]{"Reclaim", null, null, null, null};
        } else {
            w.actions = new String[5];
        }
        w.slotXs = new int[20];
        w.slotIds = new int[30];
        w.slotAmounts = new int[30];
        w.slotFlags = new int[30];
        w.slotYs = new int[20];
        w.childIds = new int[0];
        w.childXs = new int[0];
        w.childYs = new int[0];
        w.inventoryInterface = false;
        w.depthCheck = depthCheck;
        w.gridCellWidth = 24;
        w.gridCellHeight = 24;
        w.height = 5;
        w.width = 6;
        w.groupId = 5292;
        w.id = id;
        w.type = TYPE_INVENTORY;
    }

    /**
     * One-slot inventory in group 27400. Its slot arrays hold one entry, and width 9 and height 5
     * are set independently of them.
     */
    public static void defineSingleSlot(int id, boolean depthCheck) {
        Widget w = widgets[id] = new Widget();
        w.actions = new String[5];
        w.slotXs = new int[1];
        w.slotYs = new int[1];
        w.slotIds = new int[1];
        w.slotAmounts = new int[1];
        w.slotFlags = new int[1];
        w.childIds = new int[0];
        w.childXs = new int[0];
        w.childYs = new int[0];
        w.inventoryInterface = false;
        w.depthCheck = depthCheck;
        w.gridCellWidth = 1;
        w.gridCellHeight = 1;
        w.height = 5;
        w.width = 9;
        w.groupId = 27400;
        w.id = id;
        w.type = TYPE_INVENTORY;
    }

    /**
     * Like defineSingleSlot, but with no actions array, depthCheck off, and group 66310.
     */
    public static void allocateSpriteSlot(int id) {
        Widget w = widgets[id] = new Widget();
        w.slotXs = new int[1];
        w.slotYs = new int[1];
        w.slotIds = new int[1];
        w.slotAmounts = new int[1];
        w.slotFlags = new int[1];
        w.childIds = new int[0];
        w.childXs = new int[0];
        w.childYs = new int[0];
        w.depthCheck = false;
        w.gridCellWidth = 1;
        w.gridCellHeight = 1;
        w.height = 5;
        w.width = 9;
        w.groupId = 66310;
        w.id = id;
        w.type = TYPE_INVENTORY;
    }

    /**
     * Model widget 136 × 168, with zoom stored in modelX and both animations -1. modelType and
     * altModelType stay 0, which matches no getModel case.
     */
    public static void defineModelSlot(int id, int zoom) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_MODEL;
        w.actionType = 0;
        w.variant = 328;
        w.width = 136;
        w.height = 168;
        w.opacity = 0;
        w.targetId = 0;
        w.modelX = zoom;
        w.modelY = 150;
        w.modelZ = 0;
        w.animationIdA = -1;
        w.animationIdB = -1;
    }

    /**
     * defineModelSlot with modelX fixed at 560 and variant 3292.
     */
    public static void allocateItemSlot(int id) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_MODEL;
        w.actionType = 0;
        w.variant = 3292;
        w.width = 136;
        w.height = 168;
        w.opacity = 0;
        w.targetId = 0;
        w.modelX = 560;
        w.modelY = 150;
        w.modelZ = 0;
        w.animationIdA = -1;
        w.animationIdB = -1;
    }

    /**
     * Clickable sprite sized from its sprite, with an empty tooltip. imageId must resolve, or
     * reading the width throws NullPointerException.
     */
    public static void defineIconSlot(int id, int imageId) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(imageId);
        w.hoverSprite = SpriteCache.getSprite(imageId);
        w.width = w.normalSprite.width;
        w.height = w.hoverSprite.height;
        w.tooltip = "";
    }

    /**
     * Like defineIconSlot, with a tooltip from the caller.
     */
    public static void defineSpriteButton(int id, int imageId, String tooltip) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(imageId);
        w.hoverSprite = SpriteCache.getSprite(imageId);
        w.width = w.normalSprite.width;
        w.height = w.hoverSprite.height;
        w.tooltip = tooltip;
    }

    /**
     * Clickable sprite with an actions array and targetId 17. A missing sprite leaves both sprites
     * null and the size 0 × 0 instead of failing; the lookup is repeated for each field.
     */
    public static void defineActionSprite(int id, int imageId, String[] actions) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 17;
        if (SpriteCache.getSprite(imageId) != null) {
            w.normalSprite = SpriteCache.getSprite(imageId);
            w.hoverSprite = SpriteCache.getSprite(imageId);
        }
        w.width = w.normalSprite == null ? 0 : w.normalSprite.width;
        w.height = w.hoverSprite == null ? 0 : w.hoverSprite.height;
        w.actions = actions;
    }

    /**
     * Hover text through defineAt, so it keeps the 512 × 334 default size.
     */
    public static void addText(int id, String text) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_HOVER_TEXT;
        w.text = text;
    }

    /**
     * Positioned hover text in group 5608, like defineLabel but with the size and font from the
     * caller.
     */
    public static void definePositionedText(Font[] fonts, int fontIndex, int id, String text, int x, int y, int width,
            int height) {
        Widget w = defineEmpty(id);
        w.isSpriteOnly = true;
        w.groupId = 5608;
        w.type = TYPE_HOVER_TEXT;
        w.width = width;
        w.height = height;
        w.text = text;
        w.font = fonts[fontIndex];
        w.offsetX = x;
        w.offsetY = y;
        w.useOffset = true;
    }

    /**
     * Hover-only container at id holding one child, a hover text at id + 1 placed at 0,0. The text
     * is defined first, then the one-entry arrays are allocated and filled.
     */
    public static void defineWithText(int id, String text) {
        Widget w = defineAt(id);
        w.id = id;
        w.type = TYPE_CONTAINER;
        w.hoverOnly = true;
        w.targetId = -1;
        addText(id + 1, text);
        w.allocateChildArrays(1);
        w.addChild(0, id + 1, 0, 0);
    }

    /**
     * Like defineWithText, but starting from defineEmpty, so the container is 512 × 700 and its id
     * is not recorded in allIds.
     */
    public static void defineWithTextGroup(int groupId, String text) {
        Widget w = defineEmpty(groupId);
        w.groupId = groupId;
        w.type = TYPE_CONTAINER;
        w.hoverOnly = true;
        w.targetId = -1;
        addText(groupId + 1, text);
        w.allocateChildArrays(1);
        w.addChild(0, groupId + 1, 0, 0);
    }

    /**
     * Base for most builders. It replaces widgets[id] with a new widget, records the id in allIds,
     * sets groupId to id and sets the size to 512 × 334. Callers override what they need, and
     * every other field keeps its declared default.
     */
    public static Widget defineAt(int id) {
        Widget w = widgets[id] = new Widget();
        allIds.add(id);
        w.id = id;
        w.groupId = id;
        w.width = 512;
        w.height = 334;
        return w;
    }

    /**
     * Text widget whose groupId stays 0 and whose size is not set.
     */
    public static void defineBasicText(int id, String text, Font[] fonts, int fontIndex, int color, boolean centered) {
        Widget w = widgets[id] = new Widget();
        if (centered)
            w.centerText = true;
        w.shadowed = true;
        w.font = fonts[fontIndex];
        w.text = text;
        w.textColor = color;
        w.id = id;
        w.type = TYPE_TEXT;
    }

    /**
     * This setter and the two like it below change an existing widget; the id must already be
     * defined, or they throw NullPointerException.
     */
    public static void setTextColor(int id, int color) {
        widgets[id].textColor = color;
    }

    public static void setFont(int id, Font[] fonts, int fontIndex) {
        widgets[id].font = fonts[fontIndex];
    }

    /**
     * Loads both sprites by id from the interface archive, so it must run inside define after
     * archive is assigned and while imageCache exists.
     */
    public static void defineArchiveSprite(int id, int normalSprite, int hoverSprite, String imgName) {
        Widget w = widgets[id] = new Widget();
        w.normalSprite = loadSprite(normalSprite, archive, imgName);
        w.hoverSprite = loadSprite(hoverSprite, archive, imgName);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_SPRITE;
    }

    public static void setNormalSprite(int id, int sprite) {
        widgets[id].normalSprite = SpriteCache.getSprite(sprite);
    }

    public static void defineSpriteWithHover(int id, int normalSprite, int hoverSprite, int width, int height, String tooltip) {
        Widget w = widgets[id] = new Widget();
        w.normalSprite = SpriteCache.getSprite(normalSprite);
        if (hoverSprite == normalSprite) {
            w.hoverSprite = SpriteCache.getSprite(normalSprite);
        } else {
            w.hoverSprite = SpriteCache.getSprite(hoverSprite);
        }
        w.tooltip = tooltip;
        w.variant = 0;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.targetId = 52;
        w.groupId = id;
        w.id = id;
        w.type = TYPE_SPRITE;
        w.height = height;
    }

    /**
     * One-sprite toggle with a type-1 requirement of value 1 and the script {5, configId, 0}.
     */
    public static void defineConfigToggleSprite(int id, int spriteId, int configId, int width, int height, String tooltip) {
        Widget w = defineAt(id);
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.requirementValues = new int[1];
        w.requirementValues[0] = 1;
        w.requirementTypes = new int[1];
        w.requirementTypes[0] = 1;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.actionType = ACTION_TOGGLE;
        w.width = width;
        w.targetId = -1;
        w.groupId = id;
        w.id = id;
        w.type = TYPE_SPRITE;
        w.height = height;
        w.tooltip = tooltip;
    }

    /**
     * Allocates the three child arrays with separate lengths. The other helpers keep them equal,
     * and setChild or putChild need an index that is valid in all three.
     */
    public void allocateChildren(int idCount, int xCount, int yCount) {
        childIds = new int[idCount];
        childXs = new int[xCount];
        childYs = new int[yCount];
    }

    /**
     * Same effect as allocateSlot.
     */
    public static void resetSlot(int id) {
        widgets[id] = new Widget();
    }

    /**
     * 512 × 334 sprite with alphaEnabled set and the caller's alpha.
     */
    protected static void defineTranslucentOverlay(int id, int spriteId, int alpha) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.alpha = alpha;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.width = 512;
        w.height = 334;
        w.alphaEnabled = true;
    }

    /**
     * Inventory stored at widgets[groupId] but with w.id set to id, so the table slot and the id
     * field can differ. Non-null actions are copied into a 10-entry array, where entries past 10
     * are dropped and null entries stay null. The slot arrays hold rows × width entries, so 3 rows
     * of 8 give 24.
     */
    public static void defineItemGrid(int groupId, int id, String[] actions, int gridCellWidth, int gridCellHeight,
            int rows, int width) {
        Widget w = widgets[groupId] = new Widget();
        w.actions = actions == null ? null : new String[10];
        w.slotXs = new int[20];
        w.slotAmounts = new int[rows * width];
        w.slotIds = new int[rows * width];
        w.slotFlags = new int[rows * width];
        w.slotYs = new int[20];
        w.childIds = new int[0];
        w.childXs = new int[0];
        w.childYs = new int[0];
        if (w.actions != null) {
            for (int i = 0; i < w.actions.length; i++) {
                if (i < actions.length && actions[i] != null) {
                    w.actions[i] = actions[i];
                }
            }
        }
        w.centerText = true;
        w.filled = false;
        w.dragDeletes = false;
        w.itemsUsable = false;
        w.itemsSwappable = false;
        w.shadowed = false;
        w.gridCellWidth = gridCellWidth;
        w.gridCellHeight = gridCellHeight;
        w.height = rows;
        w.width = width;
        w.groupId = groupId;
        w.id = id;
        w.type = TYPE_INVENTORY;
    }

    /**
     * 30-slot inventory with a 1 × 1 grid and cell size 4 × 5. actions must not be null, and only
     * its first five entries are copied.
     */
    public static void defineSlotContainer(int id, int groupId, String[] actions, boolean fixedSize) {
        Widget w = widgets[id] = new Widget();
        w.actions = new String[5];
        w.slotXs = new int[20];
        w.slotIds = new int[30];
        w.slotAmounts = new int[30];
        w.slotFlags = new int[30];
        w.slotYs = new int[20];
        w.childIds = new int[0];
        w.childXs = new int[0];
        w.childYs = new int[0];
        for (int i = 0; i < w.actions.length; i++) {
            if (i < actions.length && actions[i] != null) {
                w.actions[i] = actions[i];
            }
        }
        w.centerText = true;
        w.filled = false;
        w.dragDeletes = false;
        w.itemsUsable = false;
        w.fixedSize = fixedSize;
        w.itemsSwappable = false;
        w.gridCellWidth = 4;
        w.gridCellHeight = 5;
        w.height = 1;
        w.width = 1;
        w.groupId = groupId;
        w.id = id;
        w.type = TYPE_INVENTORY;
    }

    /**
     * Clickable text using ACTION_TOGGLE, 15 pixels high, with fillColor from the caller.
     */
    public static void defineClickableText(int id, String text, Font[] fonts, int fontIndex, int color, boolean centered,
            boolean shadowed, int fillColor, String actionText, int width) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.tooltip = actionText;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_TOGGLE;
        w.width = width;
        w.height = 15;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = fillColor;
        w.accentColor = 0;
    }

    /**
     * Button text 11 pixels high, with fillColor fixed at 16777215.
     */
    public static void defineTextOption(int id, String text, String actionText, Font[] fonts, int fontIndex, int color,
            boolean centered, boolean shadowed, int width) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = 16777215;
        w.accentColor = 0;
        w.tooltip = actionText;
    }

    /**
     * Like defineTextOption, with the height from the caller.
     */
    public static void defineTextOptionSized(int id, String text, String actionText, Font[] fonts, int fontIndex,
            int color, boolean centered, boolean shadowed, int width, int height) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = 16777215;
        w.accentColor = 0;
        w.tooltip = actionText;
    }

    /**
     * Builds the same widget as defineTextOptionSized.
     */
    public static void addTextOptionSized(int id, String text, String actionText, Font[] fonts, int fontIndex, int color,
            boolean centered, boolean shadowed, int width, int height) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = 16777215;
        w.accentColor = 0;
        w.tooltip = actionText;
    }

    /**
     * Button text made through defineAt, with the caller's fillColor and a height of 11.
     */
    public static void addColoredTextOption(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color,
            boolean centered, boolean shadowed, int width, int fillColor) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.tooltip = tooltip;
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = fillColor;
        w.accentColor = 0;
    }

    /**
     * Non-clickable text with width 0 and height 11.
     */
    public static void addPlainText(int id, String text, Font[] fonts, int fontIndex, int color, boolean centered,
            boolean shadowed) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_TEXT;
        w.actionType = 0;
        w.width = 0;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = 0;
        w.accentColor = 0;
    }

    /**
     * Text with width and height 0 and the caller's targetId. The outline, fill and accent colors
     * keep their default of 0.
     */
    public static void addHoverText(int id, String text, int color, boolean centered, boolean shadowed, int targetId,
            Font[] fonts, int fontIndex) {
        Widget w = defineAt(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_TEXT;
        w.actionType = 0;
        w.width = 0;
        w.height = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = targetId;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
    }

    /**
     * Config sprite in the caller's group, with the caller's actionType and an explicit size.
     */
    public static void defineConfigButtonIn(int id, int groupId, int hoverSprite, int normalSprite, int width, int height,
            String tooltip, int configValue, int actionType, int configId) {
        Widget w = defineEmpty(id);
        w.groupId = groupId;
        w.id = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.width = width;
        w.height = height;
        w.opacity = 0;
        w.targetId = -1;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.hoverSprite = SpriteCache.getSprite(hoverSprite);
        w.normalSprite = SpriteCache.getSprite(normalSprite);
        w.tooltip = tooltip;
    }

    /**
     * The size comes from a sprite only when its id is above zero and the sprite resolves;
     * otherwise defineEmpty's 512 × 700 stays. Width follows the hover sprite and height the
     * normal sprite. Sprite id 0 is still loaded but does not set the size.
     */
    public static void defineConfigSpriteButton(int id, int groupId, int hoverSprite, int normalSprite, String tooltip,
            int configId, int configValue, int actionType) {
        Widget w = defineEmpty(id);
        w.groupId = groupId;
        w.id = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.hoverSprite = hoverSprite < 0 ? null : SpriteCache.getSprite(hoverSprite);
        w.normalSprite = normalSprite < 0 ? null : SpriteCache.getSprite(normalSprite);
        if (hoverSprite > 0) {
            if (w.hoverSprite != null) {
                w.width = w.hoverSprite.width;
            }
        }
        if (normalSprite > 0) {
            if (w.normalSprite != null) {
                w.height = w.normalSprite.height;
            }
        }
        w.opacity = 0;
        w.targetId = -1;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.tooltip = tooltip;
    }

    /**
     * defineConfigButtonIn plus the visibleOnRender flag.
     */
    public static void defineConfigButtonVisible(int id, int groupId, int hoverSprite, int normalSprite, int width,
            int height, String tooltip, int configValue, int actionType, int configId, boolean visibleOnRender) {
        Widget w = defineEmpty(id);
        w.groupId = groupId;
        w.id = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.width = width;
        w.height = height;
        w.opacity = 0;
        w.targetId = -1;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.hoverSprite = SpriteCache.getSprite(hoverSprite);
        w.normalSprite = SpriteCache.getSprite(normalSprite);
        w.tooltip = tooltip;
        w.visibleOnRender = visibleOnRender;
    }

    /**
     * Full-size background loaded from an image file through loadFileSprite, so it must run during
     * define.
     */
    public static void defineFileBackground(int id, int normalSprite, String imageFile) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = loadFileSprite(normalSprite, imageFile);
        w.hoverSprite = loadFileSprite(normalSprite, imageFile);
        w.width = 512;
        w.height = 334;
    }

    /**
     * Button text that grows from 11 to 22 pixels high when the text contains "<br>"; only one
     * extra line is added, however many breaks the text holds.
     */
    public static void addTextOption(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color,
            boolean centered, boolean shadowed, int width) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        if (text.contains("<br>")) {
            w.height += 11;
        }
        w.secondaryText = "";
        w.tooltip = tooltip;
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = 16777215;
        w.accentColor = 0;
    }

    /**
     * Translucent sprite button sized from its single sprite, which must resolve.
     */
    public static void defineTranslucentButton(int id, int normalSprite, String tooltip, int alpha, boolean flag) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.hoverSprite = SpriteCache.getSprite(normalSprite);
        w.normalSprite = SpriteCache.getSprite(normalSprite);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.alphaEnabled = true;
        w.alpha = alpha;
        w.tooltip = tooltip;
    }

    /**
     * Text option with the height and fillColor from the caller.
     */
    public static void addTextOptionColored(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color,
            boolean centered, boolean shadowed, int width, int height, int fillColor) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = fillColor;
        w.accentColor = 0;
        w.tooltip = tooltip;
    }

    /**
     * Text option 11 pixels high, with fillColor from the caller.
     */
    public static void addTextOptionWithFill(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color,
            int fillColor, boolean centered, boolean shadowed, int width) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.tooltip = tooltip;
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = fillColor;
        w.accentColor = 0;
    }

    /**
     * Text option 13 pixels high, with fillColor fixed at 16777215.
     */
    public static void addTallTextOption(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color,
            boolean centered, boolean shadowed, int width, int unusedValue) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = 13;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = 16777215;
        w.accentColor = 0;
        w.tooltip = tooltip;
    }

    /**
     * Builds a hover-only container at id that copies source's size and tooltip, with one sprite
     * child at childId. The child receives source's requirement and script arrays by reference, so
     * later changes to those arrays through either widget affect both. A sprite id of -1 leaves
     * that sprite null.
     */
    public static void defineCopyLayer(Widget source, int id, int childId, int normalSpriteId, int hoverSpriteId) {
        Widget layer = defineEmpty(id);
        layer.groupId = source.id;
        layer.id = id;
        layer.type = TYPE_CONTAINER;
        layer.actionType = 0;
        layer.variant = 0;
        layer.width = source.width;
        layer.height = source.height;
        layer.opacity = 0;
        layer.targetId = -1;
        Widget child = defineAt(childId);
        child.type = TYPE_SPRITE;
        child.width = source.width;
        child.height = source.height;
        child.requirementTypes = source.requirementTypes;
        child.requirementValues = source.requirementValues;
        child.scripts = source.scripts;
        if (normalSpriteId != -1) {
            child.normalSprite = SpriteCache.getSprite(normalSpriteId);
        }
        if (hoverSpriteId != -1) {
            child.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        }
        layer.allocateChildArrays(1);
        setChild(childId, 0, 0, 0, layer);
        layer.tooltip = source.tooltip;
        layer.hoverOnly = true;
    }

    /**
     * Select button whose requirement and script arrays are stored as given, not copied, so the
     * caller must not reuse them for another widget it plans to change.
     */
    public static void defineScriptedButton(int id, int targetId, int normalSpriteId, int hoverSpriteId, int width,
            int height, String tooltip, int[] requirementTypes, int[] requirementValues, int[][] scripts) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_SELECT;
        w.variant = 206;
        w.width = width;
        w.height = height;
        w.opacity = 0;
        w.targetId = targetId;
        w.requirementTypes = requirementTypes;
        w.requirementValues = requirementValues;
        w.scripts = scripts;
        if (normalSpriteId != -1) {
            w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        }
        if (hoverSpriteId != -1) {
            w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        }
        w.tooltip = tooltip;
    }

    /**
     * Sized from one sprite, which must resolve; the same sprite serves as both normal and hover.
     */
    public static void defineLegacySprite(int id, int groupId, int spriteId, int unusedSpriteId, int targetId, String tooltip) {
        Widget w = defineAt(id);
        w.groupId = groupId;
        w.type = TYPE_SPRITE;
        w.type = TYPE_LEGACY;
        w.width = SpriteCache.getSprite(spriteId).width;
        w.height = SpriteCache.getSprite(spriteId).height;
        w.tooltip = tooltip;
        w.text = tooltip;
        w.targetId = targetId;
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.normalSprite = SpriteCache.getSprite(spriteId);
    }

    /**
     * Sprite button whose images are passed in directly, with an explicit size.
     */
    public static void defineImageSprite(int id, ImageBuffer hoverSprite, ImageBuffer normalSprite, String tooltip,
            int width, int height) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = normalSprite;
        w.hoverSprite = hoverSprite;
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
    }

    /**
     * Like defineSpriteTrimmed, but width comes from the normal sprite and height from the hover
     * sprite, less two.
     */
    public static void defineSpriteCropped(int id, int spriteId) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.width = w.normalSprite.width;
        w.height = w.hoverSprite.height - 2;
    }

    /**
     * Flips toggled, swaps to the other sprite pair, then switches off each linked widget in
     * toggleIds. Calling it twice restores this widget's sprites, but linked widgets are not
     * turned back on.
     */
    public static void toggle(Widget w) {
        w.toggled = !w.toggled;
        swapSprites(w);
        applyToggleIds(w);
    }

    /**
     * Sized from the active sprites rather than the hover sprite; normalSprite stays null.
     */
    public static void defineAdjustableButton(int id, String tooltip, int hoverSpriteId, int fillAlpha,
            int activeSpriteId, int activeHoverSpriteId) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_ADJUSTABLE_BUTTON;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.activeSprite = SpriteCache.getSprite(activeSpriteId);
        w.activeHoverSprite = SpriteCache.getSprite(activeHoverSpriteId);
        w.width = w.activeSprite.width;
        w.height = w.activeHoverSprite.height;
        w.fillAlpha = fillAlpha;
    }

    /**
     * Sprite pair passed in directly; height is the hover sprite's height less two.
     */
    public static void defineImagePair(int id, ImageBuffer normalSprite, ImageBuffer hoverSprite) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.normalSprite = normalSprite;
        w.hoverSprite = hoverSprite;
        w.width = w.normalSprite.width;
        w.height = w.hoverSprite.height - 2;
    }

    /**
     * Sprite from an image file with the size, variant, target and action from the caller.
     */
    public static void defineFileButton(int id, String imageFile, int spriteId, int width, int height, String tooltip,
            int variant, int targetId, int actionType) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = variant;
        w.opacity = 0;
        w.targetId = targetId;
        w.normalSprite = loadFileSprite(spriteId, imageFile);
        w.hoverSprite = loadFileSprite(spriteId, imageFile);
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
    }

    /**
     * Hover-only container with one file-sprite child at childId, placed at 0,0.
     */
    public static void defineFileLayer(int id, String imageFile, int spriteId, int width, int height, int childId) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_CONTAINER;
        w.actionType = 0;
        w.width = width;
        w.height = height;
        w.hoverOnly = true;
        w.opacity = 0;
        w.targetId = -1;
        w.scrollLimit = 0;
        defineFileHover(childId, spriteId, spriteId, imageFile);
        w.allocateChildArrays(1);
        w.addChild(0, childId, 0, 0);
    }

    /**
     * Linear scan for the lowest null slot; returns -1 when the table is full.
     */
    private static int findFreeId() {
        for (int index = 0; index < widgets.length; index++) {
            if (widgets[index] == null) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Splits "name,id" at the last comma, so "icons,12" loads sprite 12 from archive "icons". A
     * string without a comma throws an exception.
     */
    public static ImageBuffer parseSprite(String spriteName, Archive spriteArchive) {
        int commaIndex = spriteName.lastIndexOf(",");
        return loadSprite(Integer.parseInt(spriteName.substring(commaIndex + 1)), spriteArchive, spriteName.substring(0, commaIndex));
    }

    /**
     * Uses the archive stored by define, so it only works after define assigns it and while
     * imageCache still exists.
     */
    public static ImageBuffer spriteFor(String spriteName) {
        return parseSprite(spriteName, archive);
    }

    /**
     * Returns the position of the first child entry equal to childId, or -1 if there is none.
     */
    public static int indexOfChild(int widgetId, int childId) {
        Widget w = widgets[widgetId];
        for (int index = 0; index < w.childIds.length; index++) {
            if (w.childIds[index] == childId) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Builds arrays one entry longer and shifts the entries from index onward up by one, so
     * children [10, 11] with 12 inserted at 1 become [10, 12, 11]. index may range from 0 to the
     * current length.
     */
    public static void insertChild(int widgetId, int childId, int x, int y, int index) {
        Widget w = widgets[widgetId];
        int[] xs = new int[w.childXs.length + 1];
        int[] ys = new int[w.childYs.length + 1];
        int[] ids = new int[w.childIds.length + 1];
        System.arraycopy(w.childXs, 0, xs, 0, index);
        System.arraycopy(w.childXs, index, xs, index + 1, w.childXs.length - index);
        // ys first receives the whole old array; the next copy then shifts the tail, leaving the
        // prefix intact.
        System.arraycopy(w.childYs, 0, ys, 0, w.childYs.length);
        System.arraycopy(w.childYs, index, ys, index + 1, w.childYs.length - index);
        System.arraycopy(w.childIds, 0, ids, 0, index);
        System.arraycopy(w.childIds, index, ids, index + 1, w.childIds.length - index);
        xs[index] = x;
        ys[index] = y;
        ids[index] = childId;
        w.childXs = xs;
        w.childYs = ys;
        w.childIds = ids;
    }

    /**
     * Appends one child at the end, copying all three arrays on every call.
     */
    private static void appendChild(int x, int y, int childId, Widget parent) {
        int[] xs = new int[parent.childXs.length + 1];
        int[] ys = new int[parent.childYs.length + 1];
        int[] ids = new int[parent.childIds.length + 1];
        System.arraycopy(parent.childXs, 0, xs, 0, parent.childXs.length);
        System.arraycopy(parent.childYs, 0, ys, 0, parent.childYs.length);
        System.arraycopy(parent.childIds, 0, ids, 0, parent.childIds.length);
        xs[xs.length - 1] = x;
        ys[ys.length - 1] = y;
        ids[ids.length - 1] = childId;
        parent.childXs = xs;
        parent.childYs = ys;
        parent.childIds = ids;
    }

    public static void attachChild(int x, int y, Widget parent, Widget child) {
        appendChild(x, y, child.id, parent);
    }

    /**
     * Sprite widget sized from the normal sprite, which must resolve. It is not recorded in
     * allIds.
     */
    public static Widget createSprite(int groupId, int id, int normalSpriteId, int hoverSpriteId) {
        ImageBuffer normal = SpriteCache.getSprite(normalSpriteId);
        ImageBuffer hover = SpriteCache.getSprite(hoverSpriteId);
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = groupId;
        w.type = TYPE_SPRITE;
        w.width = normal.width;
        w.height = normal.height;
        w.normalSprite = normal;
        w.hoverSprite = hover;
        return w;
    }

    /**
     * Throws IllegalStateException when no null slot is left.
     */
    public static Widget createSpriteAtFreeId(int groupId, int normalSpriteId, int hoverSpriteId) {
        int freeId = findFreeId();
        if (freeId < 0) {
            throw new IllegalStateException("Interface cache full; expand the size of the array before attempting to create a component");
        }
        return createSprite(groupId, freeId, normalSpriteId, hoverSpriteId);
    }

    /**
     * Takes the two lowest free ids in turn; the second search sees the first slot already filled.
     * Both widgets join the container at widgets[groupId] at the same x,y, button first, so that
     * container must exist. The button targets the hover widget, which also targets itself.
     * Returns [button, hover].
     */
    public static List<Widget> createHoverPair(int x, int y, int groupId, int spriteId, int hoverSpriteId, String tooltip) {
        Widget button = createSpriteAtFreeId(groupId, spriteId, spriteId);
        Widget hover = createSpriteAtFreeId(groupId, hoverSpriteId, hoverSpriteId);
        button.actionType = ACTION_BUTTON;
        button.tooltip = tooltip;
        button.targetId = hover.id;
        hover.targetId = hover.id;
        hover.alphaEnabled = true;
        attachChild(x, y, widgets[groupId], button);
        attachChild(x, y, widgets[groupId], hover);
        return Stream.of(new Widget[]{button, hover}).collect(Collectors.toList());
    }

    /**
     * Sprite option where a negative spriteId leaves both sprites null.
     */
    public static void defineOptionalSprite(int id, int spriteId, int width, int height, String tooltip, int variant,
            int targetId, int actionType) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = variant;
        w.opacity = 0;
        w.targetId = targetId;
        w.normalSprite = spriteId < 0 ? null : SpriteCache.getSprite(spriteId);
        w.hoverSprite = spriteId < 0 ? null : SpriteCache.getSprite(spriteId);
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
    }

    /**
     * Hover-only container with one background child at 0,0.
     */
    public static void defineSpriteLayer(int id, int spriteId, int width, int height, int childId) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_CONTAINER;
        w.actionType = 0;
        w.width = width;
        w.height = height;
        w.hoverOnly = true;
        w.opacity = 0;
        w.targetId = -1;
        w.scrollLimit = 0;
        defineBackground(childId, spriteId);
        w.allocateChildArrays(1);
        w.addChild(0, childId, 0, 0);
    }

    /**
     * defineSpriteOption with advancedSprite set.
     */
    public static void defineAdvancedSprite(int id, int spriteId, int width, int height, String tooltip, int variant,
            int targetId, int actionType) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = variant;
        w.opacity = 0;
        w.targetId = targetId;
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
        w.advancedSprite = true;
    }

    /**
     * defineSpriteLayer with an advanced-sprite background child.
     */
    public static void defineAdvancedLayer(int id, int spriteId, int width, int height, int childId) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.id = id;
        w.type = TYPE_CONTAINER;
        w.actionType = 0;
        w.width = width;
        w.height = height;
        w.hoverOnly = true;
        w.opacity = 0;
        w.targetId = -1;
        w.scrollLimit = 0;
        defineAdvancedBackground(childId, spriteId);
        w.allocateChildArrays(1);
        w.addChild(0, childId, 0, 0);
    }

    /**
     * Full 512 × 334 background with advancedSprite set and targetId 52.
     */
    public static void defineAdvancedBackground(int id, int spriteId) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 334;
        w.opacity = 0;
        w.targetId = 52;
        w.advancedSprite = true;
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.normalSprite = SpriteCache.getSprite(spriteId);
    }

    /**
     * Full 512 × 334 background with targetId 52, using one sprite for both normal and hover.
     */
    public static void defineBackground(int id, int spriteId) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 334;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
    }

    /**
     * Background made through defineAt, with advancedSprite set and opacity 64.
     */
    public static void defineDimmedBackground(int id, int spriteId) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.advancedSprite = true;
        w.opacity = 64;
        w.width = 512;
        w.height = 334;
    }

    /**
     * Background from an image file with separate normal and hover sprite ids.
     */
    public static void defineFileHover(int id, int normalSprite, int hoverSprite, String imageFile) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 334;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = loadFileSprite(normalSprite, imageFile);
        w.hoverSprite = loadFileSprite(hoverSprite, imageFile);
    }

    /**
     * Bare registration: a default widget whose id and groupId are still 0.
     */
    private static Widget create(int id) {
        Widget w = new Widget();
        widgets[id] = w;
        return w;
    }

    /**
     * 765 × 503 widget with no type set, so type stays 0, TYPE_CONTAINER.
     */
    public static Widget defineFullScreen(int id) {
        Widget w = create(id);
        w.id = id;
        w.groupId = id;
        w.width = 765;
        w.height = 503;
        return w;
    }

    /**
     * Container with the size from the caller and targetId -1.
     */
    protected static Widget defineContainer(int id, int width, int height) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_CONTAINER;
        w.actionType = 0;
        w.variant = 0;
        w.width = width;
        w.height = height;
        w.opacity = 0;
        w.targetId = -1;
        return w;
    }

    /**
     * Container used as the base by many builders: 512 × 700 with targetId -1, and not recorded in
     * allIds.
     */
    public static Widget defineEmpty(int id) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_CONTAINER;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 700;
        w.opacity = 0;
        w.targetId = -1;
        return w;
    }

    /**
     * Copies only the header fields; sprites, text, children and the other arrays are not copied.
     */
    public static Widget defineCopy(int id, Widget source) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = source.groupId;
        w.type = source.type;
        w.actionType = source.actionType;
        w.variant = source.variant;
        w.width = source.width;
        w.height = source.height;
        w.opacity = source.opacity;
        w.targetId = source.targetId;
        return w;
    }

    /**
     * Grows all three child arrays by extra while keeping the existing entries; the new entries
     * are 0.
     */
    public void growChildren(int extra) {
        int[] ids = new int[childIds.length + extra];
        for (int index = 0; index < childIds.length; index++) {
            ids[index] = childIds[index];
        }
        childIds = ids;
        int[] xs = new int[childXs.length + extra];
        for (int index = 0; index < childXs.length; index++) {
            xs[index] = childXs[index];
        }
        childXs = xs;
        int[] ys = new int[childYs.length + extra];
        for (int index = 0; index < childYs.length; index++) {
            ys[index] = childYs[index];
        }
        childYs = ys;
    }

    /**
     * Looks up the key (hashName(imageFile) << 8) + spriteId, loading and caching the sprite on a
     * miss. A load failure prints the stack trace and returns null; nothing is cached, so the next
     * call tries again.
     */
    protected static ImageBuffer loadFileSprite(int spriteId, String imageFile) {
        long key = (TextUtils.hashName(imageFile) << 8) + spriteId;
        ImageBuffer sprite = (ImageBuffer) imageCache.get(key);
        if (sprite != null) {
            return sprite;
        }
        try {
            ImageBuffer loaded = new ImageBuffer(imageFile + " " + spriteId);
            imageCache.put(loaded, key);
            return loaded;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes at the given index, logs the id in addedChildIds and counts one more child. The
     * arrays must already be allocated.
     */
    public void addChild(int index, int childId, int x, int y) {
        childIds[index] = childId;
        addedChildIds.add(childId);
        childXs[index] = x;
        childYs[index] = y;
        childCount++;
    }

    /**
     * Writes at childCount, which counts calls rather than tracking the highest index used: after
     * addChild(2, ...) on a fresh widget, addNextChild writes index 1. Past the array length it
     * throws ArrayIndexOutOfBoundsException.
     */
    public void addNextChild(int childId, int x, int y) {
        childIds[childCount] = childId;
        addedChildIds.add(childId);
        childXs[childCount] = x;
        childYs[childCount] = y;
        childCount++;
    }

    /**
     * Replaces all three arrays, dropping any existing children; childCount is not reset.
     */
    public void allocateChildArrays(int size) {
        childIds = new int[size];
        childXs = new int[size];
        childYs = new int[size];
    }

    /**
     * Returns a lit model for a type and id, then applies the animation. When override asks for
     * the player model, type 6 becomes 3. Key example: type 1 and id 500 give 500 + (1 << 16) =
     * 66036, with override.hash << 20 ORed in when an override is present.
     */
    public static Model getModel(int modelType, int modelId, Animator animation, int frame, ModelOptions override) {
        if (override != null && override.usePlayerModel && modelType == 6) {
            modelType = 3;
        }
        long key = modelId + (modelType << 16);
        if (override != null) {
            key |= override.hash << 20;
        }
        Model model = (Model) modelCache.get(key);
        if (model == null) {
            ModelData data = null;
            int ambient = 64;
            int contrast = 768;
            // Type 1 loads model data directly, type 2 an NPC's model, type 3 the local player's
            // model, and type 4 an item's model, whose lighting offsets are added to 64 and 768.
            // Any other type, a missing player, or missing data returns null without caching.
            switch (modelType) {
                case 1:
                    data = ModelData.load(modelId, 0);
                    break;
                case 2:
                    data = NpcDefinition.loadWithOverride(modelId).getModelData(null);
                    break;
                case 3:
                    data = Client.localPlayer != null ? Client.localPlayer.getModelData() : null;
                    break;
                case 4:
                    {
                        ItemDefinition item = ItemDefinition.lookup(modelId);
                        data = item.getModel(10);
                        ambient += item.ambient;
                        contrast += item.contrast;
                        break;
                    }
                default:
                    break;
            }
            if (data == null) {
                return null;
            }
            // The cache holds the lit model before animation, so each frame is derived from the
            // same cached base.
            model = data.light(ambient, contrast, -50, -10, -50);
            modelCache.put(model, key);
        }
        if (animation != null) {
            model = animation.animate(model, frame);
        }
        return model;
    }

    /**
     * Same lookup as loadFileSprite but against the archive. A failure returns null without
     * printing and is not cached.
     */
    public static ImageBuffer loadSprite(int spriteId, Archive spriteArchive, String name) {
        long key = (TextUtils.hashName(name) << 8) + spriteId;
        ImageBuffer sprite = (ImageBuffer) imageCache.get(key);
        if (sprite != null) {
            return sprite;
        }
        try {
            ImageBuffer loaded = new ImageBuffer(spriteArchive, name, spriteId);
            imageCache.put(loaded, key);
            return loaded;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unless skip is set, empties the shared model cache and stores model under the key 5 << 16 =
     * 327680; a null model just leaves the cache empty.
     */
    public void cacheModel(boolean skip, Model model) {
        int cachedModelId = 0;
        int cachedModelType = 5;
        if (skip) {
            return;
        }
        modelCache.clear();
        if (model != null && cachedModelType != 4) {
            modelCache.put(model, (cachedModelType << 16) + cachedModelId);
        }
    }

    /**
     * active chooses modelType and modelId, otherwise altModelType and altModelId; a null result
     * is passed through.
     */
    public Model getAnimatedModel(Animator animation, int frame, boolean active, ModelOptions override) {
        Model model;
        if (active) {
            model = getModel(modelType, modelId, animation, frame, override);
        } else {
            model = getModel(altModelType, altModelId, animation, frame, override);
        }
        if (model == null) {
            return null;
        }
        return model;
    }

    public Widget() {}

    /**
     * Registers itself in widgets, so the table must already exist; the id is not recorded in
     * allIds.
     */
    public Widget(int id, int width, int height, int type, int actionType) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.type = type;
        this.actionType = actionType;
        widgets[id] = this;
    }

    /**
     * 500 × 500 tooltip background using sprite 324 plus spriteOffset; the spell builders pass
     * offsets 0 to 2.
     */
    public static void defineTooltipBackground(int id, int spriteOffset) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(TOOLTIP_BACKGROUND_SPRITE + spriteOffset);
        w.width = 500;
        w.height = 500;
        w.tooltip = "";
    }

    /**
     * 500 × 500 panel background using sprite 232 plus spriteOffset.
     */
    public static void defineBackgroundPanel(int id, int spriteOffset, String unusedName) {
        Widget w = defineAt(id);
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(PANEL_BACKGROUND_SPRITE + spriteOffset);
        w.width = 500;
        w.height = 500;
    }

    /**
     * Text counter for one item, with a type-3 requirement on amount and the script {4, 3214,
     * itemId, 0}. The text is "%1/" followed by amount, so 3 gives "%1/3". It always uses
     * fonts[0].
     */
    public static void defineRuneCounter(int id, int amount, int itemId, Font[] fonts) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_TEXT;
        w.actionType = 0;
        w.variant = 0;
        w.width = 0;
        w.height = 14;
        w.opacity = 0;
        w.targetId = -1;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = amount;
        w.scripts = new int[1][4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = itemId;
        w.scripts[0][3] = 0;
        w.centerText = true;
        w.font = fonts[0];
        w.shadowed = true;
        w.text = "%1/" + amount;
        w.secondaryText = "";
        w.textColor = 12582912;
        w.outlineColor = 49152;
    }

    /**
     * Builds a spell button at id and its hover box at id + 1, using ids id to id + 6. The box
     * holds a tooltip background, a title, a description, widget 30016, iconWidgetId and two rune
     * counters. Requirements store each amount and the level as given, while the counters and the
     * title add one: amount 2 and level 54 store 2 and 54 but show "%1/3" and "Level 55".
     */
    public static void defineTwoRuneSpell(int id, int firstRune, int secondRune, int firstAmount, int secondAmount,
            int iconWidgetId, int level, String name, String description, Font[] fonts, int spriteOffset,
            int usableOn, int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast On";
        w.width = 20;
        w.height = 20;
        w.tooltip = "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[3];
        w.requirementValues = new int[3];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = level;
        w.scripts = new int[3][];
        w.scripts[0] = new int[4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[3];
        w.scripts[2][0] = 1;
        w.scripts[2][1] = 6;
        w.scripts[2][2] = 0;
        w.hoverSprite = SpriteCache.getSprite(SPELL_HOVER_SPRITE + spriteOffset);
        w.normalSprite = SpriteCache.getSprite(SPELL_SPRITE + spriteOffset);
        Widget box = defineAt(id + 1);
        box.groupId = id;
        box.targetId = -1;
        box.type = TYPE_CONTAINER;
        box.opacity = 0;
        box.scrollLimit = 0;
        box.hoverOnly = true;
        // Seven child slots; each setChild below fills one index from 0 to 6.
        setChildCount(7, box);
        defineTooltipBackground(id + 2, 0);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 19, 2, box);
        setChild(30016, 37, 35, 3, box);
        setChild(iconWidgetId, 112, 35, 4, box);
        defineRuneCounter(id + 5, firstAmount + 1, firstRune, fonts);
        setChild(id + 5, 50, 66, 5, box);
        defineRuneCounter(id + 6, secondAmount + 1, secondRune, fonts);
        setChild(id + 6, 123, 66, 6, box);
    }

    /**
     * Three-rune form of defineTwoRuneSpell, using ids id to id + 7 and nine child slots, with
     * tooltip background offset 0, icons on row 35 and counters on row 66.
     */
    public static void defineThreeRuneSpell(int id, int firstRune, int secondRune, int thirdRune, int firstAmount,
            int secondAmount, int thirdAmount, int firstIconId, int secondIconId, int level, String name,
            String description, Font[] fonts, int spriteOffset, int usableOn, int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast on";
        w.width = 20;
        w.height = 20;
        w.tooltip = "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[4];
        w.requirementValues = new int[4];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = thirdAmount;
        w.requirementTypes[3] = 3;
        w.requirementValues[3] = level;
        w.scripts = new int[4][];
        w.scripts[0] = new int[4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[4];
        w.scripts[2][0] = 4;
        w.scripts[2][1] = 3214;
        w.scripts[2][2] = thirdRune;
        w.scripts[2][3] = 0;
        w.scripts[3] = new int[3];
        w.scripts[3][0] = 1;
        w.scripts[3][1] = 6;
        w.scripts[3][2] = 0;
        w.hoverSprite = SpriteCache.getSprite(SPELL_HOVER_SPRITE + spriteOffset);
        w.normalSprite = SpriteCache.getSprite(SPELL_SPRITE + spriteOffset);
        Widget box = defineAt(id + 1);
        box.groupId = id;
        box.targetId = -1;
        box.type = TYPE_CONTAINER;
        box.opacity = 0;
        box.scrollLimit = 0;
        box.hoverOnly = true;
        setChildCount(9, box);
        defineTooltipBackground(id + 2, 0);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 19, 2, box);
        setChild(30016, 14, 35, 3, box);
        setChild(firstIconId, 74, 35, 4, box);
        setChild(secondIconId, 130, 35, 5, box);
        defineRuneCounter(id + 5, firstAmount + 1, firstRune, fonts);
        setChild(id + 5, 26, 66, 6, box);
        defineRuneCounter(id + 6, secondAmount + 1, secondRune, fonts);
        setChild(id + 6, 87, 66, 7, box);
        defineRuneCounter(id + 7, thirdAmount + 1, thirdRune, fonts);
        setChild(id + 7, 142, 66, 8, box);
    }

    /**
     * Like defineThreeRuneSpell, but with tooltip background offset 1 and the rows moved down to
     * 48 and 79.
     */
    public static void defineThreeRuneSpellMedium(int id, int firstRune, int secondRune, int thirdRune, int firstAmount,
            int secondAmount, int thirdAmount, int firstIconId, int secondIconId, int level, String name,
            String description, Font[] fonts, int spriteOffset, int usableOn, int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast on";
        w.width = 20;
        w.height = 20;
        w.tooltip = "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[4];
        w.requirementValues = new int[4];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = thirdAmount;
        w.requirementTypes[3] = 3;
        w.requirementValues[3] = level;
        w.scripts = new int[4][];
        w.scripts[0] = new int[4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[4];
        w.scripts[2][0] = 4;
        w.scripts[2][1] = 3214;
        w.scripts[2][2] = thirdRune;
        w.scripts[2][3] = 0;
        w.scripts[3] = new int[3];
        w.scripts[3][0] = 1;
        w.scripts[3][1] = 6;
        w.scripts[3][2] = 0;
        w.hoverSprite = SpriteCache.getSprite(SPELL_HOVER_SPRITE + spriteOffset);
        w.normalSprite = SpriteCache.getSprite(SPELL_SPRITE + spriteOffset);
        Widget box = defineAt(id + 1);
        box.groupId = id;
        box.targetId = -1;
        box.type = TYPE_CONTAINER;
        box.opacity = 0;
        box.scrollLimit = 0;
        box.hoverOnly = true;
        setChildCount(9, box);
        defineTooltipBackground(id + 2, 1);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 21, 2, box);
        setChild(30016, 14, 48, 3, box);
        setChild(firstIconId, 74, 48, 4, box);
        setChild(secondIconId, 130, 48, 5, box);
        defineRuneCounter(id + 5, firstAmount + 1, firstRune, fonts);
        setChild(id + 5, 26, 79, 6, box);
        defineRuneCounter(id + 6, secondAmount + 1, secondRune, fonts);
        setChild(id + 6, 87, 79, 7, box);
        defineRuneCounter(id + 7, thirdAmount + 1, thirdRune, fonts);
        setChild(id + 7, 142, 79, 8, box);
    }

    /**
     * Tooltip background offset 2, with the description at y 34 and the rows at 61 and 92.
     */
    public static void defineThreeRuneSpellLarge(int id, int firstRune, int secondRune, int thirdRune, int firstAmount,
            int secondAmount, int thirdAmount, int firstIconId, int secondIconId, int level, String name,
            String description, Font[] fonts, int spriteOffset, int usableOn, int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast on";
        w.width = 20;
        w.height = 20;
        w.tooltip = "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[4];
        w.requirementValues = new int[4];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = thirdAmount;
        w.requirementTypes[3] = 3;
        w.requirementValues[3] = level;
        w.scripts = new int[4][];
        w.scripts[0] = new int[4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[4];
        w.scripts[2][0] = 4;
        w.scripts[2][1] = 3214;
        w.scripts[2][2] = thirdRune;
        w.scripts[2][3] = 0;
        w.scripts[3] = new int[3];
        w.scripts[3][0] = 1;
        w.scripts[3][1] = 6;
        w.scripts[3][2] = 0;
        w.hoverSprite = SpriteCache.getSprite(SPELL_HOVER_SPRITE + spriteOffset);
        w.normalSprite = SpriteCache.getSprite(SPELL_SPRITE + spriteOffset);
        Widget box = defineAt(id + 1);
        box.groupId = id;
        box.targetId = -1;
        box.type = TYPE_CONTAINER;
        box.opacity = 0;
        box.scrollLimit = 0;
        box.hoverOnly = true;
        setChildCount(9, box);
        defineTooltipBackground(id + 2, 2);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 34, 2, box);
        setChild(30016, 14, 61, 3, box);
        setChild(firstIconId, 74, 61, 4, box);
        setChild(secondIconId, 130, 61, 5, box);
        defineRuneCounter(id + 5, firstAmount + 1, firstRune, fonts);
        setChild(id + 5, 26, 92, 6, box);
        defineRuneCounter(id + 6, secondAmount + 1, secondRune, fonts);
        setChild(id + 6, 87, 92, 7, box);
        defineRuneCounter(id + 7, thirdAmount + 1, thirdRune, fonts);
        setChild(id + 7, 142, 92, 8, box);
    }

    /**
     * Builds the same widget as defineItemGrid.
     */
    public static void addItemGrid(int groupId, int id, String[] actions, int gridCellWidth, int gridCellHeight,
            int rows, int width) {
        Widget w = widgets[groupId] = new Widget();
        w.actions = actions == null ? null : new String[10];
        w.slotXs = new int[20];
        w.slotAmounts = new int[rows * width];
        w.slotIds = new int[rows * width];
        w.slotFlags = new int[rows * width];
        w.slotYs = new int[20];
        w.childIds = new int[0];
        w.childXs = new int[0];
        w.childYs = new int[0];
        if (w.actions != null) {
            for (int i = 0; i < w.actions.length; i++) {
                if (i < actions.length && actions[i] != null) {
                    w.actions[i] = actions[i];
                }
            }
        }
        w.centerText = true;
        w.filled = false;
        w.dragDeletes = false;
        w.itemsUsable = false;
        w.itemsSwappable = false;
        w.shadowed = false;
        w.gridCellWidth = gridCellWidth;
        w.gridCellHeight = gridCellHeight;
        w.height = rows;
        w.width = width;
        w.groupId = groupId;
        w.id = id;
        w.type = TYPE_INVENTORY;
    }

    /**
     * Config sprite with the target and action from the caller; a sprite id of -1 is skipped and
     * leaves that sprite null.
     */
    public static void defineConfigSpriteOption(int id, int hoverSprite, int normalSprite, int width, int height,
            String tooltip, int variant, int targetId, int actionType, int configValue, int configId) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = variant;
        w.opacity = 0;
        w.targetId = targetId;
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        if (hoverSprite != -1) {
            w.hoverSprite = SpriteCache.getSprite(hoverSprite);
        }
        if (normalSprite != -1) {
            w.normalSprite = SpriteCache.getSprite(normalSprite);
        }
    }

    /**
     * Same effect as allocateChildArrays, written as a static helper that takes the parent.
     */
    public static void setChildCount(int count, Widget parent) {
        parent.childIds = new int[count];
        parent.childXs = new int[count];
        parent.childYs = new int[count];
    }

    /**
     * Fills one child entry without touching childCount or addedChildIds.
     */
    public static void setChild(int childId, int x, int y, int index, Widget parent) {
        parent.childIds[index] = childId;
        parent.childXs[index] = x;
        parent.childYs[index] = y;
    }

    /**
     * Switch button whose hover and normal sprites are the same, and whose active pair is the
     * active sprite twice. The overlay sprite and the switch offsets are stored as given.
     */
    public static void defineSwitchButton(int id, String tooltip, int spriteId, int activeSpriteId, int overlaySpriteId,
            boolean toggled, int unusedSpriteId, int switchOffsetX, int switchOffsetY, int... toggleIds) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_SWITCH_BUTTON;
        w.switchOffsetX = switchOffsetX;
        w.switchOffsetY = switchOffsetY;
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.overlaySprite = SpriteCache.getSprite(overlaySpriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height;
        w.activeSprite = SpriteCache.getSprite(activeSpriteId);
        w.activeHoverSprite = SpriteCache.getSprite(activeSpriteId);
        w.toggleIds = toggleIds;
        w.toggled = toggled;
        w.fillAlpha = 255;
    }

    /**
     * File-sprite button sized from the loaded sprite; a failed load leaves the sprite null, and
     * the width read then throws NullPointerException.
     */
    public static void defineFileSpriteButton(int id, int spriteId, String imageFile, String tooltip) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = loadFileSprite(spriteId, imageFile);
        w.hoverSprite = loadFileSprite(spriteId, imageFile);
        w.width = w.normalSprite.width;
        w.height = w.hoverSprite.height;
        w.tooltip = tooltip;
    }

    public static void defineFileSpriteOption(int id, int spriteId, String imageFile, int width, int height,
            String tooltip, int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = loadFileSprite(spriteId, imageFile);
        w.hoverSprite = loadFileSprite(spriteId, imageFile);
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
    }

    /**
     * Rectangle whose color is stored in textColor; opacity is cast to byte, so 200 is stored as
     * -56.
     */
    public static void defineRectangle(int id, int opacity, int color, boolean filled, int width, int height) {
        Widget w = defineAt(id);
        w.textColor = color;
        w.filled = filled;
        w.id = id;
        w.groupId = id;
        w.type = TYPE_RECTANGLE;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = (byte) opacity;
        w.width = width;
        w.height = height;
    }

    /**
     * Full-size config layer loaded from an image file, with a type-1 requirement and the script
     * {5, configId, 0}.
     */
    public static void defineFileConfigSprite(int id, int normalSprite, int hoverSprite, String imageFile,
            int configValue, int configId) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 334;
        w.opacity = 0;
        w.targetId = -1;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 1;
        w.requirementValues[0] = configValue;
        w.scripts = new int[1][3];
        w.scripts[0][0] = 5;
        w.scripts[0][1] = configId;
        w.scripts[0][2] = 0;
        w.normalSprite = loadFileSprite(normalSprite, imageFile);
        w.hoverSprite = loadFileSprite(hoverSprite, imageFile);
    }

    /**
     * The length check runs before defineAt, but a missing sprite throws only after widgets[id]
     * has been replaced. The first sprite becomes normalSprite.
     */
    public static void defineSpriteArray(int id, int... spriteIds) {
        if (spriteIds.length < 2)
            throw new IllegalStateException("Error adding sprites, not enough sprite id's provided.");

        Widget w = defineAt(id);
        w.id = id;
        w.type = TYPE_SPRITE_ARRAY;
        w.spriteArray = new ImageBuffer[spriteIds.length];
        for (int i = 0; i < spriteIds.length; i++) {
            w.spriteArray[i] = SpriteCache.getSprite(spriteIds[i]);
            if (w.spriteArray[i] == null)
                throw new IllegalStateException("Error adding sprites, unable to find one of the images.");
        }
        w.normalSprite = w.spriteArray[0];
    }

    /**
     * Sized from the first sprite in the array.
     */
    public static void defineSpriteArrayButton(int id, String tooltip, int... spriteIds) {
        defineSpriteArray(id, spriteIds);
        Widget widget = widgets[id];
        widget.actionType = ACTION_TOGGLE;
        widget.tooltip = tooltip;
        widget.width = widget.spriteArray[0].width;
        widget.height = widget.spriteArray[0].height;
    }

    /**
     * Does nothing if the widget is already toggled; otherwise behaves like toggle.
     */
    public static void activate(Widget w) {
        if (w.toggled)
            return;
        w.toggled = true;
        swapSprites(w);
        applyToggleIds(w);
    }

    /**
     * Exchanges the two sprite pairs, hover with active and normal with activeHover. With H, N, A
     * and AH before, the widget holds A, AH, H and N after, and a second call restores the first
     * state.
     */
    public static void swapSprites(Widget w) {
        ImageBuffer[] images = new ImageBuffer[]{w.hoverSprite, w.normalSprite};
        w.hoverSprite = w.activeSprite;
        w.normalSprite = w.activeHoverSprite;
        w.activeSprite = images[0];
        w.activeHoverSprite = images[1];
    }

    /**
     * Turns off every listed widget that is toggled and swaps its sprites back; listed widgets
     * that are already off are left alone. Each listed id must be defined.
     */
    public static void applyToggleIds(Widget w) {
        if (w.toggleIds == null)
            return;
        for (int toggleId : w.toggleIds) {
            Widget component = widgets[toggleId];
            if (component.toggled) {
                component.toggled = false;
                swapSprites(component);
            }
        }
    }

    /**
     * Slider built from the handle and track sprites and the value range.
     */
    public static void defineSlider(int componentId, double minValue, double maxValue, int handleSpriteId, int trackSpriteId) {
        Widget w = defineAt(componentId);
        w.slider = new Slider(SpriteCache.getSprite(handleSpriteId), SpriteCache.getSprite(trackSpriteId), minValue, maxValue);
        w.type = TYPE_SLIDER;
    }

    /**
     * Dropdown menu with ACTION_DROPDOWN; passes true as DropdownData's second argument, where
     * defineColoredDropdown passes false.
     */
    public static void defineDropdown(int componentId, int width, int defaultChoice, String[] optionNames, Dropdown dropdown, boolean dropdownEnabled) {
        Widget w = defineAt(componentId);
        w.type = TYPE_DROPDOWN_MENU;
        w.dropdown = new DropdownData(width, true, defaultChoice, optionNames, dropdown);
        w.actionType = ACTION_DROPDOWN;
        w.dropdownEnabled = dropdownEnabled;
    }

    /**
     * Colored dropdown with a fixed five-color list and centerText off.
     */
    public static void defineFontDropdown(int componentId, int width, int defaultChoice, String[] optionNames, Dropdown dropdown,
            Font[] fonts, int fontId) {
        defineColoredDropdown(componentId, width, defaultChoice, optionNames, dropdown, new int[]{855307, 4605508, 4668722, 5326908, 7893353}, false, fonts, fontId);
    }

    public static void defineColoredDropdown(int componentId, int width, int defaultChoice, String[] optionNames,
            Dropdown dropdown, int[] colors, boolean centerText, Font[] fonts, int fontId) {
        Widget w = defineAt(componentId);
        w.type = TYPE_DROPDOWN;
        w.font = fonts[fontId];
        w.dropdown = new DropdownData(width, false, defaultChoice, optionNames, dropdown);
        w.actionType = ACTION_DROPDOWN;
        w.dropdownColors = colors;
        w.centerText = centerText;
    }

    /**
     * General inventory builder; the helpers below pass fixed values into it. The slot arrays hold
     * width × height entries, and actions is kept as the same array, not copied.
     */
    protected static Widget defineInventory(int id, int variant, int width, int height, int cellWidth, int cellHeight,
            int spacing, boolean itemsSwappable, boolean depthCheck, boolean fixedSize, String... actions) {
        Widget w = defineEmpty(id);
        w.groupId = id;
        w.type = TYPE_INVENTORY;
        w.variant = variant;
        w.width = width;
        w.height = height;
        w.sprites = new ImageBuffer[20];
        w.slotXs = new int[20];
        w.slotYs = new int[20];
        w.gridCellWidth = cellWidth;
        w.gridCellHeight = cellHeight;
        w.slotIds = new int[width * height];
        w.slotAmounts = new int[width * height];
        w.slotFlags = new int[height * width];
        w.actions = actions;
        w.itemsSwappable = itemsSwappable;
        w.spacing = spacing;
        w.depthCheck = depthCheck;
        w.fixedSize = fixedSize;
        return w;
    }

    /**
     * Swappable inventory with a fixed cell size of 14 × 4.
     */
    public static Widget defineSimpleInventory(int id, int variant, int width, int height, String... actions) {
        Widget w = defineAt(id);
        w.groupId = id;
        w.type = TYPE_INVENTORY;
        w.variant = variant;
        w.width = width;
        w.height = height;
        w.sprites = new ImageBuffer[20];
        w.slotXs = new int[20];
        w.slotYs = new int[20];
        w.gridCellWidth = 14;
        w.gridCellHeight = 4;
        w.slotIds = new int[width * height];
        w.slotAmounts = new int[width * height];
        w.slotFlags = new int[height * width];
        w.itemsSwappable = true;
        w.actions = actions;
        return w;
    }

    /**
     * Inventory with a cell size of 13 × 5 and the numeric-input flag.
     */
    public static Widget defineNumericInventory(int id, int variant, int width, int height, boolean isNumericInput,
            String... actions) {
        Widget w = defineAt(id);
        w.groupId = id;
        w.type = TYPE_INVENTORY;
        w.variant = variant;
        w.width = width;
        w.height = height;
        w.sprites = new ImageBuffer[20];
        w.slotXs = new int[20];
        w.slotYs = new int[20];
        w.gridCellWidth = 13;
        w.gridCellHeight = 5;
        w.slotIds = new int[width * height];
        w.slotAmounts = new int[width * height];
        w.slotFlags = new int[height * width];
        w.isNumericInput = isNumericInput;
        w.itemsUsable = false;
        w.centerText = true;
        w.filled = false;
        w.actions = actions;
        return w;
    }

    /**
     * Passes variant 0 and spacing 0 to defineInventory.
     */
    protected static Widget defineInventoryFlags(int id, int width, int height, int cellWidth, int cellHeight,
            boolean itemsSwappable, boolean depthCheck, boolean fixedSize, String... actions) {
        return defineInventory(id, 0, width, height, cellWidth, cellHeight, 0, itemsSwappable, depthCheck, fixedSize, actions);
    }

    protected static Widget defineSwappableInventory(int id, int width, int height, int cellWidth, int cellHeight,
            boolean itemsSwappable, String... actions) {
        return defineInventory(id, 0, width, height, cellWidth, cellHeight, 0, itemsSwappable, true, true, actions);
    }

    /**
     * Fixed 5000 slots, whatever the grid size.
     */
    public static void defineCustomSlots(int id, int width, int height, int cellWidth, int cellHeight) {
        Widget w = defineAt(id);
        w.width = width;
        w.height = height;
        w.slotIds = new int[5000];
        w.slotAmounts = new int[5000];
        w.itemsUsable = false;
        w.inventoryInterface = false;
        w.gridCellWidth = cellWidth;
        w.gridCellHeight = cellHeight;
        w.slotXs = new int[20];
        w.slotYs = new int[20];
        w.sprites = new ImageBuffer[20];
        w.type = TYPE_INVENTORY;
    }

    /**
     * Fills one slot per row from {itemId, amount} pairs, storing the id plus one, so {10, 3}
     * stores 11 and 3. scrollLimit is rows × 32 plus rows × gridCellWidth, minus the group
     * widget's width: 10 rows, cell width 4 and width 200 give 320 + 40 - 200 = 160.
     * widgets[w.groupId] must exist, and slotIds must hold every row.
     */
    public static void setSlotRows(Widget w, int[][] slots) {
        Widget parent = widgets[w.groupId];
        w.variant = 1430;
        w.scrollLimit = slots.length * 32 + slots.length * w.gridCellWidth - parent.width;
        for (int i = 0; i < slots.length; i++) {
            w.slotIds[i] = slots[i][0] + 1;
            w.slotAmounts[i] = slots[i][1];
        }
    }

    /**
     * Counter widget whose value is stored in fixedValue.
     */
    public static void defineCounter(int id, int counterId, int width, int height, int alpha) {
        Widget w = defineAt(id);
        w.width = width;
        w.height = height;
        w.fixedValue = counterId;
        w.type = TYPE_COUNTER;
        w.alpha = alpha;
        w.variant = 0;
    }

    /**
     * Label-value widget whose label id is stored in fixedValue.
     */
    public static void defineLabelSlot(int id, int labelId, int width, int height, int alpha) {
        Widget w = defineAt(id);
        w.width = width;
        w.height = height;
        w.fixedValue = labelId;
        w.type = TYPE_LABEL_VALUE;
        w.alpha = alpha;
        w.variant = 0;
    }

    /**
     * Static-value widget with only a width; height keeps the defineAt default of 334.
     */
    public static void defineStaticSlot(int id, int staticValue, int width) {
        Widget w = defineAt(id);
        w.width = width;
        w.fixedValue = staticValue;
        w.type = TYPE_STATIC_VALUE;
        w.variant = 0;
    }

    /**
     * Uses raw type 279. gridIds holds the sprite ids as given, and x and y are stored in
     * gridCellWidth and gridCellHeight.
     */
    public static void defineRanked(int id, int[] spriteIds, String tooltip, int columns, int x, int y) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = 279;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.gridIds = spriteIds;
        w.width = 80;
        w.height = 66;
        w.tooltip = tooltip;
        w.columns = columns;
        w.gridCellWidth = x;
        w.gridCellHeight = y;
    }

    /**
     * Four-rune spell using ids id to id + 8 and eleven child slots, with all four icons supplied
     * by the caller. The counters come from addRuneCounter, so they show the amounts as given, not
     * one more.
     */
    public static void defineFourRuneSpell(int id, int firstRune, int secondRune, int thirdRune, int fourthRune,
            int firstAmount, int secondAmount, int thirdAmount, int fourthAmount, int firstIconId, int secondIconId,
            int thirdIconId, int fourthIconId, int level, String name, String description, Font[] fonts,
            int normalSpriteId, int hoverSpriteId, int usableOn, int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast on";
        w.width = 20;
        w.height = 20;
        w.tooltip = "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[5];
        w.requirementValues = new int[5];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = thirdAmount;
        w.requirementTypes[3] = 3;
        w.requirementValues[3] = fourthAmount;
        w.requirementTypes[4] = 3;
        w.requirementValues[4] = level;
        w.scripts = new int[5][];
        w.scripts[0] = new int[5];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[4];
        w.scripts[2][0] = 4;
        w.scripts[2][1] = 3214;
        w.scripts[2][2] = thirdRune;
        w.scripts[2][3] = 0;
        w.scripts[3] = new int[4];
        w.scripts[3][0] = 4;
        w.scripts[3][1] = 3214;
        w.scripts[3][2] = fourthRune;
        w.scripts[3][3] = 0;
        w.scripts[4] = new int[4];
        w.scripts[4][0] = 1;
        w.scripts[4][1] = 0;
        w.scripts[4][2] = 0;
        w.scripts[4][3] = 0;
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        Widget box = defineAt(id + 1);
        box.hoverOnly = true;
        box.targetId = -1;
        setChildCount(11, box);
        defineTooltipBackground(id + 2, 0);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 19, 2, box);
        setChild(firstIconId, 15, 35, 3, box);
        setChild(secondIconId, 55, 35, 4, box);
        setChild(thirdIconId, 95, 35, 5, box);
        setChild(fourthIconId, 135, 35, 6, box);
        addRuneCounter(id + 5, firstAmount, firstRune, fonts);
        setChild(id + 5, 29, 66, 7, box);
        addRuneCounter(id + 6, secondAmount, secondRune, fonts);
        setChild(id + 6, 69, 66, 8, box);
        addRuneCounter(id + 7, thirdAmount, thirdRune, fonts);
        setChild(id + 7, 109, 66, 9, box);
        addRuneCounter(id + 8, fourthAmount, fourthRune, fonts);
        setChild(id + 8, 149, 66, 10, box);
    }

    /**
     * Three-rune spell with sprites from the caller, tooltip background offset 2, and rows at 61
     * and 92. A name containing "Bounty" gets a fixed tooltip instead of one built from the name.
     */
    public static void defineTeleportSpell(int id, int firstRune, int secondRune, int thirdRune, int firstAmount,
            int secondAmount, int thirdAmount, int firstIconId, int secondIconId, int thirdIconId, int level,
            String name, String description, Font[] fonts, int normalSpriteId, int hoverSpriteId, int usableOn,
            int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast on";
        w.width = 20;
        w.height = 20;
        w.tooltip = name.contains("Bounty") ? "Cast <col=65280>Teleport to Bounty Target" : "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[4];
        w.requirementValues = new int[4];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = thirdAmount;
        w.requirementTypes[3] = 3;
        w.requirementValues[3] = level;
        w.scripts = new int[4][];
        w.scripts[0] = new int[4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[4];
        w.scripts[2][0] = 4;
        w.scripts[2][1] = 3214;
        w.scripts[2][2] = thirdRune;
        w.scripts[2][3] = 0;
        w.scripts[3] = new int[3];
        w.scripts[3][0] = 1;
        w.scripts[3][1] = 0;
        w.scripts[3][2] = 0;
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        Widget box = defineAt(id + 1);
        box.hoverOnly = true;
        box.targetId = -1;
        setChildCount(9, box);
        defineTooltipBackground(id + 2, 2);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 34, 2, box);
        setChild(firstIconId, 14, 61, 3, box);
        setChild(secondIconId, 74, 61, 4, box);
        setChild(thirdIconId, 130, 61, 5, box);
        addRuneCounter(id + 5, firstAmount, firstRune, fonts);
        setChild(id + 5, 26, 92, 6, box);
        addRuneCounter(id + 6, secondAmount, secondRune, fonts);
        setChild(id + 6, 87, 92, 7, box);
        addRuneCounter(id + 7, thirdAmount, thirdRune, fonts);
        setChild(id + 7, 142, 92, 8, box);
    }

    /**
     * Like defineTeleportSpell, but with tooltip background offset 0, rows at 35 and 66, and the
     * tooltip always built from the name.
     */
    public static void defineCompactSpell(int id, int firstRune, int secondRune, int thirdRune, int firstAmount,
            int secondAmount, int thirdAmount, int firstIconId, int secondIconId, int thirdIconId, int level,
            String name, String description, Font[] fonts, int normalSpriteId, int hoverSpriteId, int usableOn,
            int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast on";
        w.width = 20;
        w.height = 20;
        w.tooltip = "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[4];
        w.requirementValues = new int[4];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = thirdAmount;
        w.requirementTypes[3] = 3;
        w.requirementValues[3] = level;
        w.scripts = new int[4][];
        w.scripts[0] = new int[4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[4];
        w.scripts[2][0] = 4;
        w.scripts[2][1] = 3214;
        w.scripts[2][2] = thirdRune;
        w.scripts[2][3] = 0;
        w.scripts[3] = new int[3];
        w.scripts[3][0] = 1;
        w.scripts[3][1] = 6;
        w.scripts[3][2] = 0;
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        Widget box = defineAt(id + 1);
        box.hoverOnly = true;
        box.targetId = -1;
        setChildCount(9, box);
        defineTooltipBackground(id + 2, 0);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 19, 2, box);
        setChild(firstIconId, 14, 35, 3, box);
        setChild(secondIconId, 74, 35, 4, box);
        setChild(thirdIconId, 130, 35, 5, box);
        addRuneCounter(id + 5, firstAmount, firstRune, fonts);
        setChild(id + 5, 26, 66, 6, box);
        addRuneCounter(id + 6, secondAmount, secondRune, fonts);
        setChild(id + 6, 87, 66, 7, box);
        addRuneCounter(id + 7, thirdAmount, thirdRune, fonts);
        setChild(id + 7, 142, 66, 8, box);
    }

    /**
     * Each rune script holds the base rune plus every combination rune whose two ids include it,
     * each as a {4, 3214, id} triple, ending with 0. The array is sized 4 + 3 ×
     * getTotalCombinationRunes(rune), so that count must equal the number of matching enum
     * entries; with two matches the script is 3 + 6 + 1 = 10 long.
     */
    public static void defineComboRuneSpell(int id, int firstRune, int secondRune, int firstAmount, int secondAmount,
            int firstIconId, int secondIconId, int level, String name, String description, Font[] fonts,
            int normalSpriteId, int hoverSpriteId, int usableOn, int actionType, boolean castable) {
        Widget w = defineAt(id);
        w.id = id;
        w.scripts = new int[3][];
        int firstIndex = 0;
        w.scripts[0] = new int[4 + 3 * CombinationRunes.getTotalCombinationRunes(firstRune)];
        w.scripts[0][firstIndex++] = 4;
        w.scripts[0][firstIndex++] = 3214;
        w.scripts[0][firstIndex++] = firstRune;
        for (CombinationRunes runes : CombinationRunes.values()) {
            if (runes.getCombinationRunesId()[0] == firstRune || runes.getCombinationRunesId()[1] == firstRune) {
                w.scripts[0][firstIndex++] = 4;
                w.scripts[0][firstIndex++] = 3214;
                w.scripts[0][firstIndex++] = runes.getRuneItemId();
            }
        }
        w.scripts[0][firstIndex++] = 0;
        int secondIndex = 0;
        w.scripts[1] = new int[4 + 3 * CombinationRunes.getTotalCombinationRunes(secondRune)];
        w.scripts[1][secondIndex++] = 4;
        w.scripts[1][secondIndex++] = 3214;
        w.scripts[1][secondIndex++] = secondRune;
        for (CombinationRunes runes : CombinationRunes.values()) {
            if (runes.getCombinationRunesId()[0] == secondRune || runes.getCombinationRunesId()[1] == secondRune) {
                w.scripts[1][secondIndex++] = 4;
                w.scripts[1][secondIndex++] = 3214;
                w.scripts[1][secondIndex++] = runes.getRuneItemId();
            }
        }
        w.scripts[1][secondIndex++] = 0;
        w.scripts[2] = new int[3];
        w.scripts[2][0] = 1;
        w.scripts[2][1] = 6;
        w.scripts[2][2] = 0;
        // Castable spells join group 1151 with the caller's action and cast text, while others
        // become a plain "Select" button in their own group. Both store requirement values one
        // below the given amounts, while the counters show the amounts as given, so amount 3
        // stores 2 and shows "%1/3".
        if (castable) {
            w.groupId = 1151;
            w.type = TYPE_SPRITE;
            w.actionType = actionType;
            w.variant = 0;
            w.targetId = id + 1;
            w.requiredCount = usableOn;
            w.spellAction = "Cast on";
            w.width = 20;
            w.height = 20;
            w.tooltip = "Cast <col=65280>" + name;
            w.spellName = name;
            w.requirementTypes = new int[3];
            w.requirementValues = new int[3];
            w.requirementTypes[0] = 3;
            w.requirementValues[0] = firstAmount - 1;
            w.requirementTypes[1] = 3;
            w.requirementValues[1] = secondAmount - 1;
            w.requirementTypes[2] = 3;
            w.requirementValues[2] = level;
            w.normalSprite = SpriteCache.getSprite(normalSpriteId);
            w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        } else {
            w.groupId = id;
            w.type = TYPE_SPRITE;
            w.actionType = ACTION_BUTTON;
            w.variant = 0;
            w.opacity = 0;
            w.targetId = 52;
            w.requirementTypes = new int[3];
            w.requirementValues = new int[3];
            w.requirementTypes[0] = 3;
            w.requirementValues[0] = firstAmount - 1;
            w.requirementTypes[1] = 3;
            w.requirementValues[1] = secondAmount - 1;
            w.requirementTypes[2] = 3;
            w.requirementValues[2] = level;
            w.normalSprite = SpriteCache.getSprite(normalSpriteId);
            w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
            w.width = 20;
            w.height = 20;
            w.tooltip = "Select";
            w.targetId = id + 1;
        }
        Widget box = defineAt(id + 1);
        box.hoverOnly = true;
        box.targetId = -1;
        setChildCount(7, box);
        defineTooltipBackground(id + 2, 0);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 19, 2, box);
        setChild(firstIconId, 40, 35, 3, box);
        setChild(secondIconId, 110, 35, 4, box);
        addRuneCounter(id + 5, firstAmount, firstRune, fonts);
        setChild(id + 5, 53, 66, 5, box);
        addRuneCounter(id + 6, secondAmount, secondRune, fonts);
        setChild(id + 6, 124, 66, 6, box);
    }

    /**
     * Three-rune form of defineComboRuneSpell, with the same script and requirement rules.
     */
    public static void defineThreeComboRuneSpell(int id, int firstRune, int secondRune, int thirdRune, int firstAmount,
            int secondAmount, int thirdAmount, int firstIconId, int secondIconId, int thirdIconId, int level,
            String name, String description, Font[] fonts, int normalSpriteId, int hoverSpriteId, int usableOn,
            int actionType, boolean castable) {
        Widget w = defineAt(id);
        w.id = id;
        w.scripts = new int[4][];
        int firstIndex = 0;
        w.scripts[0] = new int[4 + 3 * CombinationRunes.getTotalCombinationRunes(firstRune)];
        w.scripts[0][firstIndex++] = 4;
        w.scripts[0][firstIndex++] = 3214;
        w.scripts[0][firstIndex++] = firstRune;
        for (CombinationRunes runes : CombinationRunes.values()) {
            if (runes.getCombinationRunesId()[0] == firstRune || runes.getCombinationRunesId()[1] == firstRune) {
                w.scripts[0][firstIndex++] = 4;
                w.scripts[0][firstIndex++] = 3214;
                w.scripts[0][firstIndex++] = runes.getRuneItemId();
            }
        }
        w.scripts[0][firstIndex++] = 0;
        int secondIndex = 0;
        w.scripts[1] = new int[4 + 3 * CombinationRunes.getTotalCombinationRunes(secondRune)];
        w.scripts[1][secondIndex++] = 4;
        w.scripts[1][secondIndex++] = 3214;
        w.scripts[1][secondIndex++] = secondRune;
        for (CombinationRunes runes : CombinationRunes.values()) {
            if (runes.getCombinationRunesId()[0] == secondRune || runes.getCombinationRunesId()[1] == secondRune) {
                w.scripts[1][secondIndex++] = 4;
                w.scripts[1][secondIndex++] = 3214;
                w.scripts[1][secondIndex++] = runes.getRuneItemId();
            }
        }
        w.scripts[1][secondIndex++] = 0;
        int thirdIndex = 0;
        w.scripts[2] = new int[4 + 3 * CombinationRunes.getTotalCombinationRunes(thirdRune)];
        w.scripts[2][thirdIndex++] = 4;
        w.scripts[2][thirdIndex++] = 3214;
        w.scripts[2][thirdIndex++] = thirdRune;
        for (CombinationRunes runes : CombinationRunes.values()) {
            if (runes.getCombinationRunesId()[0] == thirdRune || runes.getCombinationRunesId()[1] == thirdRune) {
                w.scripts[2][thirdIndex++] = 4;
                w.scripts[2][thirdIndex++] = 3214;
                w.scripts[2][thirdIndex++] = runes.getRuneItemId();
            }
        }
        w.scripts[2][thirdIndex++] = 0;
        w.scripts[3] = new int[3];
        w.scripts[3][0] = 1;
        w.scripts[3][1] = 6;
        w.scripts[3][2] = 0;
        if (castable) {
            w.groupId = 1151;
            w.type = TYPE_SPRITE;
            w.actionType = actionType;
            w.variant = 0;
            w.targetId = id + 1;
            w.requiredCount = usableOn;
            w.spellAction = "Cast on";
            w.width = 20;
            w.height = 20;
            w.tooltip = "Cast <col=65280>" + name;
            w.spellName = name;
            w.requirementTypes = new int[4];
            w.requirementValues = new int[4];
            w.requirementTypes[0] = 3;
            w.requirementValues[0] = firstAmount - 1;
            w.requirementTypes[1] = 3;
            w.requirementValues[1] = secondAmount - 1;
            w.requirementTypes[2] = 3;
            w.requirementValues[2] = thirdAmount - 1;
            w.requirementTypes[3] = 3;
            w.requirementValues[3] = level;
            w.normalSprite = SpriteCache.getSprite(normalSpriteId);
            w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        } else {
            w.groupId = id;
            w.type = TYPE_SPRITE;
            w.actionType = ACTION_BUTTON;
            w.variant = 0;
            w.opacity = 0;
            w.targetId = 52;
            w.requirementTypes = new int[4];
            w.requirementValues = new int[4];
            w.requirementTypes[0] = 3;
            w.requirementValues[0] = firstAmount - 1;
            w.requirementTypes[1] = 3;
            w.requirementValues[1] = secondAmount - 1;
            w.requirementTypes[2] = 3;
            w.requirementValues[2] = thirdAmount - 1;
            w.requirementTypes[3] = 3;
            w.requirementValues[3] = level;
            w.normalSprite = SpriteCache.getSprite(normalSpriteId);
            w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
            w.width = 20;
            w.height = 20;
            w.tooltip = "Select";
            w.targetId = id + 1;
        }
        Widget box = defineAt(id + 1);
        box.hoverOnly = true;
        box.targetId = -1;
        setChildCount(9, box);
        defineTooltipBackground(id + 2, 0);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 19, 2, box);
        setChild(firstIconId, 14, 35, 3, box);
        setChild(secondIconId, 74, 35, 4, box);
        setChild(thirdIconId, 130, 35, 5, box);
        addRuneCounter(id + 5, firstAmount, firstRune, fonts);
        setChild(id + 5, 26, 66, 6, box);
        addRuneCounter(id + 6, secondAmount, secondRune, fonts);
        setChild(id + 6, 87, 66, 7, box);
        addRuneCounter(id + 7, thirdAmount, thirdRune, fonts);
        setChild(id + 7, 145, 66, 8, box);
    }

    /**
     * Same layout as defineThreeRuneSpellMedium, but with sprites from the caller and
     * addRuneCounter counters.
     */
    public static void defineMediumSpell(int id, int firstRune, int secondRune, int thirdRune, int firstAmount,
            int secondAmount, int thirdAmount, int firstIconId, int secondIconId, int thirdIconId, int level,
            String name, String description, Font[] fonts, int normalSpriteId, int hoverSpriteId, int usableOn,
            int actionType) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = 0;
        w.targetId = id + 1;
        w.requiredCount = usableOn;
        w.spellAction = "Cast on";
        w.width = 20;
        w.height = 20;
        w.tooltip = "Cast <col=65280>" + name;
        w.spellName = name;
        w.requirementTypes = new int[4];
        w.requirementValues = new int[4];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = firstAmount;
        w.requirementTypes[1] = 3;
        w.requirementValues[1] = secondAmount;
        w.requirementTypes[2] = 3;
        w.requirementValues[2] = thirdAmount;
        w.requirementTypes[3] = 3;
        w.requirementValues[3] = level;
        w.scripts = new int[4][];
        w.scripts[0] = new int[4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = firstRune;
        w.scripts[0][3] = 0;
        w.scripts[1] = new int[4];
        w.scripts[1][0] = 4;
        w.scripts[1][1] = 3214;
        w.scripts[1][2] = secondRune;
        w.scripts[1][3] = 0;
        w.scripts[2] = new int[4];
        w.scripts[2][0] = 4;
        w.scripts[2][1] = 3214;
        w.scripts[2][2] = thirdRune;
        w.scripts[2][3] = 0;
        w.scripts[3] = new int[3];
        w.scripts[3][0] = 1;
        w.scripts[3][1] = 6;
        w.scripts[3][2] = 0;
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        Widget box = defineAt(id + 1);
        box.hoverOnly = true;
        box.targetId = -1;
        setChildCount(9, box);
        defineTooltipBackground(id + 2, 1);
        setChild(id + 2, 0, 0, 0, box);
        addHoverText(id + 3, "Level " + (level + 1) + ": " + name, 16750623, true, true, 52, fonts, 1);
        setChild(id + 3, 90, 4, 1, box);
        addHoverText(id + 4, description, 11495962, true, true, 52, fonts, 0);
        setChild(id + 4, 90, 21, 2, box);
        setChild(firstIconId, 14, 48, 3, box);
        setChild(secondIconId, 74, 48, 4, box);
        setChild(thirdIconId, 130, 48, 5, box);
        addRuneCounter(id + 5, firstAmount, firstRune, fonts);
        setChild(id + 5, 26, 79, 6, box);
        addRuneCounter(id + 6, secondAmount, secondRune, fonts);
        setChild(id + 6, 87, 79, 7, box);
        addRuneCounter(id + 7, thirdAmount, thirdRune, fonts);
        setChild(id + 7, 142, 79, 8, box);
    }

    /**
     * Builds the same widget as defineRuneCounter; the caller decides which amount to pass.
     */
    public static void addRuneCounter(int id, int amount, int itemId, Font[] fonts) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = 1151;
        w.type = TYPE_TEXT;
        w.actionType = 0;
        w.variant = 0;
        w.width = 0;
        w.height = 14;
        w.opacity = 0;
        w.targetId = -1;
        w.requirementTypes = new int[1];
        w.requirementValues = new int[1];
        w.requirementTypes[0] = 3;
        w.requirementValues[0] = amount;
        w.scripts = new int[1][4];
        w.scripts[0][0] = 4;
        w.scripts[0][1] = 3214;
        w.scripts[0][2] = itemId;
        w.scripts[0][3] = 0;
        w.centerText = true;
        w.font = fonts[0];
        w.shadowed = true;
        w.text = "%1/" + amount;
        w.secondaryText = "";
        w.textColor = 12582912;
        w.outlineColor = 49152;
    }

    /**
     * Input field built on defineFullScreen and resized to the caller's size, with actionType 8,
     * the text also stored as tooltip and placeholderText, and the name stored in inputName.
     */
    protected static void defineNamedInputField(int id, int inputLimit, int color, String text, int width, int height,
            boolean inputActive, boolean inputSecure, String inputName) {
        Widget w = defineFullScreen(id);
        w.id = id;
        w.type = TYPE_INPUT_FIELD;
        w.actionType = 8;
        w.text = text;
        w.width = width;
        w.height = height;
        w.inputLimit = inputLimit;
        w.textColor = color;
        w.inputActive = inputActive;
        w.tooltip = text;
        w.placeholderText = text;
        w.inputSecure = inputSecure;
        w.inputName = inputName;
    }

    /**
     * Adds the input actions "Clear" and "Edit" and the secure flag; no name is stored.
     */
    public static void defineInputField(int id, int inputLimit, int color, String text, int width, int height,
            boolean inputActive, boolean inputSecure) {
        Widget w = defineFullScreen(id);
        w.id = id;
        w.type = TYPE_INPUT_FIELD;
        w.actionType = 8;
        w.text = text;
        w.width = width;
        w.height = height;
        w.inputLimit = inputLimit;
        w.textColor = color;
        w.inputActive = inputActive;
        w.placeholderText = text;
        w.inputActions = new String[]{"Clear", "Edit"};
        w.inputSecure = inputSecure;
    }

    /**
     * Like defineInputField, but without the secure flag.
     */
    public static void defineSimpleInputField(int id, int inputLimit, int color, String text, int width, int height,
            boolean inputActive) {
        Widget w = defineFullScreen(id);
        w.id = id;
        w.type = TYPE_INPUT_FIELD;
        w.actionType = 8;
        w.text = text;
        w.width = width;
        w.height = height;
        w.inputLimit = inputLimit;
        w.textColor = color;
        w.inputActive = inputActive;
        w.placeholderText = text;
        w.inputActions = new String[]{"Clear", "Edit"};
    }

    /**
     * Close option using sprite 68, whose target is a hover layer whose child, at
     * hoverBackgroundId, uses sprite 69.
     */
    public static void defineCloseLayer(int id, int hoverLayerId, int hoverBackgroundId) {
        defineSpriteOption(id, 68, 16, 16, "Close", 250, hoverLayerId, 3);
        defineHoverLayer(hoverLayerId, 69, 16, 16, hoverBackgroundId);
    }

    /**
     * Sprite option using one sprite for both normal and hover, with the size, variant, target and
     * action from the caller.
     */
    public static void defineSpriteOption(int id, int spriteId, int width, int height, String tooltip, int variant,
            int targetId, int actionType) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = actionType;
        w.variant = variant;
        w.opacity = 0;
        w.targetId = targetId;
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
    }

    /**
     * Hover-only container of the given size with one background child at 0,0.
     */
    public static void defineHoverLayer(int id, int spriteId, int width, int height, int childId) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_CONTAINER;
        w.actionType = 0;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.scrollLimit = 0;
        w.hoverOnly = true;
        w.width = width;
        w.height = height;
        defineHoverBackground(childId, spriteId);
        w.allocateChildArrays(1);
        w.addChild(0, childId, 0, 0);
    }

    /**
     * Full 512 × 334 background, targetId 52, used as the child of defineHoverLayer.
     */
    public static void defineHoverBackground(int id, int spriteId) {
        Widget w = defineEmpty(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.width = 512;
        w.height = 334;
        w.opacity = 0;
        w.targetId = 52;
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.hoverSprite = SpriteCache.getSprite(spriteId);
    }

    /**
     * Sprite button with an explicit size; a sprite id of -1 leaves both sprites null.
     */
    public static void defineSizedSpriteButton(int id, int spriteId, String tooltip, int width, int height) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = 52;
        if (spriteId != -1) {
            w.hoverSprite = SpriteCache.getSprite(spriteId);
            w.normalSprite = SpriteCache.getSprite(spriteId);
        }
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
    }

    /**
     * Solid color box; opacity already arrives as a byte.
     */
    public static void defineColorBox(int id, int width, int height, int color, byte opacity) {
        Widget w = defineAt(id);
        w.id = id;
        w.type = TYPE_COLOR_BOX;
        w.width = width;
        w.height = height;
        w.color = color;
        w.opacity = opacity;
    }

    /**
     * Makes the same write as setChild, on this widget; childCount and addedChildIds are not
     * touched.
     */
    public void putChild(int index, int childId, int x, int y) {
        childIds[index] = childId;
        childXs[index] = x;
        childYs[index] = y;
    }

    /**
     * defineItemContainer without actions text, with depthCheck left at its default of true.
     */
    public static void definePlainItemContainer(int id) {
        Widget w = widgets[id] = new Widget();
        w.actions = new String[5];
        w.slotXs = new int[20];
        w.slotAmounts = new int[30];
        w.slotIds = new int[30];
        w.slotFlags = new int[30];
        w.slotYs = new int[20];
        w.childIds = new int[0];
        w.childXs = new int[0];
        w.childYs = new int[0];
        w.gridCellWidth = 24;
        w.gridCellHeight = 24;
        w.height = 5;
        w.width = 6;
        w.groupId = 5292;
        w.id = id;
        w.type = TYPE_INVENTORY;
    }

    /**
     * Model widget whose alternate model is type 2, so getModel takes the NPC branch with id 2449.
     * modelType stays 0, which no getModel case handles.
     */
    protected static void defineAnimatedModel(int id, int width, int height, int zoom) {
        Widget w = defineEmpty(id);
        w.type = TYPE_MODEL;
        w.altModelType = 2;
        w.altModelId = 2449;
        w.modelX = zoom;
        w.modelY = 40;
        w.modelZ = 1800;
        w.height = height;
        w.width = width;
    }

    /**
     * fontIndex must be valid both in fonts and in Text.FontType.values(). Each color
     * list needs at least three entries.
     */
    public static void defineInput(int id, int width, int height, String text, int fontIndex, boolean centerText,
            int textColor, boolean maskInput, String prompt, List<Integer> normalColors, List<Integer> hoverColors,
            List<Integer> pressedColors, boolean inputRestricted, Regex inputPattern, Consumer<String> listener) {
        // Reads the font from the static fonts table, so define must have stored it first;
        // fontIndex also selects the Text.FontType by ordinal.
        Widget w = defineEmpty(id);
        w.type = TYPE_INPUT;
        w.width = width;
        w.height = height;
        w.inputListener = listener;
        w.inputRestricted = inputRestricted;
        w.tooltip = "Toggle input";
        w.actionType = ACTION_BUTTON;
        w.inputPattern = inputPattern;
        w.variant = 0;
        w.inputFont = fonts[fontIndex];
        w.fontType = Text.FontType.values()[fontIndex];
        w.centerText = centerText;
        w.textColor = textColor;
        w.maskInput = maskInput;
        w.inputPrompt = prompt;
        w.text = text;
        w.inputText = text;
        w.isInput = true;
        w.normalColorA = normalColors.get(0);
        w.normalColorB = normalColors.get(1);
        w.normalColorC = normalColors.get(2);
        w.hoverColorA = hoverColors.get(0);
        w.hoverColorB = hoverColors.get(1);
        w.hoverColorC = hoverColors.get(2);
        w.pressedColorA = pressedColors.get(0);
        w.pressedColorB = pressedColors.get(1);
        w.pressedColorC = pressedColors.get(2);
        // Registers the widget in the first free slot of inputWidgets; if all 20 are taken, it is
        // defined but not registered.
        for (int index = 0; index < 20; index++) {
            if (inputWidgets[index] == null) {
                inputWidgets[index] = w;
                break;
            }
        }
    }

    /**
     * Sprite button that also stores an item id and the itemHighlighted flag.
     */
    public static void defineItemButton(int id, int groupId, int width, int height, int hoverSpriteId,
            int normalSpriteId, int targetId, String tooltip, int itemId, boolean itemHighlighted) {
        Widget w = defineAt(id);
        w.groupId = groupId;
        w.type = TYPE_SPRITE;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = height;
        w.tooltip = tooltip;
        w.text = tooltip;
        w.targetId = targetId;
        w.itemButton = true;
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.itemId = itemId;
        w.itemHighlighted = itemHighlighted;
    }

    /**
     * Adds a three-widget entry to parent: an item button at id + 1, an empty text at id + 2 that
     * the button targets, and a name text at id + 3. Indexes come from the shared childCounter,
     * and each call takes three consecutive indexes, so parent's arrays need three entries per
     * call.
     */
    public static void addItemEntry(int id, Font[] fonts, Widget parent, int x, int y, int itemId) {
        defineItemButton(id + 1, 41002, 161, 32, 1262, 1262, id + 2, "", itemId, true);
        addPlainText(id + 3, "Item name", fonts, 1, 0, false, false);
        addPlainText(id + 2, "", fonts, 1, 0, false, false);
        parent.addChild(childCounter++, id + 1, x, y);
        parent.addChild(childCounter++, id + 2, x + 40, y + 8);
        parent.addChild(childCounter++, id + 3, x + 40, y + 8);
    }

    /**
     * Model slot with modelX 1500 and variant 3291; the animations keep their default of 0 here,
     * not -1.
     */
    public static void defineItemModelSlot(int id) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_MODEL;
        w.actionType = 0;
        w.variant = 3291;
        w.width = 136;
        w.height = 168;
        w.targetId = 0;
        w.modelX = 1500;
        w.modelY = 150;
        w.modelZ = 0;
    }

    /**
     * Solid color box typed as a hover button with ACTION_BUTTON.
     */
    public static void defineColorButton(int id, int width, int height, int color, byte opacity) {
        Widget w = defineAt(id);
        w.id = id;
        w.type = TYPE_HOVER_BUTTON;
        w.width = width;
        w.height = height;
        w.color = color;
        w.opacity = opacity;
        w.actionType = ACTION_BUTTON;
    }

    /**
     * Button sized from its normal and hover sprites, which must both resolve; buttonGroupIds is
     * stored as given.
     */
    public static void defineButtonGroup(int id, String tooltip, int normalSpriteId, int hoverSpriteId, int... buttonGroupIds) {
        Widget w = defineAt(id);
        w.tooltip = tooltip;
        w.actionType = ACTION_BUTTON;
        w.type = TYPE_BUTTON_GROUP;
        w.normalSprite = SpriteCache.getSprite(normalSpriteId);
        w.hoverSprite = SpriteCache.getSprite(hoverSpriteId);
        w.width = w.normalSprite.width;
        w.height = w.hoverSprite.height;
        w.toggled = false;
        w.buttonGroupIds = buttonGroupIds;
    }

    /**
     * Text option 11 pixels high, with fillColor fixed at 16777215.
     */
    public static void addWhiteTextOption(int id, String text, String tooltip, Font[] fonts, int fontIndex, int color,
            boolean centered, boolean shadowed, int width) {
        Widget w = defineAt(id);
        w.id = id;
        w.groupId = id;
        w.type = TYPE_TEXT;
        w.actionType = ACTION_BUTTON;
        w.width = width;
        w.height = 11;
        w.variant = 0;
        w.opacity = 0;
        w.targetId = -1;
        w.centerText = centered;
        w.shadowed = shadowed;
        w.font = fonts[fontIndex];
        w.text = text;
        w.secondaryText = "";
        w.tooltip = tooltip;
        w.textColor = color;
        w.outlineColor = 0;
        w.fillColor = 16777215;
        w.accentColor = 0;
    }

    /**
     * defineSpriteTrimmed with advancedSprite set.
     */
    public static void defineAdvancedSpriteTrimmed(int id, int spriteId) {
        Widget w = widgets[id] = new Widget();
        w.id = id;
        w.groupId = id;
        w.type = TYPE_SPRITE;
        w.actionType = 0;
        w.variant = 0;
        w.hoverSprite = SpriteCache.getSprite(spriteId);
        w.normalSprite = SpriteCache.getSprite(spriteId);
        w.width = w.hoverSprite.width;
        w.height = w.normalSprite.height - 2;
        w.advancedSprite = true;
    }

    /**
     * Item model: looks up the definition, copies its two rotations into modelY and modelZ, and
     * sets the alternate model to type 4 so getModel takes the item branch. zoom goes into modelX.
     */
    public static void defineItemModel(int id, int itemId, int width, int height, int zoom) {
        Widget w = widgets[id] = new Widget();
        ItemDefinition item = ItemDefinition.lookup(itemId);
        w.modelY = item.rotationX;
        w.modelZ = item.rotationY;
        w.type = TYPE_MODEL;
        w.altModelType = 4;
        w.altModelId = itemId;
        w.modelX = zoom;
        w.height = height;
        w.width = width;
    }
}
