/*
 * Picks one game-world action per call to execute, walking a fixed priority list of checks and
 * acting on the first that matches. The checks run in this order: an open dialog, a nearby rope, a
 * log balance, a bark climb, a knife-and-log step, a plank-combining step, and finally a hole.
 * Every object name and action label comes from the static strings table. That table is built once
 * at class load: the first static block fills constants, and the second then decodes strings using
 * those indices.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import kotlin.collections.ArrayDeque;

import net.runelite.api.Item;
import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Handling rope swing")
public class RopeSwingTask extends LorriRaTask {

    private final List<TileObject> pending = new ArrayDeque<>();

    @Inject
    protected RopeSwingTask(LorriRaPlugin plugin) {
        // By the time any instance is built, class initialization has already filled constants, so
        // this lookup for the single-element array passed to the superclass is ready.
        super(plugin, new int[] { constants[2] });
    }

    /**
     * Returns constants[0] != 0, which is true because constants[0] is the length of one space,
     * whenever it issues an interaction. Every path that issues nothing returns the other value.
     */
    @Override
    public boolean execute() {
        // While a dialog is open, any non-empty text containing one of three table strings stops
        // the call before any object is looked up.
        if (toBool(Dialog.isOpen() ? 1 : 0)) {
            String msg = Dialog.getText();
            if (isPositive(msg.length()) && (!isZero(msg.contains(strings[constants[1]]) ? 1 : 0)
                    || !isZero(msg.contains(strings[constants[0]]) ? 1 : 0)
                    || toBool(msg.contains(strings[constants[3]]) ? 1 : 0))) {
                return constants[1] != 0;
            }
        }

        Player player = Players.getLocal();
        TileObject rope = getTargetObject();
        if (isNull(rope)) {
            return constants[1] != 0;
        }

        // Only a rope within the threshold distance is used. pending is cleared just before that
        // interaction, so the list starts empty on the rope step.
        if (atMost(player.distanceTo(rope), constants[4])) {
            pending.clear();
            rope.interact(strings[constants[5]]);
            return constants[0] != 0;
        }

        // The log balance is only used when it is close to the player. A farther one falls through
        // to the later checks.
        TileObject logBalance = TileObjects
                .getNearest(x -> x.hasAction(new String[] { strings[constants[16]] }));
        if (isNotNull(logBalance) && atMost(logBalance.distanceTo(player), constants[6])) {
            logBalance.interact(strings[constants[7]]);
            return constants[0] != 0;
        }

        // This match needs both the name and the action. A same-named object without that action
        // is skipped.
        TileObject barkClimb = TileObjects.getNearest(x -> toBool(x.getName().equals(strings[constants[14]]) ? 1 : 0)
                && toBool(x.hasAction(new String[] { strings[constants[15]] }) ? 1 : 0));
        if (isNotNull(barkClimb)) {
            barkClimb.interact(strings[constants[4]]);
            return constants[0] != 0;
        }

        // The inventory check is by one table name, but the knife is fetched by another. If either
        // the knife or the target object is missing, the call returns without acting rather than
        // trying later steps.
        if (toBool(Inventory.contains(new String[] { strings[constants[8]] }) ? 1 : 0)) {
            Item knife = Inventory.getFirst(new String[] { strings[constants[9]] });
            TileObject log = TileObjects.getNearest(new String[] { strings[constants[6]] });
            if (isNotNull(knife) && isNotNull(log)) {
                knife.useOn(log);
                return constants[0] != 0;
            }

            return constants[1] != 0;
        }

        // This step needs at least constants[5], three, of the counted item. It then combines the
        // first two entries returned by getAll, one used on the other.
        if (atLeast(Inventory.getCount(new String[] { strings[constants[2]] }), constants[5])) {
            List<Item> planks = Inventory.getAll(new String[] { strings[constants[10]] });
            Item plankOne = planks.get(constants[1]);
            Item plankTwo = planks.get(constants[0]);
            if (isNotNull(plankOne) && isNotNull(plankTwo)) {
                plankOne.useOn(plankTwo);
                return constants[0] != 0;
            }

            return constants[1] != 0;
        }

        // This is the last fallback. With no matching hole, the method ends on the same no-action
        // result.
        TileObject hole = TileObjects.getNearest(x -> toBool(x.getName().equals(strings[constants[12]]) ? 1 : 0)
                && toBool(x.hasAction(new String[] { strings[constants[13]] }) ? 1 : 0));
        if (isNotNull(hole)) {
            hole.interact(strings[constants[11]]);
            return constants[0] != 0;
        }

        return constants[1] != 0;
    }

    /**
     * Boolean helpers wrap plain comparisons. Callers convert booleans to 0/1 before passing them
     * in, so toBool and isZero just undo that.
     */
    private static boolean toBool(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean atLeast(int value, int threshold) {
        return value >= threshold;
    }

    private static boolean lessThan(int value, int threshold) {
        return value < threshold;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    // Base64-decodes the input, then XORs it with the repeating key
    private static String xorDecode(String input, String key) {
        // The Base64 payload is decoded into a UTF-8 string, so the XOR works on chars, not raw
        // bytes.
        input = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder();
        int keyPointer = constants[1];
        char[] keyChars = key.toCharArray();
        int index = constants[1];
        char[] inputChars = input.toCharArray();
        int textLen = inputChars.length;
        do {
            if (!lessThan(index, textLen)) {
                break;
            }
            char byte_ = inputChars[index];
            // keyPointer advances in step with index and wraps by modulo. With a three-char key,
            // every third input char reuses the same key char.
            out.append((char) (byte_ ^ keyChars[keyPointer % keyChars.length]));
            keyPointer++;
            index++;
        } while (true);

        return String.valueOf(out);
    }

    /**
     * The key is derived by hashing keyStr and using the digest bytes as the key spec. Any
     * failure, such as a bad algorithm, padding or Base64, prints the trace and yields null.
     */
    private static String aesDecrypt(String data, String keyStr) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(
                    MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // constants[3] is the length of two spaces, 2, which Cipher defines as DECRYPT_MODE.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Key is the digest of keyStr truncated to 8 bytes
    private static String desDecrypt(String data, String keyStr) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(Arrays
                    .copyOf(MessageDigest.getInstance("").digest(keyStr.getBytes(StandardCharsets.UTF_8)), constants[6]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // This uses the same decrypt mode as aesDecrypt, and failures also print the trace and
            // return null.
            cipher.init(constants[3], secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int[] constants;
    private static String[] strings;

    static {
        // Java runs static initializers in textual order, so this block must stay ahead of the one
        // calling initStringConstants, which indexes into constants.
        constants = new int[18];
        constants[0] = " ".length();
        constants[1] = (0xA5 ^ 0x8E) & ~(0xB9 ^ 0x92);
        constants[2] = 0x2E ^ 0x61 ^ (0x4E ^ 0x8);
        constants[3] = "  ".length();
        constants[4] = 0x6A ^ 0x6F;
        constants[5] = "   ".length();
        constants[6] = 0x2B ^ 0x74 ^ (0x6C ^ 0x3B);
        constants[7] = 0x90 ^ 0x94;
        constants[8] = 57 + 57 - 77 + 103 ^ 87 + 114 - 197 + 134;
        constants[9] = 0x55 ^ 0x52;
        constants[10] = 29 + 156 - 153 + 142 ^ 125 + 30 - 28 + 37;
        constants[11] = 0xBA ^ 0xB1;
        constants[12] = 0xCE ^ 0xC2;
        constants[13] = 0xD2 ^ 0x95 ^ (0x17 ^ 0x5D);
        constants[14] = 0xCA ^ 0xC4;
        constants[15] = 0x85 ^ 0x8A;
        constants[16] = 59 + 58 - 18 + 36 ^ 103 + 132 - 161 + 77;
        constants[17] = 0x72 ^ 0x63;
    }

    /**
     * The array is sized by constants[17], and every other index used by execute must fall below
     * it. Slots filled by aesDecrypt or desDecrypt are null if decryption failed. execute would
     * then pass null into contains or equals.
     */
    private static void initStringConstants() {
        strings = new String[constants[17]];
        strings[constants[1]] = xorDecode(
                "", "");
        strings[constants[0]] = desDecrypt(
                "", "");
        strings[constants[3]] = xorDecode(
                "", "");
        strings[constants[5]] = xorDecode("", "");
        strings[constants[7]] = desDecrypt("", "");
        strings[constants[4]] = desDecrypt("", "");
        strings[constants[8]] = desDecrypt("", "");
        strings[constants[9]] = xorDecode("", "");
        strings[constants[6]] = xorDecode("", "");
        strings[constants[2]] = xorDecode("", "");
        strings[constants[10]] = desDecrypt("", "");
        strings[constants[11]] = aesDecrypt("", "");
        strings[constants[12]] = desDecrypt("", "");
        strings[constants[13]] = aesDecrypt("", "");
        strings[constants[14]] = desDecrypt("", "");
        strings[constants[15]] = aesDecrypt("", "");
        strings[constants[16]] = desDecrypt("", "");
    }

    private static boolean atMost(int value, int threshold) {
        return value <= threshold;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    static {
        // This must run after the constants block. Moving it earlier would read indices from an
        // unassigned array.
        initStringConstants();
    }
}
