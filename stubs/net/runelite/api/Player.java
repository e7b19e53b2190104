// Stand-in of the host's player.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;

@Getter
@Setter
public class Player extends Entity
{
    private boolean moving;
    private boolean animating;
    private Entity interacting;

    public Player(String name, WorldPoint worldLocation)
    {
        super(-1, name, worldLocation);
    }

    public WorldArea getWorldArea()
    {
        return new WorldArea(getWorldLocation(), getWorldLocation());
    }
}
