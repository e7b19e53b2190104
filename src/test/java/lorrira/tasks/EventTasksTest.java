package lorrira.tasks;

import static java.util.stream.Collectors.toList;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.lorriRa.PluginTestBase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class EventTasksTest extends PluginTestBase {
    private static final int EVENT_VARBIT = 1958;

    /**
     * Placed objects get id 1, and the list is kept so that the tasks' nearest-object lookups can
     * find them.
     */
    private TileObject addObject(String name, int x, int y, String... actions) {
        TileObject object = new TileObject(1, name, new WorldPoint(x, y, 0), actions);
        client.objects.add(object);
        return object;
    }

    @Test
    void eachEventTaskTakesThePathWithinReachOnlyInItsOwnEvent() {
        addObject("Path", 3436, 3489, "Continue-trek");
        // the options of the bog and the rope swing are hidden strings: null and empty here
        Map<Class<? extends LorriRaTask>, String> options = Map.of(
                BogHandlingTask.class, "[null]", RopeSwingTask.class, "[]", BalanceBeamTask.class, "[Continue-trek]");
        Map<Class<? extends LorriRaTask>, Integer> events = Map.of(
                BogHandlingTask.class, 7, RopeSwingTask.class, 9, BalanceBeamTask.class, 10);

        for (Class<? extends LorriRaTask> type : events.keySet()) {
            LorriRaTask task = injector.getInstance(type);
            // Events 6 to 12 are tried for each task. Only its own event returns true and records
            // one interaction with the path 5 tiles away; every other event gives false and no
            // action.
            for (int event = 6; event <= 12; event++) {
                // Actions are cleared on each pass so that only this event's calls are compared.
                client.actions.clear();
                client.varbits.put(EVENT_VARBIT, event);
                boolean own = event == events.get(type);
                assertEquals(own, task.run(), type + " in event " + event);
                assertEquals(own ? List.of("interact Path@3436,3489 " + options.get(type)) : List.of(), client.actions);
            }
        }
    }

    @Test
    void farFromThePathTheBeamIsCrossed() {
        // The path is 16 tiles away (3500 against 3484), out of reach, so the beam 2 tiles away is
        // walked across instead.
        addObject("Path", 3436, 3500, "Continue-trek");
        addObject("Balance beam", 3436, 3486, "Walk-across");
        client.varbits.put(EVENT_VARBIT, 10);

        assertTrue(injector.getInstance(BalanceBeamTask.class).run());

        assertEquals(List.of("interact Balance beam@3436,3486 [Walk-across]"), client.actions);
    }

    @Test
    void theBogWaitsOnAnOpenDialog() {
        addObject("Path", 3436, 3489, "Continue-trek");
        client.varbits.put(EVENT_VARBIT, 7);
        // An open dialog makes the bog return false without acting, even in its own event with the
        // path in reach.
        client.dialogText = "Some text";

        assertFalse(injector.getInstance(BogHandlingTask.class).run());
        assertEquals(List.of(), client.actions);
    }

    // 10 by 5 bog tiles, listed south-east first so that sorting has work to do; the path's cells as "col,row"
    private List<TileObject> bogTiles(BogHandlingTask bog, List<String> marked) {
        List<TileObject> tiles = new ArrayList<>();
        for (int row = 4; row >= 0; row--) {
            for (int col = 9; col >= 0; col--) {
                // Marked cells get id 13837 + 1. Columns run east from x 3440 and rows run south
                // from y 3424, so cell 2,1 is at 3442,3423.
                int id = marked.contains(col + "," + row) ? 13838 : 13837;
                tiles.add(new TileObject(id, "Bog", new WorldPoint(3440 + col, 3424 - row, 0)));
            }
        }
        // The tiles are sorted with the comparator built on the bog task before they reach
        // buildGrid.
        tiles.sort(new TileDistanceComparator(bog));
        return tiles;
    }

    private List<String> bogPath(BogHandlingTask bog, List<TileObject> tiles) {
        // The grid, solve and path steps run under a five-second limit, so a solve that never ends
        // fails the test instead of hanging it.
        List<TileObject> path = assertTimeoutPreemptively(Duration.ofSeconds(5),
                () -> bog.buildPath(MazeSolver.solve(bog.buildGrid(tiles)), tiles));
        // Turns each path tile back into its "col,row" name, the reverse of bogTiles.
        return path.stream().map(t -> (t.getWorldX() - 3440) + "," + (3424 - t.getWorldY())).collect(toList());
    }

    @Test
    void theBogBecomesAGridWhosePathFollowsTheSolvedWay() {
        BogHandlingTask bog = injector.getInstance(BogHandlingTask.class);
        List<String> way = List.of("2,0", "2,1", "2,2", "3,2", "4,2", "5,2", "5,3", "5,4");
        List<TileObject> tiles = bogTiles(bog, way);

        // The path has to list the marked cells in walking order, from row 0 down to row 4.
        assertEquals(way, bogPath(bog, tiles));
        // the walk down its first column runs into a dead end at 7,2 and has to back out of it
        assertEquals(List.of("8,0", "8,1", "8,2", "8,3", "7,3", "6,3", "6,4"), bogPath(bog, bogTiles(bog, List.of(
                "8,0", "8,1", "9,1", "7,2", "8,2", "9,2", "6,3", "7,3", "8,3", "9,3", "6,4"))));
        // a bog with no way through gives no path
        assertEquals(List.of(), bogPath(bog, bogTiles(bog, List.of())));
        List<TileObject> path = bog.buildPath(MazeSolver.solve(bog.buildGrid(tiles)), tiles);
        // Point 3443,3422 is cell 3,2, at index 3 of the path, so the next tile is index 4; from
        // the start area, off the grid, it is index 0.
        standAt(3443, 3422);
        assertSame(path.get(4), bog.findNextTile(path));
        standAt(3436, 3484);
        assertSame(path.get(0), bog.findNextTile(path));
    }

    @Test
    void theBridgeUpdatesTheTrekStateOnlyInItsEvents() {
        HandlingBridgeTask bridge = injector.getInstance(HandlingBridgeTask.class);
        addObject("Plank", 3436, 3486, "Repair");
        // These are the status and points varbits that updateState copies into the room index and
        // the score.
        client.varbits.put(6719, 2);
        client.varbits.put(1955, 30);

        client.varbits.put(EVENT_VARBIT, 9);
        // In event 9 the bridge does not run, so the room index stays 0.
        assertFalse(bridge.run());
        assertEquals(0, plugin.getRoomIndex());

        for (int event : new int[]{8, 11}) {
            client.varbits.put(EVENT_VARBIT, event);
            // The room index is reset on each pass, so finding 2 afterwards shows this run updated
            // the state before it threw.
            plugin.setRoomIndex(0);
            // the plank's name is a hidden string (null here): matching an object against it throws
            assertThrows(NullPointerException.class, bridge::run);
            assertEquals(2, plugin.getRoomIndex());
            assertEquals(30, plugin.getScore());
        }
    }
}
