/*
 * Drives one step of a loop between the plugin's end area and its start area each time run is
 * called, returning true when it acted and false when it did nothing or stopped. An open amount
 * prompt is answered first. After that the task holds back while the plugin is paused, there is no
 * local player, the player is busy, the plugin's room index is 2, or a dialog is open. In the end
 * area it either pauses the plugin to heal or, if the inventory checks pass, clicks a nearby
 * matching NPC or walks to the start area. Inside the fixed startArea it drops matching items,
 * walks into the plugin's start area, then clicks the nearest matching NPC, with every item, NPC
 * and action name read from the strings table filled once at class load.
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

import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.Skill;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Start trek task")
public
class StartTrekTask extends Task {
    /**
     * Filled once by the static initializer before any instance runs, and read by fixed index in
     * run, which uses entries 1 to 16, so the array needs all 17 slots.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    private final LorriRaConfig config;
    /**
     * A fixed region set in the constructor, separate from plugin.getStartArea(); run only walks
     * toward the plugin's start area once the player is inside this region.
     */
    WorldArea startArea;
    private final LorriRaPlugin plugin;

    public boolean run() {
        // Checked before the pause flag, so an amount prompt is answered with 0 even while the
        // plugin is paused.
        if (isNonZero(Dialog.isEnterInputOpen() ? 1 : 0)) {
            Dialog.enterAmount(0);
            return true;
        }

        if (isNonZero(this.plugin.isPaused() ? 1 : 0)) {
            return false;
        }

        Player player = Players.getLocal();

        if (isNull(player)) {
            return false;
        }

        // Acts only when the player is idle, so a new command never cuts into a walk or action
        // already under way.
        if (isZero(player.isMoving() ? 1 : 0) && !isNonZero(player.isAnimating() ? 1 : 0)) {
            if (isEqual(this.plugin.getRoomIndex(), 2)) {
                return false;
            }

            if (isNonZero(Dialog.isOpen() ? 1 : 0)) {
                return false;
            }

            if (isNonZero(this.plugin.getEndArea().contains(player) ? 1 : 0)) {
                // Compares hpToBank >= boosted hitpoints: with hpToBank 40, HP 40 pauses and HP 41
                // does not; once paused, later runs stop at the pause check.
                if (isNonZero(this.config.healInBank() ? 1 : 0) && isGreaterOrEqual(this.config.hpToBank(), Skills.getBoostedLevel(Skill.HITPOINTS))) {
                    this.plugin.setPaused(true);
                } else {
                    // Needs the strings[1] item, and at least six free slots after discounting up
                    // to three strings[2]/strings[3] items (8 free with 5 such items gives 8 - 3 =
                    // 5, which fails); when the stamina setting is nonzero it also needs an item
                    // named with strings[15] that offers action strings[16].
                    if (
                            isNonZero(Inventory.contains(strings[1]) ? 1 : 0) &&
                                    isGreaterOrEqual(Inventory.getFreeSlots() - Math.min(3, Inventory.getAll(strings[2], strings[3]).size()), 6) &&
                                    (
                                            !isNonZero(this.config.stamina()) || !isZero(Inventory.contains((item) -> {
                                                if (isNonZero(item.getName().contains(strings[15]) ? 1 : 0) && isNonZero(item.hasAction(strings[16]) ? 1 : 0)) {
                                                    return true;
                                                } else {
                                                    return false;
                                                }
                                            }) ? 1 : 0)
                                    )
                    ) {
                        // Matches an NPC whose name contains strings[11] and that offers action
                        // strings[12], and whose name also contains strings[13] or strings[14].
                        NPC skip = NPCs.getNearest((npc) -> {
                            if (isNonZero(npc.getName().contains(strings[11]) ? 1 : 0) && isNonZero(npc.hasAction(strings[12]) ? 1 : 0)) {
                                return !isZero(npc.getName().contains(strings[13]) ? 1 : 0) || isNonZero(npc.getName().contains(strings[14]) ? 1 : 0);
                            } else {
                                return false;
                            }
                        });

                        // Clicks only an NPC closer than 10 tiles; a farther or missing one falls
                        // through to walking.
                        if (isNotNull(skip) && isLessThan(player.distanceTo(skip), 10)) {
                            skip.interact(strings[4]);
                            // Waits briefly after the click before reporting that it acted.
                            sleep(5);
                            return true;
                        }

                        Movement.walkTo(this.plugin.getStartArea());
                        return true;
                    }

                    // Reached when any inventory check fails; pauses the plugin and reports no
                    // action.
                    this.plugin.setPaused(true);
                    return false;
                }
            } else {
                if (!isNonZero(this.startArea.contains(player) ? 1 : 0)) {
                    return false;

                }

                // Dropping comes first and returns true while dropAll reports work, so walking and
                // NPC clicks wait for later runs.
                if (isNonZero(Inventory.dropAll(strings[5]) ? 1 : 0)) {
                    return true;
                }

                if (!isNonZero(this.plugin.getStartArea().contains(player) ? 1 : 0)) {
                    Movement.walkTo(this.plugin.getStartArea());
                    return true;
                }

                // Same matching rule as the skip lookup, using name strings[7], action strings[8]
                // and name parts strings[9] or strings[10].
                NPC npc = NPCs.getNearest((n) -> {
                    if (isNonZero(n.getName().contains(strings[7]) ? 1 : 0) && isNonZero(n.hasAction(strings[8]) ? 1 : 0)) {
                        return !isZero(n.getName().contains(strings[9]) ? 1 : 0) || isNonZero(n.getName().contains(strings[10]) ? 1 : 0);
                    } else {
                        return false;
                    }
                });

                if (isNotNull(npc)) {
                    npc.interact(strings[6]);
                    sleep(5);
                    return true;
                }

                return false;
            }
        } else {
            return false;
        }
        return false;
    }

    private static boolean isLessThan(int value, int other) {
        return value < other;
    }

    private static boolean isGreaterOrEqual(int value, int other) {
        return value >= other;
    }

    private static boolean isEqual(int value, int other) {
        return value == other;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    /**
     * decryptAes and decryptDes print the stack trace and return null on any exception, so an
     * entry can end up null.
     */
    private static void initStrings() {
        strings = new String[17];
        strings[0] = decryptAes("", "");
        strings[1] = decryptAes("", "");
        strings[2] = decryptAes("", "");
        strings[3] = decryptAes("", "");
        strings[4] = decodeBase64Xor("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptAes("", "");
        strings[7] = decodeBase64Xor("", "");
        strings[8] = decryptAes("", "");
        strings[9] = decodeBase64Xor("", "");
        strings[10] = decryptDes("", "");
        strings[11] = decodeBase64Xor("", "");
        strings[12] = decryptAes("", "");
        strings[13] = decodeBase64Xor("", "");
        strings[14] = decryptDes("", "");
        strings[15] = decodeBase64Xor("", "");
        strings[16] = decodeBase64Xor("", "");
    }

    @Inject
    public StartTrekTask(LorriRaPlugin plugin, LorriRaConfig config) {
        // Built for each instance from two corner points on plane 0.
        this.startArea = new WorldArea(new WorldPoint(3420, 3456, 0), new WorldPoint(3443, 3491, 0));
        this.config = config;
        this.plugin = plugin;
    }

    /**
     * Hashes the key's UTF-8 bytes with MessageDigest to form the secret key, Base64-decodes the
     * input, decrypts it and reads the bytes as UTF-8.
     */
    private static String decryptAes(String encoded, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * XORs each decoded char with the key char at the same position modulo key length, so the key
     * repeats: with a 3-char key, char 4 uses key char 1.
     */
    private static String decodeBase64Xor(String encoded, String key) {
        String base64Decoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder decrypted = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int i = 0;
        char[] chars = base64Decoded.toCharArray();
        int length = chars.length;

        for (int index = 0; isLessThan(index, length); ++index) {
            char c = chars[index];
            decrypted.append((char) (c ^ keyChars[i++ % keyChars.length]));
        }

        return String.valueOf(decrypted);
    }

    /**
     * Same steps as decryptAes, but keeps only the first 8 bytes of the digest because a DES key
     * is 8 bytes.
     */
    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
