/*
 * Logs the player out once the plugin reports it is finished and the local player is inside either
 * the plugin's end area or its start area. Every constant comes from two static tables built in
 * the static block. The numbers table must be built before the strings table, because both
 * initStrings and decodeXor index into numbers. All three exits of run return numbers[0] != 0, so
 * the result is the same whether or not a logout happened.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Player;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Game;

@TaskDesc(name = "Logging out", priority = Integer.MAX_VALUE - 1, blocking = true)
public class LogoutTask extends Task {
    /**
     * Shared table of indices and constants, filled once by initNumbers before any other static
     * code reads it.
     */
    private static int[] numbers;
    private final LorriRaPlugin plugin;
    private final LorriRaConfig config;
    private final RewardTracker rewardTracker;

    private static String[] strings;
    private Player player;

    static {
        // initStrings sizes its array from numbers[1], and decodeXor starts its counters at
        // numbers[0]. Running it first would dereference a null table.
        initNumbers();
        initStrings();
    }

    @Override
    public boolean run() {
        if (isZero(plugin.isFinished() ? 1 : 0)) {
            return numbers[0] != 0;
        }

        Player localPlayer = Players.getLocal();

        // The task declines only when the player is outside both areas. Being in either one is
        // enough to log out.
        if (isZero(plugin.getEndArea().contains(localPlayer) ? 1 : 0) && isZero(plugin.getStartArea().contains(localPlayer) ? 1 : 0)) {
            return numbers[0] != 0;
        }

        Game.logout();
        // Prints the only slot initStrings fills, since strings has length numbers[1].
        System.out.println(strings[numbers[0]]);
        return numbers[0] != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isLess(int value, int limit) {
        return value < limit;
    }

    // Base64-decodes s, then XORs it with the repeating key s2
    private static String decodeXor(String s, String s2) {
        // The XOR runs over the UTF-8 chars of the decoded text, not over raw bytes.
        s = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder sb = new StringBuilder();
        char[] cs = s2.toCharArray();
        int keyIndex = numbers[0];

        char[] chars = s.toCharArray();
        int n = chars.length;
        for (int i = numbers[0]; isLess(i, n); ++i) {
            char c = chars[i];
            // The key wraps with the modulo: a 3-char key applies its chars 0,1,2,0,1 to a 5-char
            // text. An empty key with non-empty text makes the modulo divide by zero.
            sb.append((char)(c ^ cs[keyIndex % cs.length]));
            ++keyIndex;
        }
        return String.valueOf(sb);
    }

    private static void initStrings() {
        strings = new String[numbers[1]];
        strings[numbers[0]] = decodeXor("", "");
    }

    private static void initNumbers() {
        numbers = new int[2];
        numbers[0] = (0x3C ^ 0x6B) & ~(0xD5 ^ 0x82);
        // A one-space string's length is 1, so strings holds a single slot.
        numbers[1] = " ".length();
    }

    @Inject
    public LogoutTask(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker rewardTracker) {
        this.config = config;
        this.rewardTracker = rewardTracker;
        this.plugin = plugin;
    }

}
