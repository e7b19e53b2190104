/*
 * Uses an inventory item when run energy is low and no stamina boost is active. The item is found
 * by a substring of its name. run returns true (numbers[3] is 1) only after interacting with the
 * item. A missing item, enough energy or an active boost each return numbers[0] != 0, which is
 * false, because numbers[0] is 4 & ~4. The static block at the end builds numbers before strings,
 * and both decrypt helpers take numbers[4] as the cipher mode.
 */
package lorrira.tasks;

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
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Stamina handler")
public class StaminaTask extends Task {
    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;
    private static String[] strings;
    private static int[] numbers;

    @Override
    public boolean run() {

        // The match is by substring, so any item whose name contains the stored text qualifies,
        // and the first such item is used.
        Item item = Inventory.getFirst(x -> x.getName().contains(strings[numbers[3]]));
        if (isNull(item)) {
            return numbers[0] != 0;
        }

        // The task skips when energy is at or above numbers[1], which is 30, or when a boost is
        // already active. For example, energy 45 returns false here.
        if (isAtLeast(Movement.getRunEnergy(), numbers[1]) || isNotZero(Movement.isStaminaBoosted() ? 1 : 0)) {
            return numbers[0] != 0;
        }
        if (isLess(Movement.getRunEnergy(), numbers[2])) {
            item.interact(strings[numbers[0]]);
            return numbers[3] != 0;
        }


        return numbers[0] != 0;
    }

    private static boolean isNotZero(int value) {
        return value != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static void initStrings() {
        // The table has two slots, indexed by numbers[0] and numbers[3].
        strings = new String[numbers[4]];
        strings[numbers[0]] = decryptCipher("", "");
        strings[numbers[3]] = decryptDes("", "");
    }

    @Inject
    StaminaTask(LorriRaPlugin plugin, LorriRaConfig config) {
        this.plugin = plugin;
        this.config = config;
    }

    // Decrypts Base64 text with a key made from the digest of s2
    private static String decryptCipher(String s, String s2) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            // numbers[4] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // DES-decrypts Base64 text with a key taken from the digest of s2
    private static String decryptDes(String s, String s2) {
        try {
            // The digest is cut to numbers[5] bytes, which is 8, the key length DES takes.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), numbers[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(numbers[4], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure is printed and returned as null, so a strings slot can be null and later
            // calls that read it receive null.
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isAtLeast(int value, int limit) {
        return value >= limit;
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    private static void initNumbers() {
        numbers = new int[6];
        numbers[0] = (0x9F ^ 0x9B) & ~(0x9C ^ 0x98);
        numbers[1] = 0x23 ^ 0x3D;
        numbers[2] = 0x4A ^ 0x76;
        numbers[3] = " ".length();
        numbers[4] = "  ".length();
        numbers[5] = 0x6A ^ 0x62;
    }

    static {
        // initStrings sizes its array from numbers[4] and both decrypt helpers read numbers, so
        // this order is required.
        initNumbers();
        initStrings();
    }
}
