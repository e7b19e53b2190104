/*
 * Handles rewards held in the inventory. Unless config says to bank them, it first uses any item
 * named in tomeNames. Then, if the item named at strings[numbers[8]] is present, it works through
 * an interface: it clicks a visible master widget, otherwise a child widget picked by the
 * configured reward, otherwise the opener item itself. Every click returns numbers[2] != 0, which
 * is true, and every idle path returns numbers[1] != 0, which is false. The constructor copies
 * entries from the static strings table, so that table must be built first.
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
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "RewardHandlerTask", priority = 10, blocking = true)
public class RewardTask extends Task {
    /**
     * Seven item names, passed as one array to Inventory.contains and getFirst.
     */
    private final String[] tomeNames;
     private static String[] strings;
     private static int[] numbers;

    private final LorriRaConfig config;
    private final LorriRaPlugin plugin;

    static {
        // Must run in this order: initStrings sizes and indexes its table through numbers, and the
        // constructor reads strings.
        initNumbers();
        initStrings();
    }

    @Override
    public boolean run() {
        // Use the XP tomes unless they are to be banked
        if (isZero(config.bankXPTomes() ? 1 : 0) && isNotZero(Inventory.contains(tomeNames) ? 1 : 0)) {
            // The null check still guards the tome lookup, even after contains succeeded.
            Item tome = Inventory.getFirst(tomeNames);
            if (isNotNull(tome)) {
                tome.interact(strings[numbers[0]]);
                return numbers[2] != 0;
            }
        }

        // If the required item is missing, every reward step is skipped and the task reports no
        // work.
        if (isZero(Inventory.contains(new String[] { strings[numbers[8]]}) ? 1 : 0)) {
            return numbers[1] != 0;
        }

        // The opener is looked up under a different slot than the item checked above. If it is
        // absent, control falls through to the final return.
        Item opener = Inventory.getFirst(new String[] {strings[numbers[9]]});

        if (isNotNull(opener)) {
            // The master widget is tried first, and it must both exist and be visible before it is
            // clicked.
            Widget masterWidget = Widgets.get(numbers[10], numbers[11]);
            if (isNotNull(masterWidget) && isNotZero(masterWidget.isVisible()? 1 : 0)) {
                System.out.println(strings[numbers[12]]);
                masterWidget.interact(strings[numbers[11]]);
                return numbers[2] != 0;
            } else {
                // Falls back to a child of another widget in the same group numbers[10], with the
                // child index taken from config.reward().
                Widget secondaryWidgetOpen = Widgets.get(numbers[10], numbers[7], config.reward().getChildIndex());
                if (isNotNull(secondaryWidgetOpen)) {
                    System.out.println(strings[numbers[13]]);
                    secondaryWidgetOpen.interact(strings[numbers[14]]);
                    return numbers[2] != 0;
                } else {
                    System.out.println(strings[numbers[15]]);
                    // With neither widget available, the task interacts with the opener item
                    // instead.
                    opener.interact(strings[numbers[16]]);
                    return numbers[2] != 0;
                }
            }
        }

        return numbers[1] != 0;
    }

    // DES-decrypts Base64 text with a key taken from the digest of s2
    private static String decryptDes(String s, String s2) {
        try {
            // Arrays.copyOf cuts the digest of s2 to numbers[8] bytes, or zero-pads it if it is
            // shorter, and the result becomes the DES key.
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), numbers[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // numbers[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(numbers[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Inject
    public RewardTask(LorriRaPlugin plugin, LorriRaConfig config) {
        // Depends on the static block having filled strings at indices numbers[1] through
        // numbers[7].
        this.tomeNames = new String[] {strings[numbers[1]], strings[numbers[2]], strings[numbers[3]], strings[numbers[4]], strings[numbers[5]], strings[numbers[6]], strings[numbers[7]]};
        this.plugin = plugin;
        this.config = config;
    }


    private static void initStrings() {
        // Slots are filled out of index order, and each index is itself a numbers entry, so the
        // layout of this table follows initNumbers.
        strings = new String[numbers[17]];
        strings[numbers[1]] = decodeXor("", "");
        strings[numbers[2]] = decryptCipher("", "");
        strings[numbers[3]] = decryptDes("", "");
        strings[numbers[4]] = decodeXor("", "");
        strings[numbers[5]] = decryptDes("", "");
        strings[numbers[6]] = decryptCipher("", "");
        strings[numbers[7]] = decryptDes("", "");
        strings[numbers[0]] = decodeXor("", "");
        strings[numbers[8]] = decryptDes("", "");
        strings[numbers[9]] = decryptCipher("", "");
        strings[numbers[12]] = decodeXor("", "");
        strings[numbers[11]] = decryptCipher("", "");
        strings[numbers[13]] = decryptDes("", "");
        strings[numbers[14]] = decryptDes("", "");
        strings[numbers[15]] = decryptCipher("", "");
        strings[numbers[16]] = decryptCipher("", "");
    }

    private static void initNumbers() {
        numbers = new int[18];
        numbers[0] = (0x3B ^ 0x2D) ^ (0x91 ^ 0x80);
        // x & ~x is 0 for any x, so this entry is 0; the idle paths in run return it as false.
        numbers[1] = (0x6A ^ 0x55) & ~(0x6A ^ 0x55);
        // String lengths give 1, 2 and 3 for these three entries.
        numbers[2] = " ".length();
        numbers[3] = "  ".length();
        numbers[4] = "   ".length();
        numbers[5] = 0x4C ^ 0x48;
        numbers[6] = 0x2A ^ 0x2F;
        numbers[7] = 0x71 ^ 0x77;
        numbers[8] = 0x5A ^ 0x52;
        numbers[9] = 0xBB ^ 0xB2;
        numbers[10] = 0x1F2 ^ 0x0E0;
        numbers[11] = 0x3C ^ 0x37;
        numbers[12] = 0x4E ^ 0x44;
        numbers[13] = 0x6D ^ 0x61;
        numbers[14] = 0x85 ^ 0x88;
        numbers[15] = 0x57 ^ 0x59;
        numbers[16] = 0xD1 ^ 0xDE;
        numbers[17] = 0xD9 ^ 0xC9;
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    // Decrypts Base64 text with a key made from the digest of s2
    private static String decryptCipher(String s, String s2) {
        try {
            // Unlike decryptDes, the whole digest becomes the key, so the key length is whatever
            // the digest algorithm produces.
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(numbers[3], key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static boolean isNotZero(int value) {
        return value != 0;
    }

    private static boolean isNotNull(Object o) {
        return o != null;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    // Base64-decodes s, then XORs it with the repeating key s2
    private static String decodeXor(String s, String s2) {
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] cs = s2.toCharArray();
        // Both counters start at numbers[1], which is 0 in this class.
        int keyIndex = numbers[1];

        char[] chars = s.toCharArray();
        int n = chars.length;
        for (int i = numbers[1]; isLess(i, n); ++i) {
            char c = chars[i];
            sb.append((char)(c ^ cs[keyIndex % cs.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }
}
