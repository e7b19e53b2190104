/*
 * Handles trek event 10. When the continue path is within five tiles it takes the path; otherwise
 * it walks across the nearest beam. It returns true only when it interacted with one of them.
 */
package lorrira.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.lorriRa.LorriRaPlugin;

import net.runelite.api.Player;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;

@TaskDesc(name = "Handling balance beam")
public class BalanceBeamTask extends LorriRaTask {
    @Inject
    protected BalanceBeamTask(LorriRaPlugin plugin) {
        // Active for trek event 10
        super(plugin, new int[]{10});
    }

    @Override
    public boolean execute() {
        Player localPlayer = Players.getLocal();
        TileObject path = getTargetObject();
        // The path is checked before the beam so the beam is not crossed again once the path is
        // near: a path at 3489 with the player at 3484 is 5 away and is taken.
        if (path != null && localPlayer.distanceTo(path) <= 5) {
            path.interact("Continue-trek");
            return true;
        }

        TileObject beam = TileObjects.getNearest(o -> o.hasAction("Walk-across"));
        if (beam != null) {
            beam.interact("Walk-across");
            return true;
        }
        return false;
    }
}
