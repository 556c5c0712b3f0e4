/*
 * Identity constants naming each stage of GameLoader's state machine. GameLoader compares them
 * with ==, so a stage matches only its own shared instance. Declaration order is not run order:
 * CONNECT runs first, and GAME_START or LOGIN_SCREEN last.
 */
package unnamed;

/**
 * Holds no fields, so instances differ only by identity.
 */
public class LoadState {
    public static final LoadState FINISHED = new LoadState();
    public static final LoadState CONNECT = new LoadState();
    public static final LoadState MODEL_UPDATE = new LoadState();
    public static final LoadState SOUND_UPDATE = new LoadState();
    public static final LoadState MODEL_CHECK = new LoadState();
    public static final LoadState SOUND_READY = new LoadState();
    public static final LoadState FONTS = new LoadState();
    public static final LoadState TITLE = new LoadState();
    public static final LoadState CONFIG = new LoadState();
    public static final LoadState SPRITES = new LoadState();
    public static final LoadState TEXTURES_START = new LoadState();
    public static final LoadState TEXTURES_WAIT = new LoadState();
    public static final LoadState INPUT = new LoadState();
    public static final LoadState VIEWPORT = new LoadState();
    public static final LoadState INTERFACES = new LoadState();
    public static final LoadState READY = new LoadState();
    public static final LoadState LOGIN_SCREEN = new LoadState();
    public static final LoadState GAME_START = new LoadState();
}
