package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.movement.pathfinder.model.BankLocation;

@TaskDesc(name = "Banking", priority = 15, blocking = true)
public class BankingTask extends Task {
    private final LorriRaConfig config;
    private final RewardTracker rewardTracker;
    private final LorriRaPlugin plugin;
    private Player player;

    private static int[] constants;

    private static void initConstants() {
        constants = new int[8];
        constants[0] = ((253 ^ 166) & ~(4 ^ 95));
        constants[1] = " ".length();
        constants[2] = "  ".length();
        constants[3] = "   ".length();
        constants[4] = (64 ^ 68);
        constants[5] = (133 ^ 141);
        constants[6] = (159 ^ 184 ^ (154 ^ 184));
        constants[7] = (95 ^ 89);
    }

    static {
        initConstants();
        initStrings();
    }

    private static String[] strings;

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[0]] = decryptDes("", "");
        strings[constants[1]] = decryptDesDefault("", "");
        strings[constants[2]] = decryptDesDefault("", "");
        strings[constants[3]] = decryptDesDefault("", "");
        strings[constants[4]] = decryptDes("", "");
        strings[constants[6]] = decodeXorString("", "");
    }

    public boolean run() {
        player = Players.getLocal();
        if (isNull(player)) {
            return constants[0] != 0;
        }
        if (isZero(plugin.isPaused() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final int[] foodIds = new int[constants[1]];
        foodIds[constants[0]] = this.config.food().getId();
        final Item food = Inventory.getFirst(foodIds);
        if (isNotNull(food) && isNotEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            final String[] eatActions = new String[constants[2]];
            eatActions[constants[0]] = strings[constants[0]];
            eatActions[constants[1]] = strings[constants[1]];
            food.interact(eatActions);
            sleep(constants[3]);
            return constants[1] != 0;
        }
        if (isNonZero(this.config.healInBank() ? 1 : 0) && isNonZero(Bank.isOpen() ? 1 : 0) && isNotEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS))) {
            final int wantedFood = (int) Math.ceil((double) (Skills.getLevel(Skill.HITPOINTS) - Skills.getBoostedLevel(Skill.HITPOINTS)) / this.config.food().getHealAmount());
            Bank.withdraw(this.config.food().getId(), wantedFood, Bank.WithdrawMode.ITEM);
            sleep(constants[1]);
            return constants[1] != 0;
        }
        if (isNonZero(plugin.getSetup().matchesInventory() ? 1 : 0) && (isZero(this.config.healInBank() ? 1 : 0) || isGreaterOrEqual(Skills.getBoostedLevel(Skill.HITPOINTS), Skills.getLevel(Skill.HITPOINTS)))) {
            if (isNonZero(Bank.isOpen() ? 1 : 0)) {
                Bank.close();
                sleep(constants[1]);
                return constants[1] != 0;
            }
            if (isZero(Bank.isOpen() ? 1 : 0)) {
                if (isZero(plugin.getEndArea().contains(player) ? 1 : 0)) {
                    Movement.walkTo(plugin.getEndArea());
                    "".length();
                    return constants[1] != 0;
                }
                plugin.setPaused(constants[0] != 0);
                return constants[0] != 0;
            }
        }
        if (isNonZero(Bank.isOpen() ? 1 : 0)) {
            plugin.getSetup().withdraw();
            "".length();
            sleep(constants[4]);
            return constants[1] != 0;
        }
        final BankLocation nearest = BankLocation.getNearest();
        if (isLessThan(nearest.getArea().distanceTo2D(player.getWorldArea()), constants[5])) {
            final TileObject bank = TileObjects.getNearest(tileObject -> {
                if (isNonZero(tileObject.getName().contains(strings[constants[4]]) ? 1 : 0)) {
                    final String[] bankActions = new String[constants[1]];
                    bankActions[constants[0]] = strings[constants[6]];
                    if (isNonZero(tileObject.hasAction(bankActions) ? 1 : 0)) {
                        return constants[1] != 0;
                    }
                }
                return constants[0] != 0;
            });
            if (isNull(bank)) {
                System.out.print(strings[constants[2]]);
                plugin.forceStop();
            }
            if (isNotNull(bank) && isZero(player.isMoving() ? 1 : 0)) {
                bank.interact(strings[constants[3]]);
                return constants[1] != 0;
            }
            "".length();
            if (" ".length() <= 0) {
                return ((0x60 ^ 0x61) & ~(0x6F ^ 0x6E)) != 0;
            }
            return constants[0] != 0;
        }
        else {
            Movement.walkTo(nearest);
            "".length();
            return constants[1] != 0;
        }
    }

    private static boolean isNotNull(Object item) {
        return item != null;
    }

    private static boolean isNull(Object player) {
        return player == null;
    }

    private static boolean isNotEqual(int left, int right) {
        return left != right;
    }

    private static boolean isLessThan(int left, int right) {
        return left < right;
    }

    // Base64-decodes the input, then XORs each char with the repeating key
    private static String decodeXorString(final String encoded, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder builder = new StringBuilder();
        final char[] keyChars = key.toCharArray();
        int keyIndex = constants[0];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        int i = constants[0];
        while (isLessThan(i, length)) {
            final char c = chars[i];
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
            i++;
        }
        return String.valueOf(builder);
    }

    private static boolean isGreaterOrEqual(int left, int right) {
        return left >= right;
    }

    private static String decryptDesDefault(final String encoded, final String key) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(digest, "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(final String encoded, final String key) {
        try {
            final byte[] digest = MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8));
            final SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(digest, constants[5]), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(constants[2], keySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Inject
    public BankingTask(final LorriRaPlugin plugin, final LorriRaConfig config, final RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }
}
