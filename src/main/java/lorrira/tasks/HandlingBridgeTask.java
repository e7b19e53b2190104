package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.runelite.api.Player;
import net.runelite.api.TileItem;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Handling bridge")
public class HandlingBridgeTask extends LorriRaTask {
    // Encoded string table, decoded once when the class is loaded
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public boolean execute() {
        Player localPlayer = Players.getLocal();
        updateState();
        TileObject brokenBridge = TileObjects.getNearest(o -> o.hasAction(strings[18])
                && o.getName().equals(strings[19]));

        if (brokenBridge != null) {
            if (localPlayer.getWorldX() >= brokenBridge.getWorldX()) {
                TileObject bridge = TileObjects.getNearest(o -> o.hasAction(strings[17]));
                if (bridge != null) {
                    bridge.interact(strings[0]);
                    return true;
                }
                return false;
            }
            brokenBridge.interact(strings[1]);
            return true;
        }

        TileObject plank = TileObjects.getNearest(o -> o.getName().contains(strings[16]));
        if (plank != null) {
            int planksNeeded = 3;
            if (plank.getName().contains(strings[2]))
                planksNeeded = 3;
            else if (plank.getName().contains(strings[3]))
                planksNeeded = 2;
            else if (plank.getName().contains(strings[4]))
                planksNeeded = 1;

            if (TrekEvent.getCurrent() == 8) {
                if (Inventory.getCount(strings[5]) >= planksNeeded) {
                    Item need = Inventory.getFirst(strings[6]);
                    if (need != null)
                        need.useOn(plank);
                    return true;
                }
                TileObject rope = TileObjects.getNearest(o -> o.getName().equals(strings[14])
                        && o.hasAction(strings[15]));
                if (rope != null) {
                    rope.interact(strings[7]);
                    return true;
                }
            }

            if (TrekEvent.getCurrent() == 11) {
                if (Inventory.getCount(strings[8]) >= planksNeeded) {
                    Item need = Inventory.getFirst(strings[9]);
                    if (need != null)
                        need.useOn(plank);
                    return true;
                }
                TileItem planks = TileItems.getNearest(strings[10]);
                if (planks != null) {
                    planks.interact(strings[11]);
                    return true;
                }

                // Only an idle player looks for a matching NPC that is not playing animation 5972
                NPC foreman;
                if (localPlayer.getInteracting() == null && (foreman = NPCs.getNearest(npc -> npc.getName().equals(strings[13])
                        && npc.getAnimation() != 5972
                        && (npc.getId() == 5655 || npc.getId() == 5651))) != null) {
                    foreman.interact(strings[12]);
                    return true;
                }
            }
        }
        return false;
    }

    @Inject
    protected HandlingBridgeTask(LorriRaPlugin plugin) {
        // Active for trek events 8 and 11
        super(plugin, new int[]{8, 11});
    }

    private static void initStrings() {
        strings = new String[20];
        strings[0] = decryptDes("", "");
        strings[1] = decryptXor("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decrypt("", "");
        strings[4] = decryptXor("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptXor("", "");
        strings[7] = decryptDes("", "");
        strings[8] = decryptDes("", "");
        strings[9] = decryptDes("", "");
        strings[10] = decryptXor("", "");
        strings[11] = decryptDes("", "");
        strings[12] = decryptDes("", "");
        strings[13] = decryptDes("", "");
        strings[14] = decrypt("", "");
        strings[15] = decryptDes("", "");
        strings[16] = decryptDes("", "");
        strings[17] = decryptXor("", "");
        strings[18] = decryptDes("", "");
        strings[19] = decrypt("", "");
    }

    private static String decryptDes(String str, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decrypt(String str, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder builder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : str.toCharArray()) {
            builder.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(builder);
    }
}
