package lorrira.tasks;

import net.unethicalite.api.game.Vars;

public class TrekEvent {
    // the game's varbit holding the number of the trek's current event
    private static final int TREK_EVENT_VARBIT = 1958;

    /**
     * Read fresh on every call; LorriRaTask.run compares it with each task's events.
     */
    public static int getCurrent() {
        return Vars.getBit(TREK_EVENT_VARBIT);
    }
}
