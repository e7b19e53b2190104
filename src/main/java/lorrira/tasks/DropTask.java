package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drop task")
public class DropTask extends Task {
    private final LorriRaPlugin plugin;

    private static String[] strings;

    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    private static void initConstants() {
        constants = new int[2];
        constants[0] = ((38 ^ 28) & ~(121 ^ 67));
        constants[1] = " ".length();
    }

    private static boolean isZero(int value) {
        return value == 0;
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

    private static void initStrings() {
        strings = new String[constants[1]];
        strings[constants[0]] = decodeXorString("", "");
    }

    @Inject
    public DropTask(final LorriRaPlugin plugin) {
        this.plugin = plugin;
    }

    public boolean run() {
        if (isZero(Inventory.isFull() ? 1 : 0)) {
            return constants[0] != 0;
        }
        final String[] itemNames = new String[constants[1]];
        itemNames[constants[0]] = strings[constants[0]];
        return Inventory.dropAll(itemNames);
    }
}
