package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;

/**
 * Uses the tomes held, or fetches them from the bank when none are held, only while claimBankTomes
 * is on.
 */
@TaskDesc(name = "Banking", priority = Integer.MAX_VALUE, blocking = true)
public class ClaimBankTomesTask extends Task {
    private final RewardTracker rewardTracker;
    private static String[] strings;
    private final LorriRaConfig config;
    private Player localPlayer;
    /**
     * Always the XP_TOME ids, whatever reward is chosen.
     */
    private List<Integer> tomeIds = ItemGroup.XP_TOME.getItemIds();
    private static int[] constants;
    private final LorriRaPlugin plugin;

    static {
        // Order matters: initStrings sizes and indexes its array from constants.
        initConstants();
        initStrings();
    }

    @Inject
    public ClaimBankTomesTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

    @Override
    public boolean run() {
        // constants[0] is 0 and constants[1] is 1, so the returns below give false and true.
        if (isZero(this.config.claimBankTomes() ? 1 : 0)) {
            return constants[0] != 0;
        } else {
            List<Item> tomes = Inventory.getAll(new Predicate<Item>() {
                public boolean test(Item item) {
                    return ClaimBankTomesTask.this.tomeIds.contains(item.getId());
                }
            });
            // The bank is used only when no tome is held: opening it and withdrawing each take a
            // run of their own.
            if (isNonZero(tomes.isEmpty() ? 1 : 0)) {
                if (isZero(Bank.isOpen() ? 1 : 0)) {
                    Bank.open();
                    return constants[1] != 0;
                } else if (isZero(Bank.contains(item -> this.tomeIds.contains(item.getId())) ? 1 : 0)) {
                    // An open bank with no tomes gives false, the same as a disabled setting.
                    return constants[0] != 0;
                } else {
                    // Asks for 28 (constants[2]) of the matching tomes in item mode.
                    Bank.withdraw(new Predicate<Item>() {
                        public boolean test(Item item) {
                            return ClaimBankTomesTask.this.tomeIds.contains(item.getId());
                        }
                    }, constants[2], Bank.WithdrawMode.ITEM);
                    return constants[1] != 0;
                }
            } else {
                // use at most perTick tomes from the inventory in one go
                for (int i = constants[0]; isLess(i, Math.min(this.config.perTick(), tomes.size())); ++i) {
                    // The option is strings[0], the only entry initStrings sets.
                    tomes.get(i).interact(strings[constants[0]]);
                }

                // Returns true even when perTick let no tome be used.
                return constants[1] != 0;
            }
        }
    }

    /**
     * Fills in 0, 1, 28 and 2; " ".length() is 1 and "  ".length() is 2.
     */
    private static void initConstants() {
        constants = new int[4];
        constants[0] = 0;
        constants[1] = " ".length();
        constants[2] = 28;
        constants[3] = "  ".length();
    }

    private static boolean isZero(int value) {
        boolean result;
        if (value == 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isLess(int left, int right) {
        boolean result;
        if (left < right) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static boolean isNonZero(int value) {
        boolean result;
        if (value != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decrypt("", "");
    }

    // decodes a Base64 string encrypted with a key derived from the given key string
    private static String decrypt(String data, String key) {
        // Any exception is printed and gives null, so the tome option in strings[0] can be null.
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(constants[3], keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
