package lorrira.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.lorriRa.LorriRaPlugin;

import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Vars;

/**
 * Base of the tasks that act in given trek events; subclasses put their work in execute.
 */
public abstract class LorriRaTask extends Task {
    // the game's varbits of the trek's status and of its points
    private static final int TREK_STATUS_VARBIT = 6719;
    private static final int TREK_POINTS_VARBIT = 1955;

    protected final LorriRaPlugin plugin;
    private final int[] events;

    /**
     * events holds event numbers as TrekEvent reads them; an empty array means the task never
     * runs.
     */
    protected LorriRaTask(LorriRaPlugin plugin, int[] events) {
        this.plugin = plugin;
        this.events = events;
    }

    // Runs only while the trek's current event is one of this task's events
    @Override
    public boolean run() {
        int current = TrekEvent.getCurrent();
        for (int event : events) {
            if (event == current) {
                return execute();
            }
        }
        return false;
    }

    public abstract boolean execute();

    // The path at the far end of the event area that lets the player go on
    public TileObject getTargetObject() {
        // Finds the nearest such object at any distance, so callers check reach themselves;
        // BalanceBeamTask uses 5 tiles.
        return TileObjects.getNearest(o -> o.hasAction("Continue-trek"));
    }

    /**
     * Both varbits are read fresh on every call and copied into the plug-in.
     */
    public void updateState() {
        plugin.setRoomIndex(Vars.getBit(TREK_STATUS_VARBIT));
        plugin.setScore(Vars.getBit(TREK_POINTS_VARBIT));
    }
}
