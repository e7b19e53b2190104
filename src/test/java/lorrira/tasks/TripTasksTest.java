/*
 * Tests the tasks around a trip: claiming bank tomes, banking to heal and restock, logging out
 * when finished, choosing the route and turning run on, starting a trek, and the reward, stamina
 * and drop tasks. Each test takes a task from the injector and calls run directly, or posts game
 * ticks after startUp. It then compares the client's recorded actions in order, so the order in
 * which a task acts is part of what is tested.
 */
package lorrira.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.lorriRa.PluginTestBase;

import java.util.List;

import net.runelite.api.Skill;
import net.runelite.api.events.GameTick;
import net.runelite.api.widgets.Widget;

import org.junit.jupiter.api.Test;

class TripTasksTest extends PluginTestBase {
    @Test
    void bankTomesAreClaimedAtMostPerTickAtOnce() {
        set("claimBankTomes", true);
        set("perTick", 2);
        client.bank.add(item(7782, "Tome of experience", 3));
        plugin.startUp();

        // Three ticks open the bank, withdraw all three tomes in one step, and then use two of
        // them, the most that perTick 2 allows at once.
        for (int tick = 0; tick < 3; tick++) {
            client.eventBus.post(new GameTick());
        }

        // the option that uses a tome is a hidden string, null here
        assertEquals(List.of("open bank", "withdraw Tome of experience x3 ITEM",
                "interact Tome of experience [null]", "interact Tome of experience [null]"), client.actions);
        // with no tomes left in the bank it leaves the tick to the other tasks
        client.inventory.clear();
        assertFalse(injector.getInstance(ClaimBankTomesTask.class).run());
    }

    @Test
    void bankingHealsRestocksAndGoesBack() {
        BankingTask banking = injector.getInstance(BankingTask.class);
        set("claimBankTomes", true);
        plugin.startUp();
        // While the trek is not paused, banking does nothing right after the start.
        assertFalse(banking.run());

        plugin.setPaused(true);
        standAt(3450, 3300);
        client.levels.put(Skill.HITPOINTS, 50);
        client.boostedLevels.put(Skill.HITPOINTS, 26);
        client.inventory.add(item(379, "Lobster", 1));
        // Paused away from the bank at 26 of 50 hitpoints with a lobster carried, banking eats the
        // lobster first.
        assertTrue(banking.run());
        client.inventory.clear();
        client.bankOpen = true;
        client.bank.addAll(List.of(item(379, "Lobster", 9), item(12625, "Stamina potion(4)", 5), item(946, "Knife", 1)));
        // With the bank open and hitpoints low, two lobsters are withdrawn. Once hitpoints are
        // back to 50, the setup's potion and knife follow, then the bank closes and the player
        // walks to the end area.
        assertTrue(banking.run());
        client.inventory.clear();
        client.boostedLevels.put(Skill.HITPOINTS, 50);
        assertTrue(banking.run());
        assertTrue(banking.run());
        assertTrue(banking.run());
        standAt(3480, 3240);
        // In the end area banking has nothing left to do, so it returns false and the trek is no
        // longer paused.
        assertFalse(banking.run());

        // the eating options are hidden strings, null here
        assertEquals(List.of("interact Lobster [null, null]", "withdraw Lobster x2 ITEM",
                "withdraw Stamina potion(4) x1 ITEM", "withdraw Knife x1 ITEM", "close bank",
                "walkTo " + plugin.getEndArea()), client.actions);
        assertFalse(plugin.isPaused());
        client.inventory.clear();
        plugin.setPaused(true);
        // Paused with an empty inventory, it walks to the bank, which is the seventh recorded
        // action.
        assertTrue(banking.run());
        assertEquals("walkTo BURGH_DE_ROTT_BANK", client.actions.get(6));
    }

    @Test
    void onceFinishedThePlayerLogsOutInTheStartOrEndArea() {
        LogoutTask logout = injector.getInstance(LogoutTask.class);
        // Before the run is finished nothing is logged out. Once finished, only the end area at
        // 3480,3240 and the start area at 3436,3484 log out, not the point 3460,3400 on the way.
        logout.run();
        plugin.setFinished(true);
        standAt(3460, 3400);
        logout.run();
        standAt(3480, 3240);
        logout.run();
        standAt(3436, 3484);
        logout.run();

        assertEquals(List.of("logout", "logout"), client.actions);
    }

    @Test
    void theRouteIsPickedAndRunTurnedOnOnTheWay() {
        StartingRouteTask route = injector.getInstance(StartingRouteTask.class);
        client.widgets.put(21561365, new Widget(21561365, true));
        plugin.setActive(true);
        // While the plug-in is active and the route widget is visible, the route is chosen by
        // clicking that widget.
        assertTrue(route.run());
        assertEquals(List.of("interact widget 21561365 [1, 57, -1, 21561365]"), client.actions);

        plugin.setActive(false);
        standAt(3460, 3400);
        client.runEnergy = 30;
        // While inactive on the way, run is turned on only when the player is moving and has 30
        // run energy; standing still, or moving with 20, is not enough.
        assertFalse(route.run());
        client.localPlayer.setMoving(true);
        client.runEnergy = 20;
        assertFalse(route.run());
        client.runEnergy = 30;
        assertTrue(route.run());
        assertTrue(client.runEnabled);
    }

    @Test
    void startingATrek() {
        StartTrekTask trek = injector.getInstance(StartTrekTask.class);
        client.enterInputOpen = true;
        // The first run answers the open amount prompt with 0, and the second run does nothing
        // more.
        assertTrue(trek.run());
        assertFalse(trek.run());
        assertEquals(List.of("enterAmount 0"), client.actions);

        plugin.setPaused(false);
        standAt(3425, 3460);
        plugin.setRoomIndex(2);
        // Near the start, a room index of 2 stops the task; at 0 it walks to the start area, and
        // far along the way it returns false.
        assertFalse(trek.run());
        plugin.setRoomIndex(0);
        assertTrue(trek.run());
        standAt(3460, 3400);
        assertFalse(trek.run());
        assertEquals(List.of("enterAmount 0", "walkTo " + plugin.getStartArea()), client.actions);

        standAt(3480, 3240);
        client.levels.put(Skill.HITPOINTS, 50);
        client.boostedLevels.put(Skill.HITPOINTS, 20);
        // In the end area at 20 of 50 hitpoints, the default hpToBank of 20, it pauses instead of
        // acting.
        assertFalse(trek.run());
        assertTrue(plugin.isPaused());

        // with its supplies (named by a hidden string, null here) and no companion in reach it heads back to the start
        plugin.setPaused(false);
        set("stamina", 0);
        client.boostedLevels.put(Skill.HITPOINTS, 50);
        client.inventory.add(item(1, null, 1));
        client.actions.clear();
        assertTrue(trek.run());
        assertEquals(List.of("walkTo " + plugin.getStartArea()), client.actions);
    }

    @Test
    void rewardStaminaAndDropDoNothingWithoutTheirItems() {
        RewardTask reward = injector.getInstance(RewardTask.class);
        StaminaTask stamina = injector.getInstance(StaminaTask.class);
        DropTask drop = injector.getInstance(DropTask.class);
        assertFalse(stamina.run());
        // Twenty-eight logs fill the inventory, yet none are dropped and the size stays at 28.
        for (int slot = 0; slot < 28; slot++) {
            client.inventory.add(item(1511, "Logs", 1));
        }

        // the items they look for are hidden strings: null or empty here
        assertFalse(reward.run());
        assertFalse(drop.run());
        assertEquals(28, client.inventory.size());
        assertEquals(List.of(), client.actions);
        assertThrows(NullPointerException.class, stamina::run);
    }
}
