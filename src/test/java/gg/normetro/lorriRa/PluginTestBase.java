/*
 * Rebuilt before each test, so no client state, setting or overlay carries over from one test to
 * the next. Subclasses use the protected fields to reach the plug-in, the injector and the
 * managers. set writes to the "lorrira" group that the config reads, standAt moves the player on
 * plane 0, and item builds an item with no options.
 */
package gg.normetro.lorriRa;

import com.google.inject.Injector;

import example.StartExample;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

import org.junit.jupiter.api.BeforeEach;

// A stand-in game with a player in the trek's start area, and the plugin loaded as the start example does it
public abstract class PluginTestBase
{
    protected Client client;
    protected ConfigManager configManager;
    protected OverlayManager overlayManager;
    protected Injector injector;
    protected LorriRaPlugin plugin;

    @BeforeEach
    void loadPlugin()
    {
        client = new Client(new EventBus());
        client.localPlayer = new Player("Player", new WorldPoint(3436, 3484, 0));
        configManager = new ConfigManager(client.eventBus);
        overlayManager = new OverlayManager();
        injector = StartExample.load(client, configManager, overlayManager);
        // The injector returns the instance bound in load, so this field and the event bus
        // subscriber are the same object.
        plugin = injector.getInstance(LorriRaPlugin.class);
    }

    protected void set(String key, Object value)
    {
        configManager.setConfiguration("lorrira", key, value);
    }

    protected void standAt(int x, int y)
    {
        client.localPlayer.setWorldLocation(new WorldPoint(x, y, 0));
    }

    protected static Item item(int id, String name, int quantity)
    {
        return new Item(id, name, quantity);
    }
}
