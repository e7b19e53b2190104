package gg.normetro.lorriRa;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.ArgumentMatchers.matches;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import lorrira.tasks.RewardTracker;

import net.runelite.api.ChatMessageType;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GameTick;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.events.InventoryChanged;

import org.junit.jupiter.api.Test;

class LorriRaPluginTest extends PluginTestBase
{
    @Test
    void defaultStartStopsItselfWhenTheRequirementIsNotMet()
    {
        client.equipment.add(item(1351, "Bronze axe", 1));
        // System.err is swapped for a buffer so the logged error can be searched, and the finally
        // block restores it even if startUp throws.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream oldErr = System.err;
        System.setErr(new PrintStream(err, true));
        try
        {
            plugin.startUp();
        }
        finally
        {
            System.setErr(oldErr);
        }

        // the required item's name is a hidden string (null here), so the check is never met
        assertTrue(err.toString().contains("ERROR"));
        assertFalse(plugin.isActive());
        assertTrue(overlayManager.getOverlays().isEmpty());
        // An open amount prompt makes the trek start task act on a tick, so an empty action list
        // here shows that no task runs after the failed start.
        client.enterInputOpen = true;
        client.eventBus.post(new GameTick());
        assertEquals(List.of(), client.actions);
    }

    @Test
    void startWithBankTomesClaimedSetsUpTheTrek()
    {
        set("claimBankTomes", true);
        // The tracker is fetched and sent a tome event before the start; its count of 0 afterwards
        // shows that this event was not kept.
        RewardTracker tracker = injector.getInstance(RewardTracker.class);
        tracker.onInventoryChanged(new InventoryChanged(InventoryChanged.ChangeType.ITEM_ADDED, 7782, 3));
        client.inventory.add(item(12625, "Stamina potion(4)", 1));

        plugin.startUp();

        assertTrue(plugin.isActive());
        assertFalse(plugin.isPaused());
        // With the default of one stamina potion, the setup is still short of the knife; adding
        // the knife completes it.
        assertFalse(plugin.getSetup().matchesInventory());
        client.inventory.add(item(946, "Knife", 1));
        assertTrue(plugin.getSetup().matchesInventory());
        assertEquals(1, overlayManager.getOverlays().size());
        assertEquals(0, tracker.getItemCount());
        // Tomes added through addToInventory while running are counted by quantity, so the count
        // goes from 0 to 2.
        client.addToInventory(item(7782, "Tome of experience", 2));
        assertEquals(2, tracker.getItemCount());
    }

    @Test
    void aChangedSettingRebuildsTheSetup()
    {
        set("claimBankTomes", true);
        plugin.startUp();
        client.inventory.add(item(12625, "Stamina potion(4)", 1));
        client.inventory.add(item(946, "Knife", 1));
        assertTrue(plugin.getSetup().matchesInventory());

        set("stamina", 2);

        // Raising stamina to 2 after the start leaves the inventory one potion short, so the setup
        // must have been rebuilt from the new value.
        assertFalse(plugin.getSetup().matchesInventory());
        client.inventory.add(item(12625, "Stamina potion(4)", 1));
        assertTrue(plugin.getSetup().matchesInventory());
    }

    @Test
    void chatMessagesOfOtherTypesAreIgnored()
    {
        // Public chat returns before any text is compared, while game, welcome and spam messages
        // reach the comparison.
        assertDoesNotThrow(() -> plugin.onChatMessage(new ChatMessage(ChatMessageType.PUBLICCHAT, "a message")));
        // the texts a game message is matched against are hidden strings (null here): matching one throws
        for (ChatMessageType type : List.of(ChatMessageType.GAMEMESSAGE, ChatMessageType.WELCOME, ChatMessageType.SPAM))
        {
            assertThrows(NullPointerException.class, () -> plugin.onChatMessage(new ChatMessage(type, "a message")));
        }
    }

    @Test
    void stopRemovesTheOverlayAndTheTrackerStopsCounting()
    {
        set("claimBankTomes", true);
        plugin.startUp();
        RewardTracker tracker = injector.getInstance(RewardTracker.class);

        // After shutDown the overlay is gone and tomes added later leave the count at 0.
        plugin.shutDown();

        assertTrue(overlayManager.getOverlays().isEmpty());
        client.addToInventory(item(7782, "Tome of experience", 1));
        assertEquals(0, tracker.getItemCount());
    }

    @Test
    void theTrackerCountsTheChosenRewardByAmount()
    {
        set("claimBankTomes", true);
        set("reward", "RAW_LOBSTER");
        plugin.startUp();
        RewardTracker tracker = injector.getInstance(RewardTracker.class);

        client.addToInventory(item(378, "Raw lobster", 5));
        client.addToInventory(item(7782, "Tome of experience", 1));
        client.addToInventory(item(378, "Raw lobster", 2));

        // The tome between the lobster stacks is not counted, and the lobster quantities add up: 5
        // + 2 = 7.
        assertEquals(7, tracker.getItemCount());
    }

    @Test
    void theOverlayShowsTheRunAndTheRewardUnlessPaintIsDisabled()
    {
        set("claimBankTomes", true);
        set("reward", "SILVER_BAR");
        plugin.startUp();
        OverlayPanel overlay = overlayManager.getOverlays().get(0);
        // The Mockito spy wraps a real image's graphics, so it both draws and records each
        // drawString call.
        Graphics2D graphics = spy(new BufferedImage(240, 120, BufferedImage.TYPE_INT_ARGB).createGraphics());

        plugin.setPaintDisabled(true);
        // With painting disabled, render returns null before any text is drawn.
        assertNull(overlay.render(graphics));
        verify(graphics, never()).drawString(anyString(), anyInt(), anyInt());

        plugin.setPaintDisabled(false);
        // The size is checked below: with a font height of 15, the height is 20 + 4 × 15 = 80.
        Dimension size = overlay.render(graphics);

        // the title, the run time, the laps and the reward lines, inside a border of 10
        assertEquals(20 + 4 * graphics.getFontMetrics().getHeight(), size.height);
        // The run time is drawn as hours, minutes and seconds; right after the start it is under
        // ten seconds.
        verify(graphics).drawString(matches("00:00:0\\d"), anyInt(), anyInt());
        verify(graphics).drawString(eq("Silver bars"), anyInt(), anyInt());
    }
}
