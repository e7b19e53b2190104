// Stand-in of the host's item lying on the ground.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileItem extends Entity
{
    public TileItem(int id, String name, WorldPoint worldLocation, String... actions)
    {
        super(id, name, worldLocation, actions);
    }
}
