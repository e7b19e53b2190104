/*
 * Keeps the walk between the plugin's areas going each time run is called. While the plugin is
 * active, it clicks the route widget whenever it is loaded and reports that it acted. Otherwise,
 * when the local player is outside both the end and start areas and is moving or animating, it
 * turns run on once energy exceeds a threshold. After each toggle the threshold is drawn again.
 */
package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import java.util.Random;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Player;
import net.runelite.api.widgets.Widget;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Start trek task")
public
class StartingRouteTask extends Task {
    /**
     * Reused to draw each run-energy threshold.
     */
    private final Random random = new Random();
    private static final int ROUTE_WIDGET_ID;

    static {
        // packed widget id: group 329, child 21
        ROUTE_WIDGET_ID = 21561365;
    }

    private final LorriRaPlugin plugin;
    /**
     * Always between 20 and 29, since nextInt(10) yields 0 to 9 before 20 is added.
     */
    private int runEnergyThreshold;
    private final Client client;

    public boolean run() {
        // The widget click comes before any player check, so it repeats on every run while the
        // plugin is active and the widget exists.
        if (isNonZero(plugin.isActive() ? 1 : 0)) {
            Widget routeWidget = client.getWidget(StartingRouteTask.ROUTE_WIDGET_ID);

            if (isNotNull(routeWidget)) {
                routeWidget.interact(1, 57, -1, routeWidget.getId());

                return true;
            }
        }

        Player player = Players.getLocal();

        if (isNull(player)) {
            return false;
        }

        if (isZero(plugin.getEndArea().contains(player) ? 1 : 0) && !isNonZero(plugin.getStartArea().contains(player) ? 1 : 0)) {
            // Run is only toggled while travelling; an idle player gets no action.
            if (!isNonZero(player.isMoving() ? 1 : 0) && !isNonZero(player.isAnimating() ? 1 : 0)) {
                return false;

            }

            // Strictly greater: energy 25 with threshold 25 leaves run off until energy reaches
            // 26.
            if (!isNonZero(Movement.isRunEnabled() ? 1 : 0) && isGreaterThan(Movement.getRunEnergy(), runEnergyThreshold)) {
                Movement.toggleRun();
                // A new threshold is drawn for the next time run is found off.
                runEnergyThreshold = this.random.nextInt(10) + 20;
                return true;
            }

            return false;
        } else {
            return false;
        }
    }

    private static boolean isGreaterThan(int value, int other) {
        return value > other;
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

    @Inject
    public StartingRouteTask(LorriRaPlugin plugin, Client client) {
        this.runEnergyThreshold = this.random.nextInt(10) + 20;
        this.plugin = plugin;
        this.client = client;
    }
}
