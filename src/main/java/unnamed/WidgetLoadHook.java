package unnamed;

/**
 * Runs once Widget.define has read the interface data and built the Java interfaces, so it sees
 * the final table; the interfaces built in Kotlin are added here.
 */
public class WidgetLoadHook {
    /**
     * One shared instance; each onLoaded call builds every screen anew, so a second call would
     * build them all twice.
     */
    public static WidgetLoadHook instance = new WidgetLoadHook();

    /**
     * Builds each Kotlin screen once. The party interface goes first: its frame 23456 takes
     * 23457 to 23459 for its own children, and the tabbed shop's search grid (23458 on) must end
     * up in those slots, since the shop handlers write them.
     */
    public void onLoaded() {
        new PartyInterface().build();
        new TeleportMenu().build();
        new ShopItemsMenu().build();
        new TabbedShop().build();
    }
}
