// Start example, a stand-in of the host's part and not the real host: it fills the stand-in game, loads
// the plug-in as the host does, starts it with the default settings and with bank tomes claimed, runs
// game ticks and events, renders the overlay to a PNG file, stops it and prints what the plug-in did.
package example;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;

public class StartExample
{
    /**
     * Runs two fresh games in turn: the default settings for one tick, then bank tomes claimed for
     * four ticks, a game message, a pickup and a rendered overlay, reporting after each.
     */
    public static void main(String[] args) throws IOException
    {
        System.out.println("== start with the default settings ==");
        Client client = newGame();
        LorriRaPlugin plugin = load(client, new ConfigManager(client.eventBus), new OverlayManager())
                .getInstance(LorriRaPlugin.class);
        plugin.startUp();
        client.eventBus.post(new GameTick());
        report(plugin, client);

        System.out.println("== start with bank tomes claimed ==");
        client = newGame();
        ConfigManager configManager = new ConfigManager(client.eventBus);
        // Both settings are stored before the plug-in is loaded and started, so its first read of
        // them already sees these values.
        configManager.setConfiguration("lorrira", "claimBankTomes", true);
        // The reward is stored by its ItemGroup constant name.
        configManager.setConfiguration("lorrira", "reward", "PURE_ESSENCE");
        OverlayManager overlayManager = new OverlayManager();
        plugin = load(client, configManager, overlayManager).getInstance(LorriRaPlugin.class);
        plugin.startUp();
        for (int tick = 0; tick < 4; tick++)
        {
            client.eventBus.post(new GameTick());
        }
        client.eventBus.post(new ChatMessage(ChatMessageType.GAMEMESSAGE, "A game message"));
        // 7937 is the single id PureEssenceIds holds, so this pickup matches the chosen reward.
        client.addToInventory(new Item(7937, "Pure essence", 40));
        BufferedImage image = new BufferedImage(240, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.DARK_GRAY);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        // Rendered before shutDown, which removes the overlay again.
        overlayManager.getOverlays().forEach(overlay -> overlay.render(graphics));
        // ImageIO.write cannot create the file if the directory does not exist, and mkdirs does
        // nothing if it already does.
        new File("target").mkdirs();
        ImageIO.write(image, "png", new File("target/overlay.png"));
        plugin.shutDown();
        report(plugin, client);
    }

    // the host's part: the plug-in bound as itself and installed as a module, its members injected
    public static Injector load(Client client, ConfigManager configManager, OverlayManager overlayManager)
    {
        LorriRaPlugin plugin = new LorriRaPlugin();
        // The plug-in instance that is bound is the same one installed as a module and registered
        // on the bus, so getInstance returns the object that gets the events.
        Injector injector = Guice.createInjector(binder ->
        {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(client.eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
            binder.bind(LorriRaPlugin.class).toInstance(plugin);
            binder.install(plugin);
        });
        // Registered after the injector exists, because creating it is what fills the plug-in's
        // injected members.
        client.eventBus.register(plugin);
        return injector;
    }

    // a player in the trek's start area with what the plug-in's setup asks for, and tomes in the bank
    private static Client newGame()
    {
        Client client = new Client(new EventBus());
        client.localPlayer = new Player("Player", new WorldPoint(3436, 3484, 0));
        client.inventory.add(new Item(12625, "Stamina potion(4)", 1, "Drink"));
        client.inventory.add(new Item(946, "Knife", 1));
        client.bank.add(new Item(7782, "Tome of experience", 2, "Read"));
        return client;
    }

    /**
     * Each run has its own client, so the actions listed cover only that run.
     */
    private static void report(LorriRaPlugin plugin, Client client)
    {
        System.out.println("active: " + plugin.isActive() + ", paused: " + plugin.isPaused());
        client.actions.forEach(action -> System.out.println("  did: " + action));
    }
}
