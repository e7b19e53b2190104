// Stand-in of the host's NPC.
package net.runelite.api;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.coords.WorldPoint;

public class NPC extends Entity
{
    @Getter
    @Setter
    private int animation = -1;

    public NPC(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }
}
