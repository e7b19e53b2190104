package gg.normetro.lorriRa.overlay;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskManager;
import gg.normetro.lorriRa.LorriRaConfig;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.unethicalite.api.commons.Time;

import lorrira.tasks.ItemGroup;
import lorrira.tasks.RewardTracker;

public class LorriRaInfoBox extends OverlayPanel
{
    private final LorriRaConfig config;
    private final TaskManager taskManager;
    private final LorriRaPlugin plugin;
    private final RewardTracker tracker;

    private static int[] intArray;  static {initIntegers();}
    private static String[] stringArray;  static {initStrings();}
    @Inject
    private LorriRaInfoBox(LorriRaPlugin plugin, LorriRaConfig config, RewardTracker tracker)
    {
        this.plugin = plugin;
        this.taskManager = plugin.getManager();
        this.config = config;
        this.tracker = tracker;
        setPosition(OverlayPosition.BOTTOM_LEFT);
    }

    @Override
    public Dimension render(Graphics2D graphics)
    {
        if (isNonZero(plugin.isPaintDisabled() ? 1 : 0)) {
            return null;
        }

        panelComponent.setBorder(new Rectangle(intArray[0], intArray[0], intArray[0], intArray[0]));

        String title = stringArray[intArray[1]];
        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(title)
                .build());

        int width = intArray[2];

        panelComponent.setPreferredSize(new Dimension(width + intArray[3], intArray[1]));

        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringArray[intArray[4]])
                .right(Time.format(duration))
                .build());

        int perHourLaps = (int) perHourRate(plugin.getLapCount());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(stringArray[intArray[5]])
                .right(String.format(stringArray[intArray[6]], plugin.getLapCount(), perHourLaps))
                .build());

        if (isSame(config.reward(), ItemGroup.XP_TOME))
        {
            // Reward count scaled by 1375 / 1000
            int perHourXp = (int) (perHourRate(tracker.getItemCount()) * 1375L) / intArray[7];
            panelComponent.getChildren().add(LineComponent.builder()
                    .left(stringArray[intArray[8]])
                    .right(String.format(stringArray[intArray[9]], tracker.getItemCount() * intArray[10] / intArray[7], perHourXp))
                    .build());
        }
        else
        {
            int perHourItems = (int) perHourRate(tracker.getItemCount());

            panelComponent.getChildren().add(LineComponent.builder()
                    .left(config.reward().getLabel())
                    .right(String.format(stringArray[intArray[11]], tracker.getItemCount(), perHourItems))
                    .build());
        }

        return super.render(graphics);
    }

    // Extrapolates the amount to an hourly rate since the plugin was started
    public long perHourRate(int amount) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        return isZero(duration.isZero() ? 1 : 0) ?
                ((int) (amount * (double) Duration.ofHours(1).toMillis() / duration.toMillis())) :
                0L;
    }

    private static void initIntegers() {
        (intArray = new int[13])[0] = 10;
        LorriRaInfoBox.intArray[1] = 0;
        LorriRaInfoBox.intArray[2] = 193;
        LorriRaInfoBox.intArray[3] = 20;
        LorriRaInfoBox.intArray[4] = " ".length();
        LorriRaInfoBox.intArray[5] = "  ".length();
        LorriRaInfoBox.intArray[6] = "   ".length();
        LorriRaInfoBox.intArray[7] = 1000;
        LorriRaInfoBox.intArray[8] = 4;
        LorriRaInfoBox.intArray[9] = 5;
        LorriRaInfoBox.intArray[10] = 1375;
        LorriRaInfoBox.intArray[11] = 6;
        LorriRaInfoBox.intArray[12] = 7;
    }

    private static boolean isZero(final int n) {
        return n == 0;
    }

    private static boolean isNonZero(final int n) {
        return n != 0;
    }

    private static boolean isSame(final Object o, final Object o2) {
        return o == o2;
    }

    private static void initStrings() {
        (LorriRaInfoBox.stringArray = new String[LorriRaInfoBox.intArray[12]])[LorriRaInfoBox.intArray[1]] = decodeAes("", "");
        LorriRaInfoBox.stringArray[LorriRaInfoBox.intArray[4]] = decodeAes("", "");
        LorriRaInfoBox.stringArray[LorriRaInfoBox.intArray[5]] = decodeAes("", "");
        LorriRaInfoBox.stringArray[LorriRaInfoBox.intArray[6]] = decodeXor("", "");
        LorriRaInfoBox.stringArray[LorriRaInfoBox.intArray[8]] = decodeAes("", "");
        LorriRaInfoBox.stringArray[LorriRaInfoBox.intArray[9]] = decodeAes("", "");
        LorriRaInfoBox.stringArray[LorriRaInfoBox.intArray[11]] = decodeXor("", "");
    }

    private static String decodeAes(final String input, final String key) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher cipher = Cipher.getInstance("");
            cipher.init("  ".length(), secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decodeXor(final String input, final String key) {
        final String decoded = new String(Base64.getDecoder().decode(input.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        String result = "";
        final char[] keyChars = key.toCharArray();
        int keyIndex = LorriRaInfoBox.intArray[1];
        final char[] chars = decoded.toCharArray();
        final int length = chars.length;
        char index = (char)LorriRaInfoBox.intArray[1];
        while (isLess(index, length)) {
            final char ch = chars[index];
            result += (char)(ch ^ keyChars[keyIndex % keyChars.length]);
            "".length();
            ++keyIndex;
            ++index;
            "".length();
            if (-" ".length() == "  ".length()) {
                return null;
            }
        }
        return result;
    }

    private static boolean isLess(final int n, final int n2) {
        return n < n2;
    }
}
