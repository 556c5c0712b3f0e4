package unnamed;

/**
 * Runs once Widget.define has read the interface data and built the Java interfaces, so it sees
 * the final table; the interfaces built in Kotlin are added here.
 */
public class WidgetLoadHook {
    public static WidgetLoadHook instance = new WidgetLoadHook();

    public void onLoaded() {
    }
}
