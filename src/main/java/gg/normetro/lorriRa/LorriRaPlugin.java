/*
 * Runs a task-driven temple trekking plugin. The base class gets the plugin's task classes from
 * tasks(). onStart checks the required gear, builds the inventory setup and registers the overlay
 * and reward tracker, and onStop removes both again. Chat messages flip the finished and active
 * flags and count laps. Every message and item name it matches is read from a string table filled
 * once by the static initializer.
 */
package gg.normetro.lorriRa;

import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;
import gg.normetro.lorriRa.overlay.LorriRaInfoBox;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.ChatMessageType;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;

import lorrira.tasks.RewardTracker;
import lorrira.tasks.BankingTask;
import lorrira.tasks.LogoutTask;
import lorrira.tasks.RewardTask;
import lorrira.tasks.StaminaTask;
import lorrira.tasks.StartingRouteTask;
import lorrira.tasks.StartTrekTask;
import lorrira.tasks.ClaimBankTomesTask;
import lorrira.tasks.BogHandlingTask;
import lorrira.tasks.HandlingBridgeTask;
import lorrira.tasks.BalanceBeamTask;
import lorrira.tasks.RopeSwingTask;
import lorrira.tasks.DropTask;

@PluginDescriptor(
        name = "Squire Temple Trekking",
        description = "Zooming through temple trekking for rewards",
        enabledByDefault = false,
        tags = {"temple", "trekking", "tt"}
)
public class LorriRaPlugin extends SquirePlugin
{
    // Hands the base class the task classes for this plugin, always as a new array in this fixed
    // order.
    @Override
    protected Class<?>[] tasks()
    {
        return new Class[]{
                ClaimBankTomesTask.class,
                LogoutTask.class,
                BogHandlingTask.class,
                HandlingBridgeTask.class,
                BalanceBeamTask.class,
                RopeSwingTask.class,
                StartingRouteTask.class,
                StartTrekTask.class,
                RewardTask.class,
                BankingTask.class,
                StaminaTask.class,
                DropTask.class
        };
    }

    // Starts true so nothing counts as running until onStart clears it at its end.
    @Getter
    @Setter
    public boolean paused = true;
    @Getter
    @Setter
    public boolean active;
    @Getter
    @Setter
    public int score;
    @Getter
    @Setter
    public int roomIndex;
    // Reset to zero on every start and raised by one for each chat message matching
    // stringTable[8].
    @Getter
    @Setter
    private int lapCount;
    @Inject
    private RewardTracker rewardTracker;
    @Getter
    @Setter
    private InventorySetup setup;
    @Inject
    private EventBus eventBus;
    @Inject
    private OverlayManager overlayManager;
    @Inject
    private LorriRaInfoBox infoBox;
    @Getter
    @Setter
    public WorldArea startArea = new WorldArea(new WorldPoint(
            3431, 3478, 0), new WorldPoint(3442, 3490, 0));
    @Getter
    @Setter
    public WorldArea endArea = new WorldArea(new WorldPoint(
            3472, 3232, 0), new WorldPoint(3488, 3245, 0));
    @Inject
    @Getter
    private LorriRaConfig config;
    @Getter
    @Setter
    private boolean finished;

    @Override
    protected void onStart()
    {
        // The gear checks run only when bank tomes are not being claimed. Either failure stops the
        // plugin and returns early, so the overlay, setup and tracker are never registered.
        if (!config.claimBankTomes())
        {
            boolean equipped = Equipment.contains(item ->
                    item.getName().contains(stringTable[9]));

            if (!equipped)
            {
                forceStop();
                Log.error(stringTable[1]);
                return;
            }

            boolean inInventory = Inventory.contains(stringTable[0]);
            if (!inInventory)
            {
                forceStop();
                Log.error(stringTable[1]);
                return;
            }
        }
        System.out.println(stringTable[2]);
        active = true;

        // A fresh setup on each start, so items from an earlier run are not added again.
        setup = new InventorySetup();

        // Without a local player the setup stays empty until a config change rebuilds it through
        // onConfigChanged.
        if (Objects.nonNull(Players.getLocal()))
        {
            addRequiredItems();
        }

        paused = false;
        lapCount = 0;
        // These registrations are undone in onStop, so both methods must stay paired.
        overlayManager.add(infoBox);
        rewardTracker.resetItemCount();
        eventBus.register(rewardTracker);
    }

    // Adds item 12625 with the quantity from config.stamina(), and item 946 with quantity 1.
    private void addRequiredItems()
    {
        this.getSetup().add(12625, config.stamina());
        this.getSetup().add(946, 1);
    }

    // Reacts to every config change without checking its group, and replaces the setup instead of
    // adding to it, so repeated changes never stack duplicate entries.
    @Subscribe
    public void onConfigChanged(ConfigChanged changed)
    {
        setup = new InventorySetup();

        addRequiredItems();
    }


    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        ChatMessageType type = event.getType();
        String message = event.getMessage();

        // Only game, welcome and spam messages pass; player chat and other types return here.
        if (type != ChatMessageType.GAMEMESSAGE && type != ChatMessageType.WELCOME && type != ChatMessageType.SPAM)
        {
            return;
        }

        // The four checks are independent ifs, not else-if, so a single message matching several
        // strings applies each of their effects in this order.
        if (message.contains(stringTable[3]))
        {
            System.out.println(stringTable[4]);
            finished = false;

        }

        if (message.contains(stringTable[5]))
        {
            System.out.println(stringTable[6]);
            finished = true;
        }

        if (message.contains(stringTable[7]))
        {
            setActive(false);
        }

        // The lap count rises before active is set, so a lap is counted even when active was
        // already true.
        if (message.contains(stringTable[8]))
        {
            lapCount++;
            setActive(true);
        }

    }

    // Reverses only the overlay and tracker registration from onStart; paused, active, lapCount
    // and finished keep their last values until the next start.
    @Override
    protected void onStop()
    {
        overlayManager.remove(infoBox);
        eventBus.unregister(rewardTracker);
    }


    // Lets Guice inject LorriRaConfig by fetching the config proxy from the ConfigManager.
    @Provides
    LorriRaConfig provideConfig(ConfigManager configManager)
    {
        return configManager.getConfig(LorriRaConfig.class);
    }


    // Constants used by the string decoding below
    private static final int intTable[] = new int[22];
    private static String stringTable[];

    // Order matters here: the string table's size and the decrypt helpers' key length, start index
    // and cipher mode are all read from intTable, so it must be filled first.
    static
    {
        initIntTable();
        initStringTable();
    }

    private static void initIntTable()
    {
        intTable[0] = 1;
        intTable[1] = 3472;
        intTable[2] = 3232;
        intTable[3] = 0;
        intTable[4] = 3488;
        intTable[5] = 3245;
        intTable[6] = 3431;
        intTable[7] = 3478;
        intTable[8] = 3442;
        intTable[9] = 3490;
        intTable[10] = 11;
        intTable[11] = 2;
        intTable[12] = 3;
        intTable[13] = 4;
        intTable[14] = 5;
        intTable[15] = 6;
        intTable[16] = 7;
        intTable[17] = 8;
        intTable[18] = 9;
        intTable[19] = 10;
        intTable[20] = 12625;
        intTable[21] = 946;
    }

    private static void initStringTable()
    {
        // intTable[19] is 10, which gives slots 0 to 9, exactly the entries set below.
        stringTable = new String[intTable[19]];
        stringTable[0] = decryptDes("", "");
        stringTable[1] = decryptDes("", "");
        stringTable[2] = decryptXor("", "");
        stringTable[3] = decryptCipher("", "");
        stringTable[4] = decryptXor("", "");
        stringTable[5] = decryptCipher("", "");
        stringTable[6] = decryptCipher("", "");
        stringTable[7] = decryptCipher("", "");
        stringTable[8] = decryptXor("", "");
        stringTable[9] = decryptXor("", "");

    }

    // Hashes the key, keeps the first intTable[17] (8) bytes as the DES key, and Base64-decodes
    // the text. It then decrypts with mode intTable[11] (2, which is Cipher.DECRYPT_MODE) and
    // reads the result as UTF-8. Any exception is printed, and the method returns null.
    private static String decryptDes(String text, String key)
    {
        try
        {
            SecretKey secretKey = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("")
                                    .digest(key.getBytes(StandardCharsets.UTF_8)),
                            intTable[17]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intTable[11], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(text.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the text, then XORs each character with the key characters taken in a cycle.
    // For a 3-character key, text index 4 uses keyArray[4 % 3], which is keyArray[1].
    private static String decryptXor(String text, String key)
    {
        text = new String(Base64.getDecoder()
                .decode(text.getBytes(StandardCharsets.UTF_8)),
                StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyArray = key.toCharArray();
        // intTable[3] is 0, so the cycle starts at the key's first character.
        int keyIndex = intTable[3];
        for (char textCharacter : text.toCharArray())
        {
            builder.append((char) (textCharacter
                    ^ keyArray[keyIndex++ % keyArray.length]));
        }
        return String.valueOf(builder);
    }

    // Works like decryptDes, except the whole digest becomes the key. The key algorithm and the
    // cipher transformation come from the strings passed to SecretKeySpec and Cipher.getInstance.
    // Failures are printed, and the method returns null.
    private static String decryptCipher(String text, String key)
    {
        try
        {
            SecretKey secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intTable[11], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(text.getBytes(
                            StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            return null;
        }
    }
}
