package com.gallara;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Properties;
import java.util.concurrent.ConcurrentLinkedQueue;

import com.gallara.instruction.InstructionId;

import net.runelite.api.GameState;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.rs.api.RSNodeDeque;
import unnamed.ByteStream;
import unnamed.Font;
import unnamed.FontLoader;
import unnamed.GameLoader;
import unnamed.ImageBuffer;
import unnamed.Js5ConfigRegistry;
import unnamed.Js5ConnectionManager;
import unnamed.LoadState;
import unnamed.MapRegion;
import unnamed.MouseState;
import unnamed.NpcDefinition;
import unnamed.OverheadPosition;
import unnamed.PcmPlayer;
import unnamed.Raster;
import unnamed.RawSprite;
import unnamed.TextureCache;
import unnamed.UpdateChecker;
import unnamed.VarbitDefinition;
import unnamed.WorldScene;
import unnamed.WorldView;
import unnamed.WorldViewManager;

/**
 * The program: reads its settings, opens the window and runs the game loop. The window is the
 * renderer stand-in: it shows the load progress, the title and the login screen drawn with plain AWT
 * and the loaded fonts.
 *
 * <p>Settings are system properties; {@code main} also takes them as {@code name=value} arguments:
 * {@code js5.host} (localhost), {@code js5.port} (43595) and {@code cache.dir} for the update server and
 * the disk cache (read by Js5ConnectionManager), {@code game.host} (localhost) and {@code game.port}
 * (43594) for the game server, {@code client.lowMemory} (false) and {@code client.loginOnStart} (false),
 * which logs in as {@code client.username} with {@code client.password} once loading is done.
 */
public class Client {
    /**
     * The window, the canvas and the screen buffer are all this size; the drawing code centres on
     * WIDTH.
     */
    public static final int WIDTH = 765;
    public static final int HEIGHT = 503;

    /**
     * Set by the constructor; getVarbit reads the varps through it, so a Client must exist before
     * any varbit is read.
     */
    public static Client instance;

    public static String gameHost;
    public static int gamePort;

    public static boolean lowMemory;
    /** Tiles drawn with their texture's average colour instead of the texture: the low-memory choice. */
    public static boolean lowDetailTextures;
    public static boolean connecting;
    public static int loopCycle;
    public static int missingModelCount;

    public static UpdateChecker updateChecker;
    public static FontLoader fontLoader;
    public static Font smallFont;
    /** Also the font of the chat-area link text (TextLink) and the shop's large text (ShopPanelUpdater). */
    public static Font regularFont;
    public static Font boldFont;
    public static Font fancySmallFont;
    public Font fancyMediumFont;
    public Font fancyCapsLargeFont;

    /** (1 << (n + 1)) - 1: the mask of a varbit spanning bits start..start + n. */
    public static final int[] bitMasks = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            // The shift is done in long so that i = 31 gives (1 << 32) - 1, all 32 bits (-1 as an
            // int); an int shift by 32 would wrap to 1 and give 0. Examples: i = 0 gives 1, i = 3
            // gives 15.
            bitMasks[i] = (int) ((1L << (i + 1)) - 1);
        }
    }

    public static ImageBuffer minimapImage;
    /** Makes the root world view; the loader keeps it as scene, worldScene and topLevelWorldView. */
    public static WorldViewManager sceneFactory = new WorldViewManager();
    public static WorldView scene;
    public static WorldView worldScene;
    public static WorldView topLevelWorldView;
    public static OverheadPosition overheadPosition = new OverheadPosition();

    public static int openInterfaceId = -1;
    public static int[] tabInterfaceIds = new int[15];
    public static int tabId;
    public static boolean tabAreaAltered;
    /** Null while the player is not in the world. */
    public static Player localPlayer;
    /** The value the last slider dragged set (Slider.handleDrag). */
    public static int sliderValue;
    public static ImageBuffer[] frameSprites = new ImageBuffer[9];
    /** The sprites of map scenes drawn for OSRS locations (MapScene.drawMapScene), by map scene id. */
    public static MapSceneSprites mapSceneSprites = new MapSceneSprites();
    public static int canvasHeight = HEIGHT;
    public static int viewportX = 4;
    public static int viewportY = 4;
    public static int viewportWidth = 512;
    public static int viewportHeight = 334;

    static {
        // Every tab starts with no interface (-1); the new array would otherwise hold 0 in each
        // slot.
        Arrays.fill(tabInterfaceIds, -1);
    }

    public int[] varps = new int[4000];
    /** The player's settings are the varps (setting 294 locks the sliders). */
    public int[] settings = varps;

    public boolean linkMenuVisible;
    public String[] menuActionText = new String[500];
    public int[] menuActionIds = new int[500];
    public int menuActionCount;

    public final Preferences preferences = new Preferences();

    /** Button ids clicked, oldest first, for the game-server connection to send. */
    public final ArrayDeque<Integer> clickedButtons = new ArrayDeque<>();
    /** The instructions the game server sent, not yet run: each its id, then its values. */
    public final ConcurrentLinkedQueue<ByteStream> instructions = new ConcurrentLinkedQueue<>();
    public InstructionId lastInstruction;
    private Socket gameSocket;
    private DataOutputStream gameOut;
    /**
     * Volatile because the reader thread sets it and the client thread reads it.
     */
    private volatile boolean connectionLost;
    /** The player's world tile, from the login reply. */
    public int playerX;
    public int playerY;
    public int playerPlane;
    public boolean regionLoaded;

    public Player[] players = new Player[2048];
    public int[] playerIndices = new int[2048];
    public int playerCount;
    public NPC[] npcs = new NPC[32768];
    public int[] npcIndices = new int[32768];
    public int npcCount;
    public RSNodeDeque[][][] groundItems = new RSNodeDeque[4][104][104];
    public RSNodeDeque projectiles;
    public RSNodeDeque graphicsObjects;
    public boolean inInstance;
    public int[][][] instanceTemplateChunks = new int[4][13][13];
    public int[] mapRegions;

    public ImageBuffer imageBuffer;
    public ImageBuffer headIconImage;
    public RawSprite rawSprite;
    public TextureCache textureCache;
    /** What the window shows: everything is drawn here (the {@link Raster} target), then copied to the canvas. */
    public final ImageBuffer screen = new ImageBuffer(WIDTH, HEIGHT);

    public int gameState;
    public int loadPercent;
    public String loadText = "";
    public boolean titleShown;
    public boolean loginEnabled;
    public String loginMessage = "";
    public String username = "";
    public String password = "";
    /** 0: typing the username, 1: the password. */
    public int loginField;
    /** Set by Enter on the password (or login on start): the client thread logs in on its next cycle. */
    public boolean loginRequested;

    private Canvas canvas;

    public Client() {
        instance = this;
        NpcDefinition.client = this;
        Raster.setTarget(screen);
    }

    /** The client's cycle count. */
    public int getTickCount() {
        return loopCycle;
    }

    /** The root world view's scene. */
    public WorldScene getScene() {
        return topLevelWorldView.scene;
    }

    public int getPlane() {
        return topLevelWorldView.plane;
    }

    /** The value of a varbit: its bits of its varp. */
    public static int getVarbit(int id) {
        VarbitDefinition varbit = VarbitDefinition.lookup(id);
        // >> binds tighter than &, so the varp is shifted first. Example: startBit 4 and endBit 7
        // mask with bitMasks[3] = 15 and return bits 4 to 7.
        return instance.varps[varbit.baseVar] >> varbit.startBit & bitMasks[varbit.endBit - varbit.startBit];
    }

    public boolean isResized() {
        return false;
    }

    public void clickButton(int id) {
        clickedButtons.add(id);
    }

    /**
     * Logs in to the game server (game.host, game.port) as username with password, on the client
     * thread. The exchange (stubs/GameServer speaks it): the client sends
     * the username and the password as ByteStream reads strings (CP1252 bytes ended by 0); the server
     * answers one byte, 2 for logged in followed by the player's position (int x, int y, int plane),
     * anything else for refused. Then the server sends instructions, each an int length and that many
     * bytes: the int instruction id (InstructionId.uid) and the instruction's values (ints 4 bytes
     * big-endian, strings as above); the client sends the id of each button clicked, an int each.
     */
    public void login(String username, String password) {
        // Cleared in the finally, so it drops on success, refusal and I/O failure alike.
        connecting = true;
        try {
            Socket socket = new Socket(gameHost, gamePort);
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            // Both strings end with a 0 byte, the way the server reads them.
            out.write((username + "\0" + password + "\0").getBytes("windows-1252"));
            out.flush();
            // Any byte but 2 refuses; a stream that ends before the byte throws EOFException and
            // shows the connection error instead.
            if (in.readUnsignedByte() != 2) {
                socket.close();
                loginMessage = "Invalid username or password.";
                return;
            }
            playerX = in.readInt();
            playerY = in.readInt();
            playerPlane = in.readInt();
            // Kept only after a successful login, so gameCycle always writes to an accepted
            // connection.
            gameSocket = socket;
            gameOut = out;
            // The new position's region then loads on the next gameCycle.
            regionLoaded = false;
            // Cleared before the reader starts; a true left from the last connection would drop
            // this one at once.
            connectionLost = false;
            Thread reader = new Thread(() -> readInstructions(socket, in), "game server");
            // A daemon thread never keeps the JVM running on its own.
            reader.setDaemon(true);
            reader.start();
            setLoginEnabled(false);
            loginMessage = "";
            // 30 is the state cycle() treats as logged in.
            setGameState(30);
        } catch (IOException e) {
            loginMessage = "Error connecting to server.";
        } finally {
            connecting = false;
        }
    }

    /** The connection's reader thread: queues each instruction for the client thread. */
    private void readInstructions(Socket socket, DataInputStream in) {
        // The socket closes however the loop ends.
        try (socket) {
            while (true) {
                // Each frame is an int length; readFully then blocks until that many bytes have
                // come.
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                instructions.add(new ByteStream(frame));
            }
        } catch (IOException e) {
            // Acted on by gameCycle on the client thread.
            connectionLost = true;
        }
    }

    /**
     * A cycle while logged in: loads the region around the player (until it is ready; login on start
     * skips the map download, and then no region loads), runs each instruction the server sent,
     * oldest first, and sends the buttons clicked. A lost connection goes back to the login screen.
     */
    public void gameCycle() {
        if (!regionLoaded && Js5ConfigRegistry.mapsIndex != null) {
            // Retried every cycle until loadRegion reports true.
            regionLoaded = MapRegion.loadRegion(playerX, playerY, playerPlane, false);
        }
        // Drains the queue, including frames added while draining.
        for (ByteStream frame; (frame = instructions.poll()) != null; ) {
            dispatch(frame);
        }
        try {
            for (Integer id; (id = clickedButtons.poll()) != null; ) {
                // One int per button, oldest first, with one flush for the batch.
                gameOut.writeInt(id);
            }
            gameOut.flush();
        } catch (IOException e) {
            // A failed write ends the session the same way as a lost reader.
            connectionLost = true;
        }
        if (connectionLost) {
            try {
                // Closing the socket also ends the reader thread, because its blocked read throws.
                gameSocket.close();
            } catch (IOException e) {
                // closed already
            }
            // connectionLost stays true until the next login clears it; gameCycle is not called
            // again before then.
            setGameState(GameState.LOGIN_SCREEN);
            initLogin();
            loginMessage = "Connection lost.";
        }
    }

    /** Runs one instruction: its id, then its values; NOTHING (an id no instruction has) is skipped. */
    public void dispatch(ByteStream frame) {
        // The first int picks the instruction; invoke reads the rest of the frame as its values.
        InstructionId id = InstructionId.fromId(frame.readInt());
        if (id != InstructionId.NOTHING) {
            try {
                id.invoke(frame);
                // Set only when the instruction ran without throwing.
                lastInstruction = id;
            } catch (RuntimeException e) {
                // A failing instruction is logged and skipped, and the rest of the queue still
                // runs.
                System.err.println("instruction " + id + " failed: " + e);
            }
        }
    }

    public void setLoadProgress(int percent, String text) {
        loadPercent = percent;
        loadText = text;
    }

    public void setLoginEnabled(boolean enabled) {
        loginEnabled = enabled;
    }

    public void setGameState(int state) {
        gameState = state;
    }

    public void setGameState(GameState state) {
        setGameState(state.getState());
    }

    /** From now on the window draws the title screen behind the load progress. */
    public void showTitle() {
        titleShown = true;
    }

    /** Empties the login fields and opens them for typing, the username first. */
    public void initLogin() {
        username = "";
        password = "";
        loginField = 0;
        setLoginEnabled(true);
    }

    /** Hands the window's keys to the login fields. */
    public void prepareInput() {
        if (canvas != null) {
            // Tab moves between the login fields, not the window's focus.
            canvas.setFocusTraversalKeysEnabled(false);
            canvas.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    typed(e.getKeyChar());
                }
            });
            canvas.addMouseMotionListener(new MouseMotionAdapter() {
                @Override
                public void mouseMoved(MouseEvent e) {
                    MouseState.mouseX = e.getX();
                    MouseState.mouseY = e.getY();
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    // Dragging moves the pointer the same as plain movement.
                    mouseMoved(e);
                }
            });
        }
    }

    /**
     * One key typed on the login screen: Enter on the password logs in, Enter or Tab moves to the other
     * field, Backspace deletes.
     */
    public void typed(char c) {
        // Keys count only while the fields are open on the login screen.
        if (!loginEnabled || gameState != GameState.LOGIN_SCREEN.getState()) {
            return;
        }
        String text = loginField == 0 ? username : password;
        if (c == '\n' && loginField == 1) {
            loginRequested = true;
            return;
        } else if (c == '\n' || c == '\t') {
            // Flips between 0 and 1.
            loginField = 1 - loginField;
            return;
        } else if (c == '\b') {
            // Backspace on an empty field leaves it empty.
            text = text.isEmpty() ? text : text.substring(0, text.length() - 1);
        } else if (c >= ' ' && c < 127 && text.length() < 20) {
            text += c;
        }
        if (loginField == 0) {
            username = text;
        } else {
            password = text;
        }
    }

    /** The update-server work: sends and reads requests, reconnects, takes finished disk reads. */
    public void tick() {
        Js5ConnectionManager.process();
    }

    /**
     * One cycle of the game loop, less the drawing: a loader step and, when asked at the login screen,
     * the login; once logged in (game state 30), the game's cycle instead.
     */
    public void cycle() {
        tick();
        if (gameState == 30) {
            gameCycle();
        } else {
            GameLoader.runStep();
            // Game start (login on start, once loading is done): log in from the login screen as
            // client.username with client.password.
            if (gameState == 20) {
                // Moving to the login screen first lets the check below log in during this same
                // cycle.
                GameLoader.setState(LoadState.LOGIN_SCREEN);
                setGameState(GameState.LOGIN_SCREEN);
                username = System.getProperty("client.username", "");
                password = System.getProperty("client.password", "");
                loginRequested = true;
            }
            if (loginRequested && gameState == GameState.LOGIN_SCREEN.getState()) {
                // Cleared before the attempt, so a refused or failed login is not retried every
                // cycle.
                loginRequested = false;
                login(username, password);
            }
        }
        // Counts every cycle, logged in or not; the login caret blinks off it.
        loopCycle++;
    }

    public static void main(String[] args) throws InterruptedException {
        for (String arg : args) {
            int eq = arg.indexOf('=');
            // Arguments with no '=' or starting with one are skipped; the value may hold further
            // '=' signs.
            if (eq > 0) {
                System.setProperty(arg.substring(0, eq), arg.substring(eq + 1));
            }
        }
        gameHost = System.getProperty("game.host", "localhost");
        gamePort = Integer.getInteger("game.port", 43594);
        lowMemory = Boolean.getBoolean("client.lowMemory");
        // Both texture flags follow client.lowMemory.
        lowDetailTextures = WorldScene.flatTextures = lowMemory;
        GameLoader.loginOnStart = Boolean.getBoolean("client.loginOnStart");
        Client client = new Client();
        client.openWindow();
        GameLoader.setState(LoadState.CONNECT);
        while (true) {
            long start = System.currentTimeMillis();
            client.cycle();
            client.repaint();
            // Aims at 20 ms a cycle, about 50 a second: a 7 ms cycle sleeps 13 ms, and one over 20
            // ms still sleeps 1 ms.
            Thread.sleep(Math.max(1, 20 - (System.currentTimeMillis() - start)));
        }
    }

    /** Draws the current screen into {@link #screen}. */
    public void draw() {
        // Raster draws go to the last target set; this puts them back on screen every frame.
        Raster.setTarget(screen);
        Raster.fillRect(0, 0, WIDTH, HEIGHT, 0);
        Graphics2D g = screen.createGraphics();
        if (titleShown) {
            g.setColor(new Color(0x2B2116));
            g.fillRect(0, 0, WIDTH, HEIGHT);
            fancyCapsLargeFont.drawText("Gallara", centred(fancyCapsLargeFont, "Gallara"), 120, 0xFFB83F, 0);
        }
        if (gameState == GameState.LOGIN_SCREEN.getState()) {
            drawLogin();
        } else if (gameState == 30) {
            drawGame();
        } else {
            // Below the title when it shows, otherwise centred up and down.
            int y = titleShown ? 300 : HEIGHT / 2 - 18;
            g.setColor(new Color(0x8C1111));
            g.drawRect(WIDTH / 2 - 152, y, 303, 33);
            // The outline is 303 wide and the bar grows 3 pixels per percent inside it, so 100
            // fills 300 pixels starting 2 inside the outline.
            g.fillRect(WIDTH / 2 - 150, y + 2, loadPercent * 3, 30);
            g.setFont(new java.awt.Font("Helvetica", java.awt.Font.BOLD, 13));
            g.setColor(Color.WHITE);
            g.drawString(loadText, (WIDTH - g.getFontMetrics().stringWidth(loadText)) / 2, y + 22);
        }
        g.dispose();
    }

    private void drawLogin() {
        Raster.fillRect(WIDTH / 2 - 180, 180, 360, 200, 0x3E3529);
        boldFont.drawText(loginMessage, centred(boldFont, loginMessage), 220, 0xFFFF00, 0);
        // Shown for 20 cycles out of every 40, so at 20 ms a cycle it is on for 0.4 s and off for
        // 0.4 s.
        String caret = loopCycle % 40 < 20 ? "|" : "";
        boldFont.drawText("Username: " + username + (loginField == 0 ? caret : ""), WIDTH / 2 - 150, 270, 0xFFFFFF, 0);
        // One star per character hides the password but shows its length.
        boldFont.drawText("Password: " + "*".repeat(password.length()) + (loginField == 1 ? caret : ""),
                WIDTH / 2 - 150, 300, 0xFFFFFF, 0);
        smallFont.drawText("Tab: next field, Enter on the password: log in", WIDTH / 2 - 150, 350, 0xC0C0C0, -1);
    }

    /** Logged in: who and where the player is, and the last instruction run (there is no widget renderer). */
    private void drawGame() {
        boldFont.drawText("Logged in as " + username, 20, 30, 0xFFFF00, 0);
        smallFont.drawText("Position " + playerX + ", " + playerY + ", plane " + playerPlane
                + (regionLoaded ? ": region loaded" : ": loading the region"), 20, 50, 0xFFFFFF, 0);
        smallFont.drawText("Last instruction: " + (lastInstruction == null ? "none" : lastInstruction), 20, 70, 0xFFFFFF, 0);
    }

    private static int centred(Font font, String text) {
        // Text wider than the window gives a negative x.
        return (WIDTH - font.getTextWidth(text)) / 2;
    }

    /** Opens the window: a Frame holding one Canvas of the game's size. */
    public void openWindow() {
        Frame frame = new Frame("Gallara");
        canvas = new Canvas() {
            @Override
            public void paint(Graphics g) {
                g.drawImage(screen.image(), 0, 0, null);
            }

            @Override
            public void update(Graphics g) {
                // Canvas.update clears to the background before painting; painting straight over
                // skips that flicker.
                paint(g);
            }
        };
        canvas.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        canvas.setBackground(Color.BLACK);
        frame.add(canvas);
        frame.setResizable(false);
        // pack sizes the frame to the canvas's preferred size plus the frame's borders.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Js5ConnectionManager.shutdown();
                // Both sound player slots are closed, and none is touched when there is no sound
                // system.
                for (int slot = 0; PcmPlayer.soundSystem != null && slot < 2; slot++) {
                    if (PcmPlayer.soundSystem.players[slot] != null) {
                        PcmPlayer.soundSystem.players[slot].close();
                    }
                }
                // Exit comes last, after the update server and the sound are shut.
                System.exit(0);
            }
        });
        frame.setVisible(true);
        // Typed keys reach the login fields only while the canvas has focus.
        canvas.requestFocus();
    }

    /** Draws the screen and copies it to the window. */
    public void repaint() {
        // getGraphics is null until the canvas is displayable, and then nothing is drawn at all.
        Graphics g = canvas == null ? null : canvas.getGraphics();
        if (g != null) {
            draw();
            // Copies at once rather than waiting for AWT to call paint.
            g.drawImage(screen.image(), 0, 0, null);
            g.dispose();
        }
    }

    public static void applySliderValue(int value) {
        sliderValue = value;
    }

    public static class MapSceneSprites {
        public RawSprite[] sprites = new RawSprite[0];
    }

    /**
     * The player's preferences, saved as a properties file: the setting client.preferences names it
     * (preferences.properties in the working folder by default).
     */
    public static class Preferences {
        public void save() {
            Properties properties = new Properties();
            // Only the slider value is stored, and each save rewrites the whole file.
            properties.setProperty("sliderValue", String.valueOf(sliderValue));
            try (Writer out = new FileWriter(System.getProperty("client.preferences", "preferences.properties"))) {
                properties.store(out, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
