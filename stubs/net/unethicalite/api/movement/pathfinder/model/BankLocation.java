// Stand-in of the client API's bank locations: a few real bank areas, the one nearest the trek's end
// area among them.
package net.unethicalite.api.movement.pathfinder.model;

import java.util.Arrays;
import java.util.Comparator;

import lombok.Getter;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.Players;

public enum BankLocation
{
    VARROCK_EAST_BANK(3250, 3419, 3257, 3423),
    CANIFIS_BANK(3509, 3474, 3516, 3483),
    BURGH_DE_ROTT_BANK(3495, 3208, 3498, 3213);

    @Getter
    private final WorldArea area;

    BankLocation(int westX, int southY, int eastX, int northY)
    {
        area = new WorldArea(new WorldPoint(westX, southY, 0), new WorldPoint(eastX, northY, 0));
    }

    public static BankLocation getNearest()
    {
        WorldArea at = Players.getLocal().getWorldArea();
        return Arrays.stream(values()).min(Comparator.comparingInt(bank -> bank.area.distanceTo2D(at))).orElseThrow();
    }
}
